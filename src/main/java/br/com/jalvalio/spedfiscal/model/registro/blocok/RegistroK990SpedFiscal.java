/*
 * Models the K990 record, with one qtdLinK text field at index 2 and the code fixed to K990 in
 * both constructors.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocok;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class RegistroK990SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * Held as a String rather than a number, so a count of 5 must be passed as "5" and no
     * arithmetic is done here.
     */
    @MapText(index = 2, format = EnumDataFormat.alfaNumeric)
    private String qtdLinK;

    public RegistroK990SpedFiscal() {
        this.setReg("K990");
    }
    
    public RegistroK990SpedFiscal(String qtdLinK) {
        this.setReg("K990");
        this.qtdLinK = qtdLinK;
    }

    public String getQtdLinK() {
        return qtdLinK;
    }

    public void setQtdLinK(String qtdLinK) {
        this.qtdLinK = qtdLinK;
    }
}
