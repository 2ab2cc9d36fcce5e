/*
 * Adds a single numeric field at index 11 to the shared H010 parent class. Its full constructor
 * hands the nine shared values to the parent and keeps only vlItemIr itself.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoh;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoPropriedadeSpedFiscalEnum;

import java.math.BigDecimal;

public class RegistroH010SpedFiscal extends RegistroH0102014SpedFiscal {

    @MapText(index = 11, format = EnumDataFormat.numeric)
    private BigDecimal vlItemIr;

    /**
     * This no-arg form sets the H010 code directly, while the full form below relies on the parent
     * constructor for everything except vlItemIr.
     */
    public RegistroH010SpedFiscal() {
        this.setReg("H010");
    }

    public RegistroH010SpedFiscal(String codItem, String unid, BigDecimal qtd, BigDecimal vlUnit, BigDecimal vlItem, TipoPropriedadeSpedFiscalEnum indProp, String codPart, String txtCompl, String codCta, BigDecimal vlItemIr) {
        super(codItem, unid, qtd, vlUnit, vlItem, indProp, codPart, txtCompl, codCta);
        this.vlItemIr = vlItemIr;
    }

    public BigDecimal getVlItemIr() {
        return vlItemIr;
    }

    public void setVlItemIr(BigDecimal vlItemIr) {
        this.vlItemIr = vlItemIr;
    }
}
