/*
 * Models one item line, C321, of the daily summary at positions 2 to 10. The constructor sets the
 * record code, then copies item code, quantity, unit and six amounts in that order with no checks,
 * so a null BigDecimal stays null.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Registro C321 - Itens do resumo diário dos documentos (código 02).
 */
public class RegistroC321SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * Item code declared size 60, as in C197; the unit at position 4 is declared size 6.
     */
    @MapText(index = 2, size = 60, format = EnumDataFormat.alfaNumeric)
    private String codItem;

    /**
     * The quantity carries 3 decimals; the amounts use the default.
     */
    @MapText(index = 3, decimal = 3, format = EnumDataFormat.numeric)
    private BigDecimal qtd;

    @MapText(index = 4, size = 6, format = EnumDataFormat.alfaNumeric)
    private String unid;

    /**
     * Item value and discount at positions 5 and 6 are stored separately; no net value is computed
     * here.
     */
    @MapText(index = 5, format = EnumDataFormat.numeric)
    private BigDecimal vlItem;

    @MapText(index = 6, format = EnumDataFormat.numeric)
    private BigDecimal vlDesc;

    @MapText(index = 7, format = EnumDataFormat.numeric)
    private BigDecimal vlBcIcms;

    @MapText(index = 8, format = EnumDataFormat.numeric)
    private BigDecimal vlIcms;

    /**
     * PIS and COFINS close the line at positions 9 and 10.
     */
    @MapText(index = 9, format = EnumDataFormat.numeric)
    private BigDecimal vlPis;

    @MapText(index = 10, format = EnumDataFormat.numeric)
    private BigDecimal vlCofins;

    public RegistroC321SpedFiscal(final String codItem,
                                  final BigDecimal qtd,
                                  final String unid,
                                  final BigDecimal vlItem,
                                  final BigDecimal vlDesc,
                                  final BigDecimal vlBcIcms,
                                  final BigDecimal vlIcms,
                                  final BigDecimal vlPis,
                                  final BigDecimal vlCofins) {
        this.setReg("C321");
        this.codItem = codItem;
        this.qtd = qtd;
        this.unid = unid;
        this.vlItem = vlItem;
        this.vlDesc = vlDesc;
        this.vlBcIcms = vlBcIcms;
        this.vlIcms = vlIcms;
        this.vlPis = vlPis;
        this.vlCofins = vlCofins;
    }
}
