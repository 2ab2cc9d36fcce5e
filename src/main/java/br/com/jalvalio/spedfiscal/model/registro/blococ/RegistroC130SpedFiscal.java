/*
 * Models the C130 line of service-tax amounts as seven BigDecimal fields at positions 2 to 8, each
 * written in the numeric format with no declared size. The one constructor sets the code and
 * copies every argument as given, so no tax amount is checked against its base here.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Registro C130 - ISSQN, IRRF e previdência social (código 01).
 */
public class RegistroC130SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, format = EnumDataFormat.numeric)
    private BigDecimal vlServNt;

    /**
     * Base and value pairs alternate from here: ISSQN at 3 and 4, IRRF at 5 and 6, previdência at
     * 7 and 8, and the constructor takes them in that same order.
     */
    @MapText(index = 3, format = EnumDataFormat.numeric)
    private BigDecimal vlBcIssqn;

    @MapText(index = 4, format = EnumDataFormat.numeric)
    private BigDecimal vlIssqn;

    @MapText(index = 5, format = EnumDataFormat.numeric)
    private BigDecimal vlBcIrrf;

    @MapText(index = 6, format = EnumDataFormat.numeric)
    private BigDecimal vlIrrf;

    @MapText(index = 7, format = EnumDataFormat.numeric)
    private BigDecimal vlBcPrev;

    @MapText(index = 8, format = EnumDataFormat.numeric)
    private BigDecimal vlPrev;

    public RegistroC130SpedFiscal(final BigDecimal vlServNt,
                                  final BigDecimal vlBcIssqn,
                                  final BigDecimal vlIssqn,
                                  final BigDecimal vlBcIrrf,
                                  final BigDecimal vlIrrf,
                                  final BigDecimal vlBcPrev,
                                  final BigDecimal vlPrev) {
        this.setReg("C130");
        this.vlServNt = vlServNt;
        this.vlBcIssqn = vlBcIssqn;
        this.vlIssqn = vlIssqn;
        this.vlBcIrrf = vlBcIrrf;
        this.vlIrrf = vlIrrf;
        this.vlBcPrev = vlBcPrev;
        this.vlPrev = vlPrev;
    }
}
