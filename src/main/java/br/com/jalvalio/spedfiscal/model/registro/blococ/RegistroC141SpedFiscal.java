/*
 * Models one invoice installment line, C141, at positions 2 to 4; the constructor sets the code
 * and copies number, due date and amount as given.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Registro C141 - Vencimento da fatura (código 01).
 */
public class RegistroC141SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * A boxed Integer, unlike the int count parameter in C140, so a null installment number can be
     * passed; declared size 2.
     */
    @MapText(index = 2, size = 2, format = EnumDataFormat.integer)
    private Integer numParc;

    @MapText(index = 3, size = 8, format = EnumDataFormat.date)
    private Date dtVcto;

    @MapText(index = 4, format = EnumDataFormat.numeric)
    private BigDecimal vlParc;

    public RegistroC141SpedFiscal(final Integer numParc,
                                  final Date dtVcto,
                                  final BigDecimal vlParc) {
        this.setReg("C141");
        this.numParc = numParc;
        this.dtVcto = dtVcto;
        this.vlParc = vlParc;
    }
}
