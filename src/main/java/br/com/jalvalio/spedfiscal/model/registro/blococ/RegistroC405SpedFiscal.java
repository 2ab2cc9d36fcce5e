/*
 * Captures one C405 record as six MapText fields at positions 2 to 7: one date, three integers and
 * two amounts. The constructor stores them and this class never changes them.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Registro C405 - Redução Z (códigos 02, 2D e 60).
 */
public class RegistroC405SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, size = 8, format = EnumDataFormat.date)
    private Date dtDoc;

    @MapText(index = 3, size = 3, format = EnumDataFormat.integer)
    private Integer cro;

    @MapText(index = 4, size = 6, format = EnumDataFormat.integer)
    private Integer crz;

    @MapText(index = 5, size = 9, format = EnumDataFormat.integer)
    private Integer numCooFin;

    @MapText(index = 6, format = EnumDataFormat.numeric)
    private BigDecimal gtFin;

    @MapText(index = 7, format = EnumDataFormat.numeric)
    private BigDecimal vlBrt;

    /**
     * cro, crz and numCooFin are consecutive boxed Integer parameters, so any of them may be null
     * and a swap among them compiles. Sizes 3, 6 and 9 live only in the annotations and are not
     * enforced here.
     */
    public RegistroC405SpedFiscal(final Date dtDoc,
                                  final Integer cro,
                                  final Integer crz,
                                  final Integer numCooFin,
                                  final BigDecimal gtFin,
                                  final BigDecimal vlBrt) {
        this.setReg("C405");
        this.dtDoc = dtDoc;
        this.cro = cro;
        this.crz = crz;
        this.numCooFin = numCooFin;
        this.gtFin = gtFin;
        this.vlBrt = vlBrt;
    }
}
