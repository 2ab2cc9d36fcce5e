/*
 * Holds one H020 line with the ICMS data of an inventory item: the constructor sets the code
 * "H020" and stores the CST, base and amount at indexes 2 to 4. Getters expose only the CST and
 * the amount.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoh;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * ICMS information of the inventory item of the H010 before it.
 */
public class RegistroH020SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * The CST is three-character text, stored without checks.
     */
    @MapText(index = 2, size = 3, format = EnumDataFormat.alfaNumeric)
    private String cstIcms;
    @MapText(index = 3, format = EnumDataFormat.numeric)
    private BigDecimal bcIcms;
    @MapText(index = 4, format = EnumDataFormat.numeric)
    private BigDecimal vlIcms;

    public RegistroH020SpedFiscal(String cstIcms, BigDecimal bcIcms, BigDecimal vlIcms) {
        this.setReg("H020");
        this.cstIcms = cstIcms;
        this.bcIcms = bcIcms;
        this.vlIcms = vlIcms;
    }

    public String getCstIcms() {
        return cstIcms;
    }

    public BigDecimal getVlIcms() {
        return vlIcms;
    }
}
