/*
 * Models the referenced-document line C113 as eight annotated fields, each MapText index fixing
 * where the field is written. The full constructor copies its arguments as given, with no checks,
 * so a null argument stays a null field. The no-argument constructor leaves all eight null, and
 * this class has no setters, so through this class they stay null.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.calima.mlf.model.enumerated.TipoEmitenteSpedFiscalEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoOperacaoSpedFiscalEnum;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.util.Date;

/**
 * Registro C113 - Documento fiscal referenciado, layout in force until 2016 (positions 2 to 9).
 *
 * RegistroC113SpedFiscal extends this class and never calls setReg, so every constructor here,
 * the no-argument one included, sets the code C113.
 */
public class RegistroC1132016SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * The operation and issuer indicators are enums written as integers of size 1 with no
     * nameEnumFuncTo, unlike the two-digit title type that C140 writes through toStr.
     */
    @MapText(index = 2, size = 1, format = EnumDataFormat.integer)
    private TipoOperacaoSpedFiscalEnum indOper;

    @MapText(index = 3, size = 1, format = EnumDataFormat.integer)
    private TipoEmitenteSpedFiscalEnum indEmit;

    /**
     * Participant code, declared size 60; model, series and subseries follow at positions 5 to 7
     * with declared sizes 2, 4 and 3.
     */
    @MapText(index = 4, size = 60, format = EnumDataFormat.alfaNumeric)
    private String codPart;

    @MapText(index = 5, size = 2, format = EnumDataFormat.alfaNumeric)
    private String codMod;

    @MapText(index = 6, size = 4, format = EnumDataFormat.alfaNumeric)
    private String ser;

    @MapText(index = 7, size = 3, format = EnumDataFormat.alfaNumeric)
    private String sub;

    @MapText(index = 8, size = 9, format = EnumDataFormat.alfaNumeric)
    private String numDoc;

    /**
     * Position 9, the last of this layout. RegistroC113SpedFiscal adds the document key at 10.
     */
    @MapText(index = 9, size = 8, format = EnumDataFormat.date)
    private Date dtDoc;

    public RegistroC1132016SpedFiscal() {
        this.setReg("C113");
    }

    public RegistroC1132016SpedFiscal(final TipoOperacaoSpedFiscalEnum indOper,
                                      final TipoEmitenteSpedFiscalEnum indEmit,
                                      final String codPart,
                                      final String codMod,
                                      final String ser,
                                      final String sub,
                                      final String numDoc,
                                      final Date dtDoc) {
        // The code is set first, then the eight arguments are stored in position order, 2 through
        // 9.
        this.setReg("C113");
        this.indOper = indOper;
        this.indEmit = indEmit;
        this.codPart = codPart;
        this.codMod = codMod;
        this.ser = ser;
        this.sub = sub;
        this.numDoc = numDoc;
        this.dtDoc = dtDoc;
    }
}
