/*
 * Carries the three C191 amounts, which are annotated at indices 2 to 4. It also offers three
 * public code lists and getModelosRegistro for code that decides when and where the record
 * applies. hasAnyValue reports whether any of the three amounts is set and non-zero. Values come
 * in through the three-argument constructor, the setX methods or the chainable methods.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.calima.ger.model.enumerated.EnumModeloDocumento;
import br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registro C191 - Valores do FCP (operação própria, ST e retido)
 */
public class RegistroC191SpedFiscal extends RegistroBaseSpedFiscal {
    /**
     * The three code lists overlap: "010", "070" and "090" also appear in COD_CST_FCPST, so a
     * single code can qualify for both the own-operation amount and the ST amount.
     */
    public static final List<String> COD_CST_FCPOP = Arrays.asList("000", "010", "020", "051", "070", "090");

    public static final List<String> COD_CST_FCPST = Arrays.asList("010", "030", "070", "090", "201", "202", "203", "900");

    /**
     * Only two codes are listed, and neither appears in the other two lists.
     */
    public static final List<String> COD_CST_FCPRET = Arrays.asList("060", "500");

    /**
     * The existing comments sit between each annotation and its field. The annotation still
     * applies to the field below.
     */
    @MapText(index = 2, size = 3, format = EnumDataFormat.numeric)
    // Valor do FCP OP
    private BigDecimal vlFcpOP;

    @MapText(index = 3, size = 4, format = EnumDataFormat.numeric)
    // Valor do FCP ST
    private BigDecimal vlFcpSt;

    @MapText(index = 4, size = 6, format = EnumDataFormat.numeric)
    // Valor do FCP RET
    private BigDecimal vlFcpRet;

    /**
     * Any of the three arguments may be null. hasAnyValue later treats each value that
     * BigDecimalUtil.isNullOrZero reports as null or zero as absent.
     */
    public RegistroC191SpedFiscal(BigDecimal vlFcpOP, BigDecimal vlFcpSt, BigDecimal vlFcpRet) {
        this.setReg("C191");
        this.vlFcpOP = vlFcpOP;
        this.vlFcpSt = vlFcpSt;
        this.vlFcpRet = vlFcpRet;
    }

    public RegistroC191SpedFiscal() {
        this.setReg("C191");
    }

    /**
     * Returns a one-element immutable list holding modelo55. A caller that tries to add to it gets
     * an UnsupportedOperationException.
     */
    public static List<EnumModeloDocumento> getModelosRegistro() {
        return Collections.singletonList(EnumModeloDocumento.modelo55);
    }

    public BigDecimal getVlFcpOP() {
        return vlFcpOP;
    }

    public void setVlFcpOP(final BigDecimal vlFcpOP) {
        this.vlFcpOP = vlFcpOP;
    }

    public RegistroC191SpedFiscal vlFcpOP(final BigDecimal vlFcpOP) {
        this.vlFcpOP = vlFcpOP;
        return this;
    }

    public BigDecimal getVlFcpSt() {
        return vlFcpSt;
    }

    public void setVlFcpSt(final BigDecimal vlFcpSt) {
        this.vlFcpSt = vlFcpSt;
    }

    public RegistroC191SpedFiscal vlFcpSt(final BigDecimal vlFcpSt) {
        this.vlFcpSt = vlFcpSt;
        return this;
    }

    public BigDecimal getVlFcpRet() {
        return vlFcpRet;
    }

    public void setVlFcpRet(final BigDecimal vlFcpRet) {
        this.vlFcpRet = vlFcpRet;
    }

    public RegistroC191SpedFiscal vlFcpRet(final BigDecimal vlFcpRet) {
        this.vlFcpRet = vlFcpRet;
        return this;
    }

    /**
     * Checks the OP amount, then RET, then ST, and returns true at the first one that isNullOrZero
     * rejects. For example, OP null, RET 0 and ST 1.50 reaches the third check and returns true.
     */
    public boolean hasAnyValue() {
        if (!BigDecimalUtil.isNullOrZero(this.getVlFcpOP())) {
            return true;
        }

        if (!BigDecimalUtil.isNullOrZero(this.getVlFcpRet())) {
            return true;
        }

        if (!BigDecimalUtil.isNullOrZero(this.getVlFcpSt())) {
            return true;
        }

        // Reached only when all three amounts were reported as null or zero, for example a record
        // built with the no-argument constructor.
        return false;
    }
}
