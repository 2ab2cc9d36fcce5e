/*
 * Models the H990 record, whose only data field, qtdLinH, is held as text at index 2.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoh;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class RegistroH990SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * The count is held as a String in alphanumeric format, so the caller converts it first; for
     * example, 12 lines is passed as "12".
     */
    @MapText(index = 2, format = EnumDataFormat.alfaNumeric)
    private String qtdLinH;

    public RegistroH990SpedFiscal() {
        this.setReg("H990");
    }
    
    public RegistroH990SpedFiscal(String qtdLinH) {
        this.setReg("H990");
        this.qtdLinH = qtdLinH;
    }

    public String getQtdLinH() {
        return qtdLinH;
    }

    public void setQtdLinH(String qtdLinH) {
        this.qtdLinH = qtdLinH;
    }
}
