/*
 * Models the referenced-coupon line C114 as five annotated fields at positions 2 to 6. The single
 * constructor fills all five after setting the record code and copies its arguments without
 * checks.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.util.Date;

/**
 * Registro C114 - Cupom fiscal referenciado.
 */
public class RegistroC114SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, size = 2, format = EnumDataFormat.alfaNumeric)
    private String codMod;

    /**
     * Declared size 21, the widest field here; ecfCx at position 4 is declared size 3.
     */
    @MapText(index = 3, size = 21, format = EnumDataFormat.alfaNumeric)
    private String ecfFab;

    @MapText(index = 4, size = 3, format = EnumDataFormat.alfaNumeric)
    private String ecfCx;

    @MapText(index = 5, size = 9, format = EnumDataFormat.alfaNumeric)
    private String numDoc;

    /**
     * Date field at the last position, declared size 8 and written in the date format.
     */
    @MapText(index = 6, size = 8, format = EnumDataFormat.date)
    private Date dtDoc;

    public RegistroC114SpedFiscal(final String codMod,
                                  final String ecfFab,
                                  final String ecfCx,
                                  final String numDoc,
                                  final Date dtDoc) {
        this.setReg("C114");
        this.codMod = codMod;
        this.ecfFab = ecfFab;
        this.ecfCx = ecfCx;
        this.numDoc = numDoc;
        this.dtDoc = dtDoc;
    }
}
