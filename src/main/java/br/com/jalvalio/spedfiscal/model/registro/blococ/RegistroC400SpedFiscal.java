/*
 * Holds a C400 line whose four text fields are annotated at indices 2 to 5, along with an
 * unannotated list of C405 child records. Each constructor sets the code "C400", and they differ
 * in how many fields they fill. getModelosRegistro lists the two document models for which this
 * record is used, and plain getters and setters cover the rest.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.calima.ger.model.enumerated.EnumModeloDocumento;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.util.Arrays;
import java.util.List;

/**
 * Registro C400 - Equipamento ECF
 */
public class RegistroC400SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * Size 2 applies here. The other text fields use sizes 20, 20 and 3. All are kept as Strings,
     * so leading zeros survive.
     */
    @MapText(index = 2,
                    size = 2,
                    format = EnumDataFormat.alfaNumeric)
    private String codMod; // Código do modelo do documento fiscal

    @MapText(index = 3,
                    size = 20,
                    format = EnumDataFormat.alfaNumeric)
    private String ecfMod; // Modelo do equipamento

    @MapText(index = 4,
                    size = 20,
                    format = EnumDataFormat.alfaNumeric)
    private String ecfFab; // Número de série de fabricação do ECF

    @MapText(index = 5,
                    size = 3,
                    format = EnumDataFormat.alfaNumeric)
    private String ecfCx; // Número do caixa atribuído ao ECF

    /**
     * Not annotated, so it is not part of this line's fields. It holds the nested C405 records.
     */
    private List<RegistroC405SpedFiscal> registrosC405;

    /**
     * Stores the child list by reference, so the caller and this record share the same list.
     */
    public RegistroC400SpedFiscal(final String codMod,
                                  final String ecfMod,
                                  final String ecfFab,
                                  final String ecfCx,
                                  final List<RegistroC405SpedFiscal> registrosC405) {
        this.setReg("C400");
        this.codMod = codMod;
        this.ecfMod = ecfMod;
        this.ecfFab = ecfFab;
        this.ecfCx = ecfCx;
        this.registrosC405 = registrosC405;
    }

    /**
     * Leaves registrosC405 null. Callers that loop over getRegistrosC405 need a null check when
     * this constructor or the no-argument one was used.
     */
    public RegistroC400SpedFiscal(final String codMod,
                                  final String ecfMod,
                                  final String ecfFab,
                                  final String ecfCx) {
        this.setReg("C400");
        this.codMod = codMod;
        this.ecfMod = ecfMod;
        this.ecfFab = ecfFab;
        this.ecfCx = ecfCx;
    }

    public RegistroC400SpedFiscal() {
        this.setReg("C400");
    }

    /**
     * Builds a new fixed-size list of modelo02 and modelo2D on each call. Elements can be
     * replaced, but add and remove throw.
     */
    public static List<EnumModeloDocumento> getModelosRegistro() {
        return Arrays.asList(EnumModeloDocumento.modelo02, EnumModeloDocumento.modelo2D);
    }

    public String getCodMod() {
        return codMod;
    }

    public void setCodMod(final String codMod) {
        this.codMod = codMod;
    }

    public String getEcfMod() {
        return ecfMod;
    }

    public void setEcfMod(final String ecfMod) {
        this.ecfMod = ecfMod;
    }

    public String getEcfFab() {
        return ecfFab;
    }

    public void setEcfFab(final String ecfFab) {
        this.ecfFab = ecfFab;
    }

    public String getEcfCx() {
        return ecfCx;
    }

    public void setEcfCx(final String ecfCx) {
        this.ecfCx = ecfCx;
    }

    /**
     * Returns the stored list itself, or null if none was ever set.
     */
    public List<RegistroC405SpedFiscal> getRegistrosC405() {
        return registrosC405;
    }

    public void setRegistrosC405(final List<RegistroC405SpedFiscal> registrosC405) {
        this.registrosC405 = registrosC405;
    }
}
