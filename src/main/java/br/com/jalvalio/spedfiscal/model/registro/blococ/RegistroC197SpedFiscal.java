/*
 * Models the adjustment line C197 as seven annotated fields at positions 2 to 8, filled by one
 * constructor that sets the code and copies each argument unchecked. The text fields at 2 and 4
 * declare sizes 10 and 60, while the description at 3 has none.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Registro C197 - Outras obrigações tributárias, ajustes e informações de valores provenientes de
 * documento fiscal. Same fields as C597, at positions 2 to 8.
 */
public class RegistroC197SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, size = 10, format = EnumDataFormat.alfaNumeric)
    private String codAj;

    @MapText(index = 3, format = EnumDataFormat.alfaNumeric)
    private String descrComplAj;

    @MapText(index = 4, size = 60, format = EnumDataFormat.alfaNumeric)
    private String codItem;

    @MapText(index = 5, format = EnumDataFormat.numeric)
    private BigDecimal vlBcIcms;

    /**
     * Rate declared size 6, between the base at 5 and the ICMS value at 7; nothing here checks
     * that the value equals base times rate.
     */
    @MapText(index = 6, size = 6, format = EnumDataFormat.numeric)
    private BigDecimal aliqIcms;

    @MapText(index = 7, format = EnumDataFormat.numeric)
    private BigDecimal vlIcms;

    /**
     * Other amounts at position 8, the last field, written in the numeric format with default
     * settings.
     */
    @MapText(index = 8, format = EnumDataFormat.numeric)
    private BigDecimal vlOutros;

    public RegistroC197SpedFiscal(final String codAj,
                                  final String descrComplAj,
                                  final String codItem,
                                  final BigDecimal vlBcIcms,
                                  final BigDecimal aliqIcms,
                                  final BigDecimal vlIcms,
                                  final BigDecimal vlOutros) {
        this.setReg("C197");
        this.codAj = codAj;
        this.descrComplAj = descrComplAj;
        this.codItem = codItem;
        this.vlBcIcms = vlBcIcms;
        this.aliqIcms = aliqIcms;
        this.vlIcms = vlIcms;
        this.vlOutros = vlOutros;
    }
}
