/*
 * Holds one C185 register as seventeen typed fields at MapText positions 2 to 18, with chainable
 * setters to fill them and getters to read them. The constructor sets the register code through
 * the inherited setReg, so an instance carries C185 before any other field is set. Unlike C181, no
 * field here declares a size or a decimal count, only an index and a format. The item number is
 * kept as a String, not an Integer. Every value is stored as passed, null included, with no checks
 * or conversion.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

public class RegistroC185SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * Because the item number is text, a value such as "001" keeps its leading zeros, which an
     * Integer field would drop to 1.
     */
    @MapText(index = 2, format = EnumDataFormat.alfaNumeric)
    private String numItem;

    @MapText(index = 3, format = EnumDataFormat.alfaNumeric)
    private String codItem;

    @MapText(index = 4, format = EnumDataFormat.alfaNumeric)
    private String cstIcms;

    @MapText(index = 5, format = EnumDataFormat.alfaNumeric)
    private String cfop;

    @MapText(index = 6, format = EnumDataFormat.alfaNumeric)
    private String codMotRestCompl;

    /**
     * Numeric fields give no decimal attribute, so scale comes from the BigDecimal passed in. For
     * example, new BigDecimal("2.500") keeps three places in this field.
     */
    @MapText(index = 7, format = EnumDataFormat.numeric)
    private BigDecimal quantConv;

    @MapText(index = 8, format = EnumDataFormat.alfaNumeric)
    private String unid;

    @MapText(index = 9, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitConv;

    /**
     * This field at index 10 and vlUnitIcmsOpConv at index 11 are distinct fields, and each is set
     * only through its own setter.
     */
    @MapText(index = 10, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitIcmsOperacaoConv;

    @MapText(index = 11, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitIcmsOpConv;

    @MapText(index = 12, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitIcmsOpEst;

    @MapText(index = 13, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitIcmsStEstoqueConv;

    @MapText(index = 14, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitFcpIcmsStEstoqueConv;

    @MapText(index = 15, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitIcmsStConvRest;

    @MapText(index = 16, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitFcpStConvRest;

    @MapText(index = 17, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitIcmsStConvCompl;

    @MapText(index = 18, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitFcpStConvCompl;

    /**
     * The register code is fixed here, before any setter runs, and no setter in this class changes
     * it.
     */
    public RegistroC185SpedFiscal() {
        super.setReg("C185");
    }

    public String getNumItem() {
        return numItem;
    }

    /**
     * Each setter replaces only its own field and returns this, so a chain may set fields in any
     * order. Calling a setter twice keeps the last value.
     */
    public RegistroC185SpedFiscal numItem(String numItem) {
        this.numItem = numItem;
        return this;
    }

    public String getCodItem() {
        return codItem;
    }

    public RegistroC185SpedFiscal codItem(String codItem) {
        this.codItem = codItem;
        return this;
    }

    public String getCstIcms() {
        return cstIcms;
    }

    public RegistroC185SpedFiscal cstIcms(String cstIcms) {
        this.cstIcms = cstIcms;
        return this;
    }

    public String getCfop() {
        return cfop;
    }

    public RegistroC185SpedFiscal cfop(String cfop) {
        this.cfop = cfop;
        return this;
    }

    public String getCodMotRestCompl() {
        return codMotRestCompl;
    }

    public RegistroC185SpedFiscal codMotRestCompl(String codMotRestCompl) {
        this.codMotRestCompl = codMotRestCompl;
        return this;
    }

    public BigDecimal getQuantConv() {
        return quantConv;
    }

    public RegistroC185SpedFiscal quantConv(BigDecimal quantConv) {
        this.quantConv = quantConv;
        return this;
    }

    public String getUnid() {
        return unid;
    }

    public RegistroC185SpedFiscal unid(String unid) {
        this.unid = unid;
        return this;
    }

    public BigDecimal getVlUnitConv() {
        return vlUnitConv;
    }

    public RegistroC185SpedFiscal vlUnitConv(BigDecimal vlUnitConv) {
        this.vlUnitConv = vlUnitConv;
        return this;
    }

    public BigDecimal getVlUnitIcmsOperacaoConv() {
        return vlUnitIcmsOperacaoConv;
    }

    public RegistroC185SpedFiscal vlUnitIcmsOperacaoConv(BigDecimal vlUnitIcmsOperacaoConv) {
        this.vlUnitIcmsOperacaoConv = vlUnitIcmsOperacaoConv;
        return this;
    }

    public BigDecimal getVlUnitIcmsOpConv() {
        return vlUnitIcmsOpConv;
    }

    public RegistroC185SpedFiscal vlUnitIcmsOpConv(BigDecimal vlUnitIcmsOpConv) {
        this.vlUnitIcmsOpConv = vlUnitIcmsOpConv;
        return this;
    }

    public BigDecimal getVlUnitIcmsOpEst() {
        return vlUnitIcmsOpEst;
    }

    public RegistroC185SpedFiscal vlUnitIcmsOpEst(BigDecimal vlUnitIcmsOpEst) {
        this.vlUnitIcmsOpEst = vlUnitIcmsOpEst;
        return this;
    }

    public BigDecimal getVlUnitIcmsStEstoqueConv() {
        return vlUnitIcmsStEstoqueConv;
    }

    public RegistroC185SpedFiscal vlUnitIcmsStEstoqueConv(BigDecimal vlUnitIcmsStEstoqueConv) {
        this.vlUnitIcmsStEstoqueConv = vlUnitIcmsStEstoqueConv;
        return this;
    }

    public BigDecimal getVlUnitFcpIcmsStEstoqueConv() {
        return vlUnitFcpIcmsStEstoqueConv;
    }

    public RegistroC185SpedFiscal vlUnitFcpIcmsStEstoqueConv(BigDecimal vlUnitFcpIcmsStEstoqueConv) {
        this.vlUnitFcpIcmsStEstoqueConv = vlUnitFcpIcmsStEstoqueConv;
        return this;
    }

    public BigDecimal getVlUnitIcmsStConvRest() {
        return vlUnitIcmsStConvRest;
    }

    public RegistroC185SpedFiscal vlUnitIcmsStConvRest(BigDecimal vlUnitIcmsStConvRest) {
        this.vlUnitIcmsStConvRest = vlUnitIcmsStConvRest;
        return this;
    }

    public BigDecimal getVlUnitFcpStConvRest() {
        return vlUnitFcpStConvRest;
    }

    public RegistroC185SpedFiscal vlUnitFcpStConvRest(BigDecimal vlUnitFcpStConvRest) {
        this.vlUnitFcpStConvRest = vlUnitFcpStConvRest;
        return this;
    }

    public BigDecimal getVlUnitIcmsStConvCompl() {
        return vlUnitIcmsStConvCompl;
    }

    public RegistroC185SpedFiscal vlUnitIcmsStConvCompl(BigDecimal vlUnitIcmsStConvCompl) {
        this.vlUnitIcmsStConvCompl = vlUnitIcmsStConvCompl;
        return this;
    }

    public BigDecimal getVlUnitFcpStConvCompl() {
        return vlUnitFcpStConvCompl;
    }

    /**
     * The last setter covers index 18, the highest position mapped in this register.
     */
    public RegistroC185SpedFiscal vlUnitFcpStConvCompl(BigDecimal vlUnitFcpStConvCompl) {
        this.vlUnitFcpStConvCompl = vlUnitFcpStConvCompl;
        return this;
    }
}
