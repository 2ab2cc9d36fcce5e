/*
 * Holds the values of one C180 register as typed fields. Callers fill it through chainable setters
 * and read it back through getters. Each field carries a MapText annotation that gives its
 * position, from 2 to 11, and a format: alphanumeric for the String codes and numeric for the
 * BigDecimal amounts. The register code is set through the inherited base class in the
 * constructor, and every other field is null until its setter runs.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

public class RegistroC180SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, format = EnumDataFormat.alfaNumeric)
    private String codRespRet;

    /**
     * This is the only field here that declares a decimal count, 5. The other BigDecimal fields
     * give just an index and a format.
     */
    @MapText(index = 3, format = EnumDataFormat.numeric, decimal = 5)
    private BigDecimal quantConv;

    @MapText(index = 4, format = EnumDataFormat.alfaNumeric)
    private String unid;

    /**
     * Amounts are kept as BigDecimal with whatever scale the caller supplies, and nothing in this
     * class rounds or rescales them.
     */
    @MapText(index = 5, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitConv;

    @MapText(index = 6, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitIcmsOpConv;

    @MapText(index = 7, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitBcIcmsSt;

    @MapText(index = 8, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitIcmsStConv;

    @MapText(index = 9, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitFcpStConv;

    @MapText(index = 10, format = EnumDataFormat.alfaNumeric)
    private String codDa;

    @MapText(index = 11, format = EnumDataFormat.alfaNumeric)
    private String numDa;

    /**
     * The register code is stamped before any field can be set, so even an otherwise empty
     * instance carries C180 through the base class's setReg.
     */
    public RegistroC180SpedFiscal() {
        super.setReg("C180");
    }

    public String getCodRespRet() {
        return codRespRet;
    }

    /**
     * Each setter stores its value without checks, null included, and returns this. A record can
     * therefore be built in one chain, such as new
     * RegistroC180SpedFiscal().codRespRet(a).quantConv(q).unid(u), with the fields set in any
     * order.
     */
    public RegistroC180SpedFiscal codRespRet(String codRespRet) {
        this.codRespRet = codRespRet;
        return this;
    }

    public BigDecimal getQuantConv() {
        return quantConv;
    }

    public RegistroC180SpedFiscal quantConv(BigDecimal quantConv) {
        this.quantConv = quantConv;
        return this;
    }

    public String getUnid() {
        return unid;
    }

    public RegistroC180SpedFiscal unid(String unid) {
        this.unid = unid;
        return this;
    }

    public BigDecimal getVlUnitConv() {
        return vlUnitConv;
    }

    public RegistroC180SpedFiscal vlUnitConv(BigDecimal vlUnitConv) {
        this.vlUnitConv = vlUnitConv;
        return this;
    }

    public BigDecimal getVlUnitIcmsOpConv() {
        return vlUnitIcmsOpConv;
    }

    public RegistroC180SpedFiscal vlUnitIcmsOpConv(BigDecimal vlUnitIcmsOpConv) {
        this.vlUnitIcmsOpConv = vlUnitIcmsOpConv;
        return this;
    }

    public BigDecimal getVlUnitBcIcmsSt() {
        return vlUnitBcIcmsSt;
    }

    public RegistroC180SpedFiscal vlUnitBcIcmsSt(BigDecimal vlUnitBcIcmsSt) {
        this.vlUnitBcIcmsSt = vlUnitBcIcmsSt;
        return this;
    }

    public BigDecimal getVlUnitIcmsStConv() {
        return vlUnitIcmsStConv;
    }

    public RegistroC180SpedFiscal vlUnitIcmsStConv(BigDecimal vlUnitIcmsStConv) {
        this.vlUnitIcmsStConv = vlUnitIcmsStConv;
        return this;
    }

    public BigDecimal getVlUnitFcpStConv() {
        return vlUnitFcpStConv;
    }

    public RegistroC180SpedFiscal vlUnitFcpStConv(BigDecimal vlUnitFcpStConv) {
        this.vlUnitFcpStConv = vlUnitFcpStConv;
        return this;
    }

    public String getCodDa() {
        return codDa;
    }

    public RegistroC180SpedFiscal codDa(String codDa) {
        this.codDa = codDa;
        return this;
    }

    public String getNumDa() {
        return numDa;
    }

    /**
     * Like every setter here, this replaces only its own field, so calling it twice keeps the last
     * value given.
     */
    public RegistroC180SpedFiscal numDa(String numDa) {
        this.numDa = numDa;
        return this;
    }

}
