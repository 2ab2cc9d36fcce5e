/*
 * Holds record G990, which closes block G.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocog;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class RegistroG990SpedFiscal extends RegistroBaseSpedFiscal {
    /**
     * Count kept as a String and written unchanged at index 2; nothing here computes it.
     */
    @MapText(format=EnumDataFormat.alfaNumeric, index=2)
    private String qtdLinG;

    /**
     * Both constructors fix the record code to G990.
     */
    public RegistroG990SpedFiscal() {
        this.setReg("G990");
    }

    public RegistroG990SpedFiscal(String qtdLinG) {
        this.setReg("G990");
        this.qtdLinG = qtdLinG;
    }

    public String getQtdLinG() {
        return qtdLinG;
    }

    public void setQtdLinG(String qtdLinG) {
        this.qtdLinG = qtdLinG;
    }
}
