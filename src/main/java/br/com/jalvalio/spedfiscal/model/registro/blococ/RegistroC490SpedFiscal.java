/*
 * Builds a C490 analytic line with seven MapText fields at positions 2 to 8, all set once by the
 * constructor. vlOpr alone has a getter and a setter, so it is the only value a caller can read
 * back or replace after construction.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Registro C490 - Registro analítico do movimento diário (códigos 02, 2D e 60).
 */
public class RegistroC490SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, size = 3, format = EnumDataFormat.alfaNumeric)
    private String cstIcms;

    @MapText(index = 3, size = 4, format = EnumDataFormat.alfaNumeric)
    private String cfop;

    @MapText(index = 4, size = 6, format = EnumDataFormat.numeric)
    private BigDecimal aliqIcms;

    @MapText(index = 5, format = EnumDataFormat.numeric)
    private BigDecimal vlOpr;

    @MapText(index = 6, format = EnumDataFormat.numeric)
    private BigDecimal vlBcIcms;

    @MapText(index = 7, format = EnumDataFormat.numeric)
    private BigDecimal vlIcms;

    /**
     * codObs declares size 6, the same as in C390 and C590.
     */
    @MapText(index = 8, size = 6, format = EnumDataFormat.alfaNumeric)
    private String codObs;

    public RegistroC490SpedFiscal(final String cstIcms,
                                  final String cfop,
                                  final BigDecimal aliqIcms,
                                  final BigDecimal vlOpr,
                                  final BigDecimal vlBcIcms,
                                  final BigDecimal vlIcms,
                                  final String codObs) {
        this.setReg("C490");
        this.cstIcms = cstIcms;
        this.cfop = cfop;
        this.aliqIcms = aliqIcms;
        this.vlOpr = vlOpr;
        this.vlBcIcms = vlBcIcms;
        this.vlIcms = vlIcms;
        this.codObs = codObs;
    }

    /**
     * Returns the stored reference itself, the same BigDecimal that the constructor or the setter
     * received.
     */
    public BigDecimal getVlOpr() {
        return vlOpr;
    }

    /**
     * Accepts null and replaces the value at position 5 with no check; the other six fields keep
     * their constructor values.
     */
    public void setVlOpr(final BigDecimal vlOpr) {
        this.vlOpr = vlOpr;
    }
}
