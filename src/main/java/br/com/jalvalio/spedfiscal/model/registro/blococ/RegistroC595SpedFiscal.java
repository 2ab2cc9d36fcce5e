/*
 * Models record C595 as two text fields at MapText positions 2 and 3, built by chaining fluent
 * setters on a no-argument instance whose record code the initializer has already set.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class RegistroC595SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * The mapping declares a size of 6 for this code, but the setter itself does not check length.
     */
    @MapText(index = 2, size = 6, format = EnumDataFormat.alfaNumeric)
    private String codObs;

    @MapText(index = 3, format = EnumDataFormat.alfaNumeric)
    private String txtCompl;

    {
        setReg("C595");
    }

    public RegistroC595SpedFiscal codObs(String codObs) {
        this.codObs = codObs;
        return this;
    }

    public RegistroC595SpedFiscal txtCompl(String txtCompl) {
        this.txtCompl = txtCompl;
        return this;
    }
}
