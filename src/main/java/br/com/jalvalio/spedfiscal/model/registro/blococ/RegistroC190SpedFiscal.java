package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Registro C190 - Registro analítico do documento (códigos 01, 1B, 04, 55 e 65).
 *
 * Positions 2 to 12. Rows with the same CST, CFOP and rate are summed into one record; see
 * getAgrupadorRegistro and initializeDefaultValues.
 */
public class RegistroC190SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, size = 3, format = EnumDataFormat.alfaNumeric)
    private String cstIcms;

    @MapText(index = 3, size = 4, format = EnumDataFormat.alfaNumeric)
    private String cfop;

    @MapText(index = 4, size = 6, format = EnumDataFormat.numeric)
    private BigDecimal aliqIcms;

    /**
     * VL_OPR. The accessors are named getVlOper/setVlOper.
     */
    @MapText(index = 5, format = EnumDataFormat.numeric)
    private BigDecimal vlOper;

    @MapText(index = 6, format = EnumDataFormat.numeric)
    private BigDecimal vlBcIcms;

    @MapText(index = 7, format = EnumDataFormat.numeric)
    private BigDecimal vlIcms;

    @MapText(index = 8, format = EnumDataFormat.numeric)
    private BigDecimal vlBcIcmsSt;

    @MapText(index = 9, format = EnumDataFormat.numeric)
    private BigDecimal vlIcmsSt;

    @MapText(index = 10, format = EnumDataFormat.numeric)
    private BigDecimal vlRedBc;

    @MapText(index = 11, format = EnumDataFormat.numeric)
    private BigDecimal vlIpi;

    /**
     * Position 12, the last one written.
     */
    @MapText(index = 12, size = 6, format = EnumDataFormat.alfaNumeric)
    private String codObs;

    /**
     * The three FCP amounts carry no MapText: they are not part of the C190 line and only
     * feed the C191 written after it.
     */
    private BigDecimal vlFcpOP;

    private BigDecimal vlFcpSt;

    private BigDecimal vlFcpRet;

    public RegistroC190SpedFiscal(final String cstIcms,
                                  final String cfop,
                                  final BigDecimal aliqIcms,
                                  final BigDecimal vlOper,
                                  final BigDecimal vlBcIcms,
                                  final BigDecimal vlIcms,
                                  final BigDecimal vlBcIcmsSt,
                                  final BigDecimal vlIcmsSt,
                                  final BigDecimal vlRedBc,
                                  final BigDecimal vlIpi,
                                  final String codObs) {
        this.setReg("C190");
        this.cstIcms = cstIcms;
        this.cfop = cfop;
        this.aliqIcms = aliqIcms;
        this.vlOper = vlOper;
        this.vlBcIcms = vlBcIcms;
        this.vlIcms = vlIcms;
        this.vlBcIcmsSt = vlBcIcmsSt;
        this.vlIcmsSt = vlIcmsSt;
        this.vlRedBc = vlRedBc;
        this.vlIpi = vlIpi;
        this.codObs = codObs;
    }

    /**
     * Every value starts null. Call initializeDefaultValues before summing into it.
     */
    public RegistroC190SpedFiscal() {
        this.setReg("C190");
    }

    public String getCstIcms() {
        return cstIcms;
    }

    public void setCstIcms(final String cstIcms) {
        this.cstIcms = cstIcms;
    }

    public String getCfop() {
        return cfop;
    }

    public void setCfop(final String cfop) {
        this.cfop = cfop;
    }

    public BigDecimal getAliqIcms() {
        return aliqIcms;
    }

    public void setAliqIcms(final BigDecimal aliqIcms) {
        this.aliqIcms = aliqIcms;
    }

    public BigDecimal getVlOper() {
        return vlOper;
    }

    public void setVlOper(final BigDecimal vlOper) {
        this.vlOper = vlOper;
    }

    public BigDecimal getVlBcIcms() {
        return vlBcIcms;
    }

    public void setVlBcIcms(final BigDecimal vlBcIcms) {
        this.vlBcIcms = vlBcIcms;
    }

    public BigDecimal getVlIcms() {
        return vlIcms;
    }

    public void setVlIcms(final BigDecimal vlIcms) {
        this.vlIcms = vlIcms;
    }

    public BigDecimal getVlBcIcmsSt() {
        return vlBcIcmsSt;
    }

    public void setVlBcIcmsSt(final BigDecimal vlBcIcmsSt) {
        this.vlBcIcmsSt = vlBcIcmsSt;
    }

    public BigDecimal getVlIcmsSt() {
        return vlIcmsSt;
    }

    public void setVlIcmsSt(final BigDecimal vlIcmsSt) {
        this.vlIcmsSt = vlIcmsSt;
    }

    public BigDecimal getVlRedBc() {
        return vlRedBc;
    }

    public void setVlRedBc(final BigDecimal vlRedBc) {
        this.vlRedBc = vlRedBc;
    }

    public BigDecimal getVlIpi() {
        return vlIpi;
    }

    public void setVlIpi(final BigDecimal vlIpi) {
        this.vlIpi = vlIpi;
    }

    public BigDecimal getVlFcpOP() {
        return vlFcpOP;
    }

    public void setVlFcpOP(final BigDecimal vlFcpOP) {
        this.vlFcpOP = vlFcpOP;
    }

    public BigDecimal getVlFcpSt() {
        return vlFcpSt;
    }

    public void setVlFcpSt(final BigDecimal vlFcpSt) {
        this.vlFcpSt = vlFcpSt;
    }

    public BigDecimal getVlFcpRet() {
        return vlFcpRet;
    }

    public void setVlFcpRet(final BigDecimal vlFcpRet) {
        this.vlFcpRet = vlFcpRet;
    }

    /**
     * Sets every amount, the three FCP ones included, to zero so they can be summed with add. The
     * CST, CFOP, rate and observation code are left as they are.
     */
    public void initializeDefaultValues() {
        this.vlOper = BigDecimal.ZERO;
        this.vlBcIcms = BigDecimal.ZERO;
        this.vlIcms = BigDecimal.ZERO;
        this.vlBcIcmsSt = BigDecimal.ZERO;
        this.vlIcmsSt = BigDecimal.ZERO;
        this.vlRedBc = BigDecimal.ZERO;
        this.vlIpi = BigDecimal.ZERO;
        this.vlFcpOP = BigDecimal.ZERO;
        this.vlFcpSt = BigDecimal.ZERO;
        this.vlFcpRet = BigDecimal.ZERO;
    }

    /**
     * Grouping key: CST, CFOP and ICMS rate. The rate is compared by value, so 18, 18.0 and 18.00
     * give the same key (stripTrailingZeros, written in plain notation). A null rate keys as empty
     * and stays apart from zero.
     */
    public String getAgrupadorRegistro() {
        String aliquota = aliqIcms == null ? "" : aliqIcms.stripTrailingZeros().toPlainString();
        return new StringBuilder().append(cstIcms).append('|').append(cfop).append('|').append(aliquota).toString();
    }
}
