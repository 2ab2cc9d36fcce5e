/*
 * Models the item-level ISSQN complement C172 as three numeric fields at positions 2 to 4, all set
 * by the one constructor after the record code.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Registro C172 - Complemento de item - ISSQN (código 01).
 */
public class RegistroC172SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, format = EnumDataFormat.numeric)
    private BigDecimal vlBcIssqn;

    /**
     * Only the rate declares a size, 6; base and value take the numeric defaults. The constructor
     * does not derive the value from base times rate.
     */
    @MapText(index = 3, size = 6, format = EnumDataFormat.numeric)
    private BigDecimal aliqIssqn;

    @MapText(index = 4, format = EnumDataFormat.numeric)
    private BigDecimal vlIssqn;

    public RegistroC172SpedFiscal(final BigDecimal vlBcIssqn,
                                  final BigDecimal aliqIssqn,
                                  final BigDecimal vlIssqn) {
        this.setReg("C172");
        this.vlBcIssqn = vlBcIssqn;
        this.aliqIssqn = aliqIssqn;
        this.vlIssqn = vlIssqn;
    }
}
