/*
 * Extends the C500 record with six more annotated text fields at indices 28 to 33. Only the
 * additions are shown here. The constructor sets the code "C500", so an instance is written under
 * the same record code as its parent type. Each new field has a plain getter and setter, plus a
 * chainable method that returns this subclass type.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;

/**
 * Callers that need fields 28 to 33 must create this subclass, since these fields exist only here.
 */
public class RegistroC500SpedFiscal2020 extends RegistroC500SpedFiscal {

    /**
     * Both key fields, here and at index 30, use size 44. The single-character fields at indices
     * 29 and 31 use size 1.
     */
    @MapText(index = 28, size = 44, format = EnumDataFormat.alfaNumeric)
    private String chvDOCe;

    @MapText(index = 29, size = 1, format = EnumDataFormat.alfaNumeric)
    private String finDOCe;

    @MapText(index = 30, size = 44, format = EnumDataFormat.alfaNumeric)
    private String chvDOCeRef;

    @MapText(index = 31, size = 1, format = EnumDataFormat.alfaNumeric)
    private String indDest;

    @MapText(index = 32, size = 7, format = EnumDataFormat.alfaNumeric)
    private String codMunDest;

    /**
     * Size 7, the same as codMunDest at index 32, and kept as a String like the other added
     * fields.
     */
    @MapText(index = 33, size = 7, format = EnumDataFormat.alfaNumeric)
    private String codCta;

    /**
     * Sets "C500" explicitly, so the record code is correct whatever the parent constructor did.
     */
    public RegistroC500SpedFiscal2020() {
        this.setReg("C500");
    }

    public String getChvDOCe() {
        return chvDOCe;
    }

    public void setChvDOCe(String chvDOCe) {
        this.chvDOCe = chvDOCe;
    }

    public String getFinDOCe() {
        return finDOCe;
    }

    public void setFinDOCe(String finDOCe) {
        this.finDOCe = finDOCe;
    }

    public String getChvDOCeRef() {
        return chvDOCeRef;
    }

    public void setChvDOCeRef(String chvDOCeRef) {
        this.chvDOCeRef = chvDOCeRef;
    }

    public String getIndDest() {
        return indDest;
    }

    public void setIndDest(String indDest) {
        this.indDest = indDest;
    }

    public String getCodMunDest() {
        return codMunDest;
    }

    public void setCodMunDest(String codMunDest) {
        this.codMunDest = codMunDest;
    }

    public String getCodCta() {
        return codCta;
    }

    public void setCodCta(String codCta) {
        this.codCta = codCta;
    }

    /**
     * Returns RegistroC500SpedFiscal2020 rather than the parent type, so a chain such as
     * chvDOCe(k).finDOCe("1").codCta("X") can keep calling these subclass methods.
     */
    public RegistroC500SpedFiscal2020 chvDOCe(String chvDOCe) {
        this.chvDOCe = chvDOCe;
        return this;
    }

    public RegistroC500SpedFiscal2020 finDOCe(String finDOCe) {
        this.finDOCe = finDOCe;
        return this;
    }

    public RegistroC500SpedFiscal2020 chvDOCeRef(String chvDOCeRef) {
        this.chvDOCeRef = chvDOCeRef;
        return this;
    }

    public RegistroC500SpedFiscal2020 indDest(String indDest) {
        this.indDest = indDest;
        return this;
    }

    public RegistroC500SpedFiscal2020 codMunDest(String codMunDest) {
        this.codMunDest = codMunDest;
        return this;
    }

    public RegistroC500SpedFiscal2020 codCta(String codCta) {
        this.codCta = codCta;
        return this;
    }
}
