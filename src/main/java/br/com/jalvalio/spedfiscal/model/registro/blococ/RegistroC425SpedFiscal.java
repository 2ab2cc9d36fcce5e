/*
 * Represents a C425 item summary at positions 2 to 7: item code, quantity, unit and three amounts.
 * The constructor assigns them once in annotation order, and the class has no later accessors.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Registro C425 - Resumo de itens do movimento diário (códigos 02 e 2D).
 */
public class RegistroC425SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, size = 60, format = EnumDataFormat.alfaNumeric)
    private String codItem;

    /**
     * qtd uses decimal = 3, while the value fields below carry no decimal attribute.
     */
    @MapText(index = 3, decimal = 3, format = EnumDataFormat.numeric)
    private BigDecimal qtd;

    @MapText(index = 4, size = 6, format = EnumDataFormat.alfaNumeric)
    private String unid;

    @MapText(index = 5, format = EnumDataFormat.numeric)
    private BigDecimal vlItem;

    @MapText(index = 6, format = EnumDataFormat.numeric)
    private BigDecimal vlPis;

    @MapText(index = 7, format = EnumDataFormat.numeric)
    private BigDecimal vlCofins;

    /**
     * vlItem, vlPis and vlCofins are consecutive BigDecimal arguments, so the compiler does not
     * catch a mix-up among them; null is stored as passed.
     */
    public RegistroC425SpedFiscal(final String codItem,
                                  final BigDecimal qtd,
                                  final String unid,
                                  final BigDecimal vlItem,
                                  final BigDecimal vlPis,
                                  final BigDecimal vlCofins) {
        this.setReg("C425");
        this.codItem = codItem;
        this.qtd = qtd;
        this.unid = unid;
        this.vlItem = vlItem;
        this.vlPis = vlPis;
        this.vlCofins = vlCofins;
    }
}
