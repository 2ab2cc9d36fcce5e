/*
 * Models the H030 record: four numeric amounts at indices 2 to 5. The no-arg constructor leaves
 * them null, initializeDefaultValues zeroes them, and chained setters that return this fill them
 * in one expression.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoh;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

public class RegistroH030SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, format = EnumDataFormat.numeric)
    private BigDecimal vlIcmsOp;
    @MapText(index = 3, format = EnumDataFormat.numeric)
    private BigDecimal vlBcIcmsSt;
    @MapText(index = 4, format = EnumDataFormat.numeric)
    private BigDecimal vlIcmsSt;
    @MapText(index = 5, format = EnumDataFormat.numeric)
    private BigDecimal vlFcp;

    public RegistroH030SpedFiscal() {
        this.setReg("H030");
    }

    /**
     * Sets all four amounts to BigDecimal.ZERO. Call it before the chained setters, because
     * calling it afterwards replaces any value they set with zero. Without it, a record built with
     * the no-arg constructor holds null in every field that is not set explicitly.
     */
    public void initializeDefaultValues() {
        vlIcmsOp = BigDecimal.ZERO;
    	vlBcIcmsSt = BigDecimal.ZERO;
    	vlIcmsSt   = BigDecimal.ZERO;
    	vlFcp      = BigDecimal.ZERO;
    }
    
    /**
     * Stores the four amounts as given, so a null argument stays null in that field.
     */
    public RegistroH030SpedFiscal(BigDecimal vlIcmsOp, BigDecimal vlBcIcmsSt, BigDecimal vlIcmsSt, BigDecimal vlFcp) {
        this.setReg("H030");
        this.vlIcmsOp = vlIcmsOp;
        this.vlBcIcmsSt = vlBcIcmsSt;
        this.vlIcmsSt = vlIcmsSt;
        this.vlFcp = vlFcp;
    }

    public BigDecimal getVlIcmsOp() {
        return vlIcmsOp;
    }

    /**
     * This setter returns this for chaining, so new
     * RegistroH030SpedFiscal().initializeDefaultValues is not chainable, but new
     * RegistroH030SpedFiscal().vlIcmsOp(a).vlFcp(b) sets two fields and yields the record. No
     * setVlIcmsOp form exists.
     */
    public RegistroH030SpedFiscal vlIcmsOp(BigDecimal vlIcmsOp) {
        this.vlIcmsOp = vlIcmsOp;
        return this;
    }

    public BigDecimal getVlBcIcmsSt() {
        return vlBcIcmsSt;
    }

    public RegistroH030SpedFiscal vlBcIcmsSt(BigDecimal vlBcIcmsSt) {
        this.vlBcIcmsSt = vlBcIcmsSt;
        return this;
    }

    public BigDecimal getVlIcmsSt() {
        return vlIcmsSt;
    }

    public RegistroH030SpedFiscal vlIcmsSt(BigDecimal vlIcmsSt) {
        this.vlIcmsSt = vlIcmsSt;
        return this;
    }

    public BigDecimal getVlFcp() {
        return vlFcp;
    }

    public RegistroH030SpedFiscal vlFcp(BigDecimal vlFcp) {
        this.vlFcp = vlFcp;
        return this;
    }
}
