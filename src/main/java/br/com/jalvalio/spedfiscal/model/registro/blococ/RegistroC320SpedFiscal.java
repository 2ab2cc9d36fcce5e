/*
 * Models the analytic line C320 of the daily summary at positions 2 to 9: CST, CFOP and rate, then
 * operation, base, ICMS and reduction amounts, and an observation code. It has no accessors and no
 * grouping key, so its values can only be given through the constructor, which sets the code and
 * copies them unchecked.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Registro C320 - Registro analítico do resumo diário das notas fiscais de venda a consumidor (código 02).
 */
public class RegistroC320SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, size = 3, format = EnumDataFormat.alfaNumeric)
    private String cstIcms;

    @MapText(index = 3, size = 4, format = EnumDataFormat.alfaNumeric)
    private String cfop;

    /**
     * Rate declared size 6 in the numeric format; the CST and CFOP before it are text fields of
     * declared sizes 3 and 4.
     */
    @MapText(index = 4, size = 6, format = EnumDataFormat.numeric)
    private BigDecimal aliqIcms;

    @MapText(index = 5, format = EnumDataFormat.numeric)
    private BigDecimal vlOpr;

    @MapText(index = 6, format = EnumDataFormat.numeric)
    private BigDecimal vlBcIcms;

    @MapText(index = 7, format = EnumDataFormat.numeric)
    private BigDecimal vlIcms;

    @MapText(index = 8, format = EnumDataFormat.numeric)
    private BigDecimal vlRedBc;

    /**
     * Observation code, the last field, declared size 6, as in C190.
     */
    @MapText(index = 9, size = 6, format = EnumDataFormat.alfaNumeric)
    private String codObs;

    public RegistroC320SpedFiscal(final String cstIcms,
                                  final String cfop,
                                  final BigDecimal aliqIcms,
                                  final BigDecimal vlOpr,
                                  final BigDecimal vlBcIcms,
                                  final BigDecimal vlIcms,
                                  final BigDecimal vlRedBc,
                                  final String codObs) {
        this.setReg("C320");
        this.cstIcms = cstIcms;
        this.cfop = cfop;
        this.aliqIcms = aliqIcms;
        this.vlOpr = vlOpr;
        this.vlBcIcms = vlBcIcms;
        this.vlIcms = vlIcms;
        this.vlRedBc = vlRedBc;
        this.codObs = codObs;
    }
}
