/*
 * Holds one C186 record line as a plain data object with eighteen annotated fields at indices 2 to
 * 19. The constructor fixes the record code to "C186" through the inherited setReg, and every
 * other field stays null until its fluent method assigns it. Each fluent method stores its
 * argument and returns this, so a record can be filled in one chained expression, for example new
 * RegistroC186SpedFiscal().numItem(1).codItem("A1"). Each MapText annotation carries the field's
 * index, size or decimal count, and format. The class itself does no formatting, padding, range
 * check or validation.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Values can only be assigned through the fluent methods named after each field, because the class
 * has no setX methods. Each field is read back through its getX method.
 */
public class RegistroC186SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * Declared as an integer of size 3. Nothing here rejects a larger number such as 1000, so any
     * size limit applies only where the annotation is read.
     */
    @MapText(index = 2,
                    size = 3,
                    format = EnumDataFormat.integer)
    private Integer numItem;

    /**
     * Size 60 is the widest text field in this record. Longer strings are stored unchanged by
     * codItem.
     */
    @MapText(index = 3,
                    size = 60,
                    format = EnumDataFormat.alfaNumeric)
    private String codItem;

    /**
     * Kept as a String with size 3 rather than a number, so leading zeros in a code such as "010"
     * are preserved.
     */
    @MapText(index = 4,
                    size = 3,
                    format = EnumDataFormat.alfaNumeric)
    private String cstIcms;

    /**
     * Also a String, so a four-character code keeps any leading zero.
     */
    @MapText(index = 5,
                    size = 4,
                    format = EnumDataFormat.alfaNumeric)
    private String cfop;

    @MapText(index = 6,
                    size = 5,
                    format = EnumDataFormat.alfaNumeric)
    private String codMotRestCompl;

    /**
     * Numeric fields here declare decimal = 6 and no size, unlike the text fields. Indices 15 to
     * 19 repeat this pattern.
     */
    @MapText(index = 7,
                    decimal = 6,
                    format = EnumDataFormat.numeric)
    private BigDecimal quantConv;

    @MapText(index = 8,
                    size = 6,
                    format = EnumDataFormat.alfaNumeric)
    private String unid;

    /**
     * The fields with the Entrada suffix, indices 9 to 19, describe a second document that is
     * separate from the item in indices 2 to 8.
     */
    @MapText(index = 9,
                    size = 2,
                    format = EnumDataFormat.alfaNumeric)
    private String codModEntrada;

    @MapText(index = 10,
                    size = 3,
                    format = EnumDataFormat.alfaNumeric)
    private String serieEntrada;

    /**
     * An integer of size 9, so values up to 999999999 fit the declared width and also fit in an
     * Integer.
     */
    @MapText(index = 11,
                    size = 9,
                    format = EnumDataFormat.integer)
    private Integer numDocEntrada;

    /**
     * Size 44 matches the 44-character key field used again in RegistroC500SpedFiscal2020.
     */
    @MapText(index = 12,
                    size = 44,
                    format = EnumDataFormat.alfaNumeric)
    private String chvDfeEntrada;

    /**
     * The only Date field, with format date and size 8. It holds whatever Date reference
     * dtDocEntrada was given.
     */
    @MapText(index = 13,
                    size = 8,
                    format = EnumDataFormat.date)
    private Date dtDocEntrada;

    @MapText(index = 14,
                    size = 3,
                    format = EnumDataFormat.integer)
    private Integer numItemEntrada;

    /**
     * The five BigDecimal fields from index 15 to 19 all declare six decimal places. The values
     * are stored as passed, with no rescaling to six places here.
     */
    @MapText(index = 15,
                    decimal = 6,
                    format = EnumDataFormat.numeric)
    private BigDecimal vlUnitConvEntrada;

    @MapText(index = 16,
                    decimal = 6,
                    format = EnumDataFormat.numeric)
    private BigDecimal vlUnitIcmsOpConvEntrada;

    @MapText(index = 17,
                    decimal = 6,
                    format = EnumDataFormat.numeric)
    private BigDecimal vlUnitBcIcmsStConvEntrada;

    @MapText(index = 18,
                    decimal = 6,
                    format = EnumDataFormat.numeric)
    private BigDecimal vlUnitIcmsStConvEntrada;

    @MapText(index = 19,
                    decimal = 6,
                    format = EnumDataFormat.numeric)
    private BigDecimal vlUnitFcpStConvEntrada;

    /**
     * Sets the record code before any field is filled. Because it is the only constructor, every
     * instance carries "C186".
     */
    public RegistroC186SpedFiscal() {
        this.setReg("C186");
    }

    /**
     * Getters return the stored reference directly, or null when the matching fluent method was
     * never called.
     */
    public Integer getNumItem() {
        return numItem;
    }

    public String getCodItem() {
        return codItem;
    }

    public String getCstIcms() {
        return cstIcms;
    }

    public String getCfop() {
        return cfop;
    }

    public String getCodMotRestCompl() {
        return codMotRestCompl;
    }

    public BigDecimal getQuantConv() {
        return quantConv;
    }

    public String getUnid() {
        return unid;
    }

    public String getCodModEntrada() {
        return codModEntrada;
    }

    public String getSerieEntrada() {
        return serieEntrada;
    }

    public Integer getNumDocEntrada() {
        return numDocEntrada;
    }

    public String getChvDfeEntrada() {
        return chvDfeEntrada;
    }

    public Date getDtDocEntrada() {
        return dtDocEntrada;
    }

    public Integer getNumItemEntrada() {
        return numItemEntrada;
    }

    public BigDecimal getVlUnitConvEntrada() {
        return vlUnitConvEntrada;
    }

    public BigDecimal getVlUnitIcmsOpConvEntrada() {
        return vlUnitIcmsOpConvEntrada;
    }

    public BigDecimal getVlUnitBcIcmsStConvEntrada() {
        return vlUnitBcIcmsStConvEntrada;
    }

    public BigDecimal getVlUnitIcmsStConvEntrada() {
        return vlUnitIcmsStConvEntrada;
    }

    public BigDecimal getVlUnitFcpStConvEntrada() {
        return vlUnitFcpStConvEntrada;
    }

    /**
     * Passing null clears the field. The returned this lets further fluent calls follow on the
     * same line.
     */
    public RegistroC186SpedFiscal numItem(final Integer numItem) {
        this.numItem = numItem;
        return this;
    }

    public RegistroC186SpedFiscal codItem(final String codItem) {
        this.codItem = codItem;
        return this;
    }

    public RegistroC186SpedFiscal cstIcms(final String cstIcms) {
        this.cstIcms = cstIcms;
        return this;
    }

    public RegistroC186SpedFiscal cfop(final String cfop) {
        this.cfop = cfop;
        return this;
    }

    public RegistroC186SpedFiscal codMotRestCompl(final String codMotRestCompl) {
        this.codMotRestCompl = codMotRestCompl;
        return this;
    }

    public RegistroC186SpedFiscal quantConv(final BigDecimal quantConv) {
        this.quantConv = quantConv;
        return this;
    }

    public RegistroC186SpedFiscal unid(final String unid) {
        this.unid = unid;
        return this;
    }

    public RegistroC186SpedFiscal codModEntrada(final String codModEntrada) {
        this.codModEntrada = codModEntrada;
        return this;
    }

    public RegistroC186SpedFiscal serieEntrada(final String serieEntrada) {
        this.serieEntrada = serieEntrada;
        return this;
    }

    public RegistroC186SpedFiscal numDocEntrada(final Integer numDocEntrada) {
        this.numDocEntrada = numDocEntrada;
        return this;
    }

    public RegistroC186SpedFiscal chvDfeEntrada(final String chvDfeEntrada) {
        this.chvDfeEntrada = chvDfeEntrada;
        return this;
    }

    /**
     * The Date is kept by reference, so changing the caller's Date object afterwards also changes
     * this record's value.
     */
    public RegistroC186SpedFiscal dtDocEntrada(final Date dtDocEntrada) {
        this.dtDocEntrada = dtDocEntrada;
        return this;
    }

    public RegistroC186SpedFiscal numItemEntrada(final Integer numItemEntrada) {
        this.numItemEntrada = numItemEntrada;
        return this;
    }

    public RegistroC186SpedFiscal vlUnitConvEntrada(final BigDecimal vlUnitConvEntrada) {
        this.vlUnitConvEntrada = vlUnitConvEntrada;
        return this;
    }

    public RegistroC186SpedFiscal vlUnitIcmsOpConvEntrada(final BigDecimal vlUnitIcmsOpConvEntrada) {
        this.vlUnitIcmsOpConvEntrada = vlUnitIcmsOpConvEntrada;
        return this;
    }

    public RegistroC186SpedFiscal vlUnitBcIcmsStConvEntrada(final BigDecimal vlUnitBcIcmsStConvEntrada) {
        this.vlUnitBcIcmsStConvEntrada = vlUnitBcIcmsStConvEntrada;
        return this;
    }

    public RegistroC186SpedFiscal vlUnitIcmsStConvEntrada(final BigDecimal vlUnitIcmsStConvEntrada) {
        this.vlUnitIcmsStConvEntrada = vlUnitIcmsStConvEntrada;
        return this;
    }

    /**
     * Last of the fluent methods. Its field sits at index 19, the highest index declared in this
     * class.
     */
    public RegistroC186SpedFiscal vlUnitFcpStConvEntrada(final BigDecimal vlUnitFcpStConvEntrada) {
        this.vlUnitFcpStConvEntrada = vlUnitFcpStConvEntrada;
        return this;
    }
}
