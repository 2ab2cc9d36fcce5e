/*
 * Holds one C800 record as fields annotated with MapText, which gives each field an index, an
 * optional size and a format. Both constructors set the code C800 and then assign fields, and the
 * class assigns field values nowhere else. The full form fills all sixteen positions 2 to 17. The
 * five-argument form leaves dtDoc, cnpjCpf and every BigDecimal amount null. The class declares no
 * getters or setters.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Registro C800 - Cupom fiscal eletrônico - SAT (CF-e-SAT) (código 59).
 */
public class RegistroC800SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * Field positions start at 2, and no field in this class uses index 1.
     */
    @MapText(index = 2, size = 2, format = EnumDataFormat.alfaNumeric)
    private String codMod;

    @MapText(index = 3, size = 2, format = EnumDataFormat.alfaNumeric)
    private String codSit;

    @MapText(index = 4, size = 6, format = EnumDataFormat.alfaNumeric)
    private String numCfe;

    /**
     * dtDoc is the only date here, with size 8; the cancelled-CF-e constructor leaves it null.
     */
    @MapText(index = 5, size = 8, format = EnumDataFormat.date)
    private Date dtDoc;

    /**
     * vlCfe, like every BigDecimal in this class, is mapped as numeric with no size, whereas each
     * alphanumeric code declares a fixed size.
     */
    @MapText(index = 6, format = EnumDataFormat.numeric)
    private BigDecimal vlCfe;

    @MapText(index = 7, format = EnumDataFormat.numeric)
    private BigDecimal vlPis;

    @MapText(index = 8, format = EnumDataFormat.numeric)
    private BigDecimal vlCofins;

    /**
     * cnpjCpf has size 14 and is not set by the five-argument constructor.
     */
    @MapText(index = 9, size = 14, format = EnumDataFormat.alfaNumeric)
    private String cnpjCpf;

    @MapText(index = 10, size = 9, format = EnumDataFormat.alfaNumeric)
    private String nrSat;

    /**
     * chvCfe has size 44, the largest size declared here, and it is one of the five values both
     * constructors set.
     */
    @MapText(index = 11, size = 44, format = EnumDataFormat.alfaNumeric)
    private String chvCfe;

    @MapText(index = 12, format = EnumDataFormat.numeric)
    private BigDecimal vlDesc;

    @MapText(index = 13, format = EnumDataFormat.numeric)
    private BigDecimal vlMerc;

    @MapText(index = 14, format = EnumDataFormat.numeric)
    private BigDecimal vlOutDa;

    @MapText(index = 15, format = EnumDataFormat.numeric)
    private BigDecimal vlIcms;

    @MapText(index = 16, format = EnumDataFormat.numeric)
    private BigDecimal vlPisSt;

    @MapText(index = 17, format = EnumDataFormat.numeric)
    private BigDecimal vlCofinsSt;

    /**
     * Cancelled CF-e: only model, situation, number, SAT serial and key. The other positions stay
     * null and are written empty, each in its place.
     */
    public RegistroC800SpedFiscal(final String codMod,
                                  final String codSit,
                                  final String numCfe,
                                  final String nrSat,
                                  final String chvCfe) {
        // setReg runs before any assignment, so the record carries its code even when every
        // argument is null.
        this.setReg("C800");
        this.codMod = codMod;
        this.codSit = codSit;
        this.numCfe = numCfe;
        this.nrSat = nrSat;
        this.chvCfe = chvCfe;
    }

    /**
     * The parameters follow field index order 2 to 17. Ten of them are BigDecimal, so two swapped
     * amounts still compile and each lands in the other's position.
     */
    public RegistroC800SpedFiscal(final String codMod,
                                  final String codSit,
                                  final String numCfe,
                                  final Date dtDoc,
                                  final BigDecimal vlCfe,
                                  final BigDecimal vlPis,
                                  final BigDecimal vlCofins,
                                  final String cnpjCpf,
                                  final String nrSat,
                                  final String chvCfe,
                                  final BigDecimal vlDesc,
                                  final BigDecimal vlMerc,
                                  final BigDecimal vlOutDa,
                                  final BigDecimal vlIcms,
                                  final BigDecimal vlPisSt,
                                  final BigDecimal vlCofinsSt) {
        // Same first step as the short form: the code is set before the sixteen fields.
        this.setReg("C800");
        this.codMod = codMod;
        this.codSit = codSit;
        this.numCfe = numCfe;
        this.dtDoc = dtDoc;
        this.vlCfe = vlCfe;
        this.vlPis = vlPis;
        this.vlCofins = vlCofins;
        this.cnpjCpf = cnpjCpf;
        this.nrSat = nrSat;
        this.chvCfe = chvCfe;
        this.vlDesc = vlDesc;
        this.vlMerc = vlMerc;
        this.vlOutDa = vlOutDa;
        this.vlIcms = vlIcms;
        this.vlPisSt = vlPisSt;
        this.vlCofinsSt = vlCofinsSt;
    }
}
