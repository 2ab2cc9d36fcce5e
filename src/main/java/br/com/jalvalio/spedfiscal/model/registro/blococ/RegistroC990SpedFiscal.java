/*
 * Models the closing record C990, holding one text count at MapText position 2.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class RegistroC990SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, format = EnumDataFormat.alfaNumeric)
    private String qtdLinC;

    {
        setReg("C990");
    }

    /**
     * The initializer also runs before this body, so both constructors yield a C990 record; the
     * count is stored unparsed as text.
     */
    public RegistroC990SpedFiscal(String qtdLinC) {
        this.qtdLinC = qtdLinC;
    }
}
