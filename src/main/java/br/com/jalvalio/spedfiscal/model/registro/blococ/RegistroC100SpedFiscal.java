/*
 * Holds one C100 document line with 28 mapped fields at positions 2 to 29. It is built by the
 * no-argument constructor and then filled through chained fluent methods, one per field. Nothing
 * is checked or derived here: every value, including the totals, comes from the caller, and a
 * field whose method is never called stays null. There are no getters, and the static model list
 * is independent of any instance.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.calima.ger.model.enumerated.EnumModeloDocumento;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoEmitenteSpedFiscalEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoOperacaoSpedFiscalEnum;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoFreteSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoPagamentoSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Registro C100 - Nota Fiscal (código 01), Nota Fiscal Avulsa (código 1B), Nota Fiscal de Produtor
 * (código 04), NF-e (código 55) e NFC-e (código 65).
 *
 * Fields map to positions 2 to 29. The record is filled through the fluent methods; a cancelled,
 * denied or voided document sets only the model, situation, series, number and key, and every
 * other field stays null and is written empty.
 */
public class RegistroC100SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * IND_OPER and IND_EMIT are written as one-digit codes (toInt).
     */
    @MapText(index = 2, size = 1, format = EnumDataFormat.integer)
    private TipoOperacaoSpedFiscalEnum indOper;

    @MapText(index = 3, size = 1, format = EnumDataFormat.integer)
    private TipoEmitenteSpedFiscalEnum indEmit;

    @MapText(index = 4, size = 60, format = EnumDataFormat.alfaNumeric)
    private String codPart;

    /**
     * Model code, size 2. This field takes a plain string, and nothing here ties it to the enum
     * models in getModelosRegistro.
     */
    @MapText(index = 5, size = 2, format = EnumDataFormat.alfaNumeric)
    private String codMod;

    @MapText(index = 6, size = 2, format = EnumDataFormat.alfaNumeric)
    private String codSit;

    @MapText(index = 7, size = 3, format = EnumDataFormat.alfaNumeric)
    private String ser;

    /**
     * Document number of declared size 9. Because it is held as a String, any leading zeros the
     * caller passes are kept.
     */
    @MapText(index = 8, size = 9, format = EnumDataFormat.alfaNumeric)
    private String numDoc;

    /**
     * Access key, size 44, the length of an NF-e key.
     */
    @MapText(index = 9, size = 44, format = EnumDataFormat.alfaNumeric)
    private String chvNfe;

    /**
     * Issue date, with format date and size 8, kept as the caller's Date object.
     */
    @MapText(index = 10, size = 8, format = EnumDataFormat.date)
    private Date dtDoc;

    /**
     * Left null when the entry/exit date falls after the period, so the field is written empty.
     */
    @MapText(index = 11, size = 8, format = EnumDataFormat.date)
    private Date dtES;

    /**
     * From here on, every amount declares no size and uses numeric format; this class applies no
     * scale or rounding to any of them.
     */
    @MapText(index = 12, format = EnumDataFormat.numeric)
    private BigDecimal vlDoc;

    /**
     * indPgto and indFrt use the same integer format and size 1 as the two indicators at positions
     * 2 and 3.
     */
    @MapText(index = 13, size = 1, format = EnumDataFormat.integer)
    private TipoPagamentoSpedFiscalEnum indPgto;

    /**
     * The discount and the non-taxed rebate at position 15 are separate amounts; the class does
     * not subtract either from vlDoc or vlMerc.
     */
    @MapText(index = 14, format = EnumDataFormat.numeric)
    private BigDecimal vlDesc;

    @MapText(index = 15, format = EnumDataFormat.numeric)
    private BigDecimal vlAbatNt;

    @MapText(index = 16, format = EnumDataFormat.numeric)
    private BigDecimal vlMerc;

    /**
     * Freight indicator, integer size 1; nothing links it to the amount in vlFrt at position 18.
     */
    @MapText(index = 17, size = 1, format = EnumDataFormat.integer)
    private TipoFreteSpedFiscalEnum indFrt;

    @MapText(index = 18, format = EnumDataFormat.numeric)
    private BigDecimal vlFrt;

    @MapText(index = 19, format = EnumDataFormat.numeric)
    private BigDecimal vlSeg;

    @MapText(index = 20, format = EnumDataFormat.numeric)
    private BigDecimal vlOutDa;

    @MapText(index = 21, format = EnumDataFormat.numeric)
    private BigDecimal vlBcIcms;

    @MapText(index = 22, format = EnumDataFormat.numeric)
    private BigDecimal vlIcms;

    @MapText(index = 23, format = EnumDataFormat.numeric)
    private BigDecimal vlBcIcmsSt;

    @MapText(index = 24, format = EnumDataFormat.numeric)
    private BigDecimal vlIcmsSt;

    @MapText(index = 25, format = EnumDataFormat.numeric)
    private BigDecimal vlIpi;

    @MapText(index = 26, format = EnumDataFormat.numeric)
    private BigDecimal vlPis;

    @MapText(index = 27, format = EnumDataFormat.numeric)
    private BigDecimal vlCofins;

    @MapText(index = 28, format = EnumDataFormat.numeric)
    private BigDecimal vlPisSt;

    /**
     * Last position (29).
     */
    @MapText(index = 29, format = EnumDataFormat.numeric)
    private BigDecimal vlCofinsSt;

    /**
     * Sets only the code C100. All 28 fields start null until their fluent methods are called.
     */
    public RegistroC100SpedFiscal() {
        this.setReg("C100");
    }

    /**
     * Each fluent method stores its argument as given, null included, and returns this.
     */
    public RegistroC100SpedFiscal indOper(final TipoOperacaoSpedFiscalEnum indOper) {
        this.indOper = indOper;
        return this;
    }

    public RegistroC100SpedFiscal indEmit(final TipoEmitenteSpedFiscalEnum indEmit) {
        this.indEmit = indEmit;
        return this;
    }

    public RegistroC100SpedFiscal codPart(final String codPart) {
        this.codPart = codPart;
        return this;
    }

    /**
     * Calling a fluent method twice keeps the later value. Otherwise the order of calls does not
     * matter, since no method reads another field.
     */
    public RegistroC100SpedFiscal codMod(final String codMod) {
        this.codMod = codMod;
        return this;
    }

    /**
     * codSit is a plain string of size 2, and nothing here compares it with other fields, so a
     * record with any situation code still accepts amounts if a caller sets them.
     */
    public RegistroC100SpedFiscal codSit(final String codSit) {
        this.codSit = codSit;
        return this;
    }

    public RegistroC100SpedFiscal ser(final String ser) {
        this.ser = ser;
        return this;
    }

    public RegistroC100SpedFiscal numDoc(final String numDoc) {
        this.numDoc = numDoc;
        return this;
    }

    /**
     * The key's length is not checked here; a key longer than the declared 44 still goes into the
     * field as given.
     */
    public RegistroC100SpedFiscal chvNfe(final String chvNfe) {
        this.chvNfe = chvNfe;
        return this;
    }

    public RegistroC100SpedFiscal dtDoc(final Date dtDoc) {
        this.dtDoc = dtDoc;
        return this;
    }

    /**
     * A later call with null clears a date set by an earlier call.
     */
    public RegistroC100SpedFiscal dtES(final Date dtES) {
        this.dtES = dtES;
        return this;
    }

    /**
     * vlDoc is taken as given and is not compared with the sum of the other amounts.
     */
    public RegistroC100SpedFiscal vlDoc(final BigDecimal vlDoc) {
        this.vlDoc = vlDoc;
        return this;
    }

    /**
     * Enum arguments accept null the same way as strings, leaving the indicator position without a
     * value.
     */
    public RegistroC100SpedFiscal indPgto(final TipoPagamentoSpedFiscalEnum indPgto) {
        this.indPgto = indPgto;
        return this;
    }

    public RegistroC100SpedFiscal vlDesc(final BigDecimal vlDesc) {
        this.vlDesc = vlDesc;
        return this;
    }

    public RegistroC100SpedFiscal vlAbatNt(final BigDecimal vlAbatNt) {
        this.vlAbatNt = vlAbatNt;
        return this;
    }

    public RegistroC100SpedFiscal vlMerc(final BigDecimal vlMerc) {
        this.vlMerc = vlMerc;
        return this;
    }

    public RegistroC100SpedFiscal indFrt(final TipoFreteSpedFiscalEnum indFrt) {
        this.indFrt = indFrt;
        return this;
    }

    public RegistroC100SpedFiscal vlFrt(final BigDecimal vlFrt) {
        this.vlFrt = vlFrt;
        return this;
    }

    public RegistroC100SpedFiscal vlSeg(final BigDecimal vlSeg) {
        this.vlSeg = vlSeg;
        return this;
    }

    public RegistroC100SpedFiscal vlOutDa(final BigDecimal vlOutDa) {
        this.vlOutDa = vlOutDa;
        return this;
    }

    /**
     * Base and tax are set independently; nothing here checks that vlIcms matches the base in
     * vlBcIcms.
     */
    public RegistroC100SpedFiscal vlBcIcms(final BigDecimal vlBcIcms) {
        this.vlBcIcms = vlBcIcms;
        return this;
    }

    public RegistroC100SpedFiscal vlIcms(final BigDecimal vlIcms) {
        this.vlIcms = vlIcms;
        return this;
    }

    /**
     * The ST base and tax follow the same rule as the own ICMS pair.
     */
    public RegistroC100SpedFiscal vlBcIcmsSt(final BigDecimal vlBcIcmsSt) {
        this.vlBcIcmsSt = vlBcIcmsSt;
        return this;
    }

    public RegistroC100SpedFiscal vlIcmsSt(final BigDecimal vlIcmsSt) {
        this.vlIcmsSt = vlIcmsSt;
        return this;
    }

    public RegistroC100SpedFiscal vlIpi(final BigDecimal vlIpi) {
        this.vlIpi = vlIpi;
        return this;
    }

    public RegistroC100SpedFiscal vlPis(final BigDecimal vlPis) {
        this.vlPis = vlPis;
        return this;
    }

    public RegistroC100SpedFiscal vlCofins(final BigDecimal vlCofins) {
        this.vlCofins = vlCofins;
        return this;
    }

    public RegistroC100SpedFiscal vlPisSt(final BigDecimal vlPisSt) {
        this.vlPisSt = vlPisSt;
        return this;
    }

    public RegistroC100SpedFiscal vlCofinsSt(final BigDecimal vlCofinsSt) {
        this.vlCofinsSt = vlCofinsSt;
        return this;
    }

    /**
     * Models reported in C100: 01, 1B, 04, 55 and 65. Arrays.asList gives a new fixed-size list on
     * every call; callers that filter it copy it first.
     */
    public static List<EnumModeloDocumento> getModelosRegistro() {
        // The order is fixed as 01, 1B, 04, 55, 65. Calling add or remove on the returned list
        // throws UnsupportedOperationException, while set by index succeeds and changes only the
        // list that call returned.
        return Arrays.asList(EnumModeloDocumento.modelo01, EnumModeloDocumento.modelo1B,
                EnumModeloDocumento.modelo04, EnumModeloDocumento.modelo55, EnumModeloDocumento.modelo65);
    }
}
