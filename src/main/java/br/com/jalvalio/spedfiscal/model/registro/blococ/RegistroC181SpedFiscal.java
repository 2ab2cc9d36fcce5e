/*
 * Holds one C181 register as twenty typed fields, each annotated with MapText for its position
 * from 2 to 21, its format, and a size, a decimal count or both. The constructor fixes the
 * register code through the inherited setReg. Callers then fill fields through fluent setters that
 * return the same instance, and getters read them back. The record spans four formats:
 * alphanumeric text, numeric BigDecimal amounts, two Integer fields and one Date. Nothing here
 * validates or converts values, and every field is null until set.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.Date;

public class RegistroC181SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * Text fields in this register declare a size, here 5, unlike the text fields of C180. This
     * class does not trim or check a value against that size.
     */
    @MapText(index = 2, size = 5, format = EnumDataFormat.alfaNumeric)
    private String codMotRestCompl;

    /**
     * Every BigDecimal field in this register declares decimal = 6, one more than the quantity
     * field of C180.
     */
    @MapText(index = 3, format = EnumDataFormat.numeric, decimal = 6)
    private BigDecimal quantConv;

    @MapText(index = 4, size = 6, format = EnumDataFormat.alfaNumeric)
    private String unid;

    @MapText(index = 5, size = 2, format = EnumDataFormat.alfaNumeric)
    private String codModSaida;

    @MapText(index = 6, size = 3, format = EnumDataFormat.alfaNumeric)
    private String serieSaida;

    @MapText(index = 7, size = 21, format = EnumDataFormat.alfaNumeric)
    private String ecfFabSaida;

    /**
     * The document and item numbers are Integer rather than int, so an unset number stays null
     * instead of defaulting to zero.
     */
    @MapText(index = 8, size = 9, format = EnumDataFormat.integer, decimal = 6)
    private Integer numDocSaida;

    /**
     * At size 44 this key is the widest text field in the register. The next widest, ecfFabSaida,
     * is 21.
     */
    @MapText(index = 9, size = 44, format = EnumDataFormat.alfaNumeric, decimal = 6)
    private String chvDfeSaida;

    /**
     * The document date is the only field with the date format and is held as a java.util.Date.
     */
    @MapText(index = 10, format = EnumDataFormat.date, decimal = 6)
    private Date dtDocSaida;

    @MapText(index = 11, size = 3, format = EnumDataFormat.integer, decimal = 6)
    private Integer numItemSaida;

    @MapText(index = 12, format = EnumDataFormat.numeric, decimal = 6)
    private BigDecimal vlUnitConvSaida;

    @MapText(index = 13, format = EnumDataFormat.numeric, decimal = 6)
    private BigDecimal vlUnitIcmsOpEstoqueConvSaida;

    @MapText(index = 14, format = EnumDataFormat.numeric, decimal = 6)
    private BigDecimal vlUnitIcmsStEstoqueConvSaida;

    @MapText(index = 15, format = EnumDataFormat.numeric, decimal = 6)
    private BigDecimal vlUnitFcpIcmsStEstoqueConvSaida;

    @MapText(index = 16, format = EnumDataFormat.numeric, decimal = 6)
    private BigDecimal vlUnitIcmsNaOperacaoConvSaida;

    @MapText(index = 17, format = EnumDataFormat.numeric, decimal = 6)
    private BigDecimal vlUnitIcmsOpConvSaida;

    @MapText(index = 18, format = EnumDataFormat.numeric, decimal = 6)
    private BigDecimal vlUnitIcmsStConvRest;

    @MapText(index = 19, format = EnumDataFormat.numeric, decimal = 6)
    private BigDecimal vlUnitFcpStConvRest;

    @MapText(index = 20, format = EnumDataFormat.numeric, decimal = 6)
    private BigDecimal vlUnitIcmsStConvCompl;

    @MapText(index = 21, format = EnumDataFormat.numeric, decimal = 6)
    private BigDecimal vlUnitFcpStConvCompl;

    /**
     * Setting the code here means any C181 instance already carries its register code before the
     * setters run.
     */
    public RegistroC181SpedFiscal() {
        super.setReg("C181");
    }

    /**
     * The getters are grouped ahead of the setters in this class. Each returns the stored
     * reference as is, so getDtDocSaida hands out the same mutable Date the record holds.
     */
    public String getCodMotRestCompl() {
        return codMotRestCompl;
    }

    public BigDecimal getQuantConv() {
        return quantConv;
    }

    public String getUnid() {
        return unid;
    }

    public String getCodModSaida() {
        return codModSaida;
    }

    public String getSerieSaida() {
        return serieSaida;
    }

    public String getEcfFabSaida() {
        return ecfFabSaida;
    }

    public Integer getNumDocSaida() {
        return numDocSaida;
    }

    public String getChvDfeSaida() {
        return chvDfeSaida;
    }

    public Date getDtDocSaida() {
        return dtDocSaida;
    }

    public Integer getNumItemSaida() {
        return numItemSaida;
    }

    public BigDecimal getVlUnitConvSaida() {
        return vlUnitConvSaida;
    }

    public BigDecimal getVlUnitIcmsOpEstoqueConvSaida() {
        return vlUnitIcmsOpEstoqueConvSaida;
    }

    public BigDecimal getVlUnitIcmsStEstoqueConvSaida() {
        return vlUnitIcmsStEstoqueConvSaida;
    }

    public BigDecimal getVlUnitFcpIcmsStEstoqueConvSaida() {
        return vlUnitFcpIcmsStEstoqueConvSaida;
    }

    public BigDecimal getVlUnitIcmsNaOperacaoConvSaida() {
        return vlUnitIcmsNaOperacaoConvSaida;
    }

    public BigDecimal getVlUnitIcmsOpConvSaida() {
        return vlUnitIcmsOpConvSaida;
    }

    public BigDecimal getVlUnitIcmsStConvRest() {
        return vlUnitIcmsStConvRest;
    }

    public BigDecimal getVlUnitFcpStConvRest() {
        return vlUnitFcpStConvRest;
    }

    public BigDecimal getVlUnitIcmsStConvCompl() {
        return vlUnitIcmsStConvCompl;
    }

    public BigDecimal getVlUnitFcpStConvCompl() {
        return vlUnitFcpStConvCompl;
    }

    /**
     * The setters return this for chaining and accept null. Each touches only its own field, so
     * the order of calls does not change the result.
     */
    public RegistroC181SpedFiscal codMotRestCompl(String codMotRestCompl) {
        this.codMotRestCompl = codMotRestCompl;
        return this;

    }

    public RegistroC181SpedFiscal quantConv(BigDecimal quantConv) {
        this.quantConv = quantConv;
        return this;
    }

    public RegistroC181SpedFiscal unid(String unid) {
        this.unid = unid;
        return this;
    }

    public RegistroC181SpedFiscal codModSaida(String codModSaida) {
        this.codModSaida = codModSaida;
        return this;
    }

    public RegistroC181SpedFiscal serieSaida(String serieSaida) {
        this.serieSaida = serieSaida;
        return this;
    }

    public RegistroC181SpedFiscal ecfFabSaida(String ecfFabSaida) {
        this.ecfFabSaida = ecfFabSaida;
        return this;
    }

    public RegistroC181SpedFiscal numDocSaida(Integer numDocSaida) {
        this.numDocSaida = numDocSaida;
        return this;
    }

    public RegistroC181SpedFiscal chvDfeSaida(String chvDfeSaida) {
        this.chvDfeSaida = chvDfeSaida;
        return this;
    }

    /**
     * The Date reference is stored directly, so changing that Date object after this call also
     * changes the date this record holds.
     */
    public RegistroC181SpedFiscal dtDocSaida(Date dtDocSaida) {
        this.dtDocSaida = dtDocSaida;
        return this;
    }

    public RegistroC181SpedFiscal numItemSaida(Integer numItemSaida) {
        this.numItemSaida = numItemSaida;
        return this;
    }

    public RegistroC181SpedFiscal vlUnitConvSaida(BigDecimal vlUnitConvSaida) {
        this.vlUnitConvSaida = vlUnitConvSaida;
        return this;
    }

    public RegistroC181SpedFiscal vlUnitIcmsOpEstoqueConvSaida(BigDecimal vlUnitIcmsOpEstoqueConvSaida) {
        this.vlUnitIcmsOpEstoqueConvSaida = vlUnitIcmsOpEstoqueConvSaida;
        return this;
    }

    public RegistroC181SpedFiscal vlUnitIcmsStEstoqueConvSaida(BigDecimal vlUnitIcmsStEstoqueConvSaida) {
        this.vlUnitIcmsStEstoqueConvSaida = vlUnitIcmsStEstoqueConvSaida;
        return this;
    }

    public RegistroC181SpedFiscal vlUnitFcpIcmsStEstoqueConvSaida(BigDecimal vlUnitFcpIcmsStEstoqueConvSaida) {
        this.vlUnitFcpIcmsStEstoqueConvSaida = vlUnitFcpIcmsStEstoqueConvSaida;
        return this;
    }

    public RegistroC181SpedFiscal vlUnitIcmsNaOperacaoConvSaida(BigDecimal vlUnitIcmsNaOperacaoConvSaida) {
        this.vlUnitIcmsNaOperacaoConvSaida = vlUnitIcmsNaOperacaoConvSaida;
        return this;
    }

    public RegistroC181SpedFiscal vlUnitIcmsOpConvSaida(BigDecimal vlUnitIcmsOpConvSaida) {
        this.vlUnitIcmsOpConvSaida = vlUnitIcmsOpConvSaida;
        return this;
    }

    public RegistroC181SpedFiscal vlUnitIcmsStConvRest(BigDecimal vlUnitIcmsStConvRest) {
        this.vlUnitIcmsStConvRest = vlUnitIcmsStConvRest;
        return this;
    }

    public RegistroC181SpedFiscal vlUnitFcpStConvRest(BigDecimal vlUnitFcpStConvRest) {
        this.vlUnitFcpStConvRest = vlUnitFcpStConvRest;
        return this;
    }

    public RegistroC181SpedFiscal vlUnitIcmsStConvCompl(BigDecimal vlUnitIcmsStConvCompl) {
        this.vlUnitIcmsStConvCompl = vlUnitIcmsStConvCompl;
        return this;
    }

    /**
     * The last setter covers index 21, the highest position mapped in this register.
     */
    public RegistroC181SpedFiscal vlUnitFcpStConvCompl(BigDecimal vlUnitFcpStConvCompl) {
        this.vlUnitFcpStConvCompl = vlUnitFcpStConvCompl;
        return this;
    }
}
