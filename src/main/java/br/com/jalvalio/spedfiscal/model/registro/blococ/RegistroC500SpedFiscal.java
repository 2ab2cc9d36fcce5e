/*
 * Builds a C500 utility-bill record step by step. A no-argument constructor sets only the register
 * code, and each field has a fluent method that stores a value and returns the same object, so
 * calls can be chained. The fields are private, so a subclass reaches them only through these
 * methods, and any field never set stays null. The static getModelosRegistro lists the document
 * models for this register without needing an instance.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.calima.ger.model.enumerated.EnumModeloDocumento;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoEmitenteSpedFiscalEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoOperacaoSpedFiscalEnum;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Registro C500 - Nota fiscal/conta de energia elétrica (código 06), NF3e (código 66), nota
 * fiscal/conta de fornecimento d'água canalizada (código 29) e nota fiscal/conta de fornecimento
 * de gás (código 28). Layout before 2020, positions 2 to 27.
 */
public class RegistroC500SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * indOper and indEmit are enums yet are tagged with integer format and size 1; this class does
     * no conversion of its own.
     */
    @MapText(index = 2, size = 1, format = EnumDataFormat.integer)
    private TipoOperacaoSpedFiscalEnum indOper;

    @MapText(index = 3, size = 1, format = EnumDataFormat.integer)
    private TipoEmitenteSpedFiscalEnum indEmit;

    /**
     * codPart allows size 60, the largest declared size in this class and the same width as the
     * item codes in the C4xx registers.
     */
    @MapText(index = 4, size = 60, format = EnumDataFormat.alfaNumeric)
    private String codPart;

    @MapText(index = 5, size = 2, format = EnumDataFormat.alfaNumeric)
    private String codMod;

    @MapText(index = 6, size = 2, format = EnumDataFormat.alfaNumeric)
    private String codSit;

    /**
     * ser, sub and codCons are short alphanumeric codes of sizes 4, 3 and 2, kept as strings.
     */
    @MapText(index = 7, size = 4, format = EnumDataFormat.alfaNumeric)
    private String ser;

    @MapText(index = 8, size = 3, format = EnumDataFormat.alfaNumeric)
    private String sub;

    @MapText(index = 9, size = 2, format = EnumDataFormat.alfaNumeric)
    private String codCons;

    @MapText(index = 10, size = 9, format = EnumDataFormat.alfaNumeric)
    private String numDoc;

    /**
     * dtDoc and dtES are both java.util.Date with date format and size 8. The fluent methods store
     * the Date reference passed in without copying it, so later changes to that Date object show
     * up here.
     */
    @MapText(index = 11, size = 8, format = EnumDataFormat.date)
    private Date dtDoc;

    @MapText(index = 12, size = 8, format = EnumDataFormat.date)
    private Date dtES;

    /**
     * Positions 13 to 22 are ten amounts in a row, each with its own fluent method, so calling the
     * wrong method puts a value at the wrong position without any error.
     */
    @MapText(index = 13, format = EnumDataFormat.numeric)
    private BigDecimal vlDoc;

    @MapText(index = 14, format = EnumDataFormat.numeric)
    private BigDecimal vlDesc;

    @MapText(index = 15, format = EnumDataFormat.numeric)
    private BigDecimal vlForn;

    @MapText(index = 16, format = EnumDataFormat.numeric)
    private BigDecimal vlServNt;

    @MapText(index = 17, format = EnumDataFormat.numeric)
    private BigDecimal vlTerc;

    @MapText(index = 18, format = EnumDataFormat.numeric)
    private BigDecimal vlDa;

    @MapText(index = 19, format = EnumDataFormat.numeric)
    private BigDecimal vlBcIcms;

    @MapText(index = 20, format = EnumDataFormat.numeric)
    private BigDecimal vlIcms;

    @MapText(index = 21, format = EnumDataFormat.numeric)
    private BigDecimal vlBcIcmsSt;

    @MapText(index = 22, format = EnumDataFormat.numeric)
    private BigDecimal vlIcmsSt;

    /**
     * codInf interrupts the amounts at position 23, between vlIcmsSt and vlPis.
     */
    @MapText(index = 23, size = 6, format = EnumDataFormat.alfaNumeric)
    private String codInf;

    @MapText(index = 24, format = EnumDataFormat.numeric)
    private BigDecimal vlPis;

    @MapText(index = 25, format = EnumDataFormat.numeric)
    private BigDecimal vlCofins;

    @MapText(index = 26, size = 1, format = EnumDataFormat.alfaNumeric)
    private String tpLigacao;

    /**
     * Position 27, the last of this layout. RegistroC500SpedFiscal2020 adds 28 to 33.
     */
    @MapText(index = 27, size = 2, format = EnumDataFormat.alfaNumeric)
    private String codGrupoTensao;

    /**
     * Leaves every field except the register code null until the fluent methods are called.
     */
    public RegistroC500SpedFiscal() {
        this.setReg("C500");
    }

    /**
     * The fluent methods return RegistroC500SpedFiscal, also when called on
     * RegistroC500SpedFiscal2020, so set the 2020 fields first in a chain.
     */
    public RegistroC500SpedFiscal indOper(final TipoOperacaoSpedFiscalEnum indOper) {
        // Like every fluent method here, this overwrites any earlier value, so the last call in a
        // chain wins and passing null clears the field.
        this.indOper = indOper;
        return this;
    }

    public RegistroC500SpedFiscal indEmit(final TipoEmitenteSpedFiscalEnum indEmit) {
        this.indEmit = indEmit;
        return this;
    }

    public RegistroC500SpedFiscal codPart(final String codPart) {
        this.codPart = codPart;
        return this;
    }

    public RegistroC500SpedFiscal codMod(final String codMod) {
        this.codMod = codMod;
        return this;
    }

    public RegistroC500SpedFiscal codSit(final String codSit) {
        this.codSit = codSit;
        return this;
    }

    public RegistroC500SpedFiscal ser(final String ser) {
        this.ser = ser;
        return this;
    }

    public RegistroC500SpedFiscal sub(final String sub) {
        this.sub = sub;
        return this;
    }

    public RegistroC500SpedFiscal codCons(final String codCons) {
        this.codCons = codCons;
        return this;
    }

    public RegistroC500SpedFiscal numDoc(final String numDoc) {
        this.numDoc = numDoc;
        return this;
    }

    public RegistroC500SpedFiscal dtDoc(final Date dtDoc) {
        this.dtDoc = dtDoc;
        return this;
    }

    /**
     * dtES is set independently of dtDoc; nothing here orders or compares the two dates.
     */
    public RegistroC500SpedFiscal dtES(final Date dtES) {
        this.dtES = dtES;
        return this;
    }

    public RegistroC500SpedFiscal vlDoc(final BigDecimal vlDoc) {
        this.vlDoc = vlDoc;
        return this;
    }

    public RegistroC500SpedFiscal vlDesc(final BigDecimal vlDesc) {
        this.vlDesc = vlDesc;
        return this;
    }

    public RegistroC500SpedFiscal vlForn(final BigDecimal vlForn) {
        this.vlForn = vlForn;
        return this;
    }

    public RegistroC500SpedFiscal vlServNt(final BigDecimal vlServNt) {
        this.vlServNt = vlServNt;
        return this;
    }

    public RegistroC500SpedFiscal vlTerc(final BigDecimal vlTerc) {
        this.vlTerc = vlTerc;
        return this;
    }

    public RegistroC500SpedFiscal vlDa(final BigDecimal vlDa) {
        this.vlDa = vlDa;
        return this;
    }

    public RegistroC500SpedFiscal vlBcIcms(final BigDecimal vlBcIcms) {
        this.vlBcIcms = vlBcIcms;
        return this;
    }

    public RegistroC500SpedFiscal vlIcms(final BigDecimal vlIcms) {
        this.vlIcms = vlIcms;
        return this;
    }

    public RegistroC500SpedFiscal vlBcIcmsSt(final BigDecimal vlBcIcmsSt) {
        this.vlBcIcmsSt = vlBcIcmsSt;
        return this;
    }

    public RegistroC500SpedFiscal vlIcmsSt(final BigDecimal vlIcmsSt) {
        this.vlIcmsSt = vlIcmsSt;
        return this;
    }

    public RegistroC500SpedFiscal codInf(final String codInf) {
        this.codInf = codInf;
        return this;
    }

    public RegistroC500SpedFiscal vlPis(final BigDecimal vlPis) {
        this.vlPis = vlPis;
        return this;
    }

    public RegistroC500SpedFiscal vlCofins(final BigDecimal vlCofins) {
        this.vlCofins = vlCofins;
        return this;
    }

    /**
     * tpLigacao is a one-character alphanumeric code at position 26.
     */
    public RegistroC500SpedFiscal tpLigacao(final String tpLigacao) {
        this.tpLigacao = tpLigacao;
        return this;
    }

    public RegistroC500SpedFiscal codGrupoTensao(final String codGrupoTensao) {
        this.codGrupoTensao = codGrupoTensao;
        return this;
    }

    /**
     * Models 06, 28, 29 and 66. Arrays.asList gives a new fixed-size list on every call.
     */
    public static List<EnumModeloDocumento> getModelosRegistro() {
        // Because Arrays.asList returns a fixed-size list, callers may replace elements with set,
        // but add or remove throws UnsupportedOperationException.
        return Arrays.asList(EnumModeloDocumento.modelo06, EnumModeloDocumento.modelo28,
                EnumModeloDocumento.modelo29, EnumModeloDocumento.modelo66);
    }
}
