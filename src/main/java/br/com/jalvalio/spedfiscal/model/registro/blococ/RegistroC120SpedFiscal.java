/*
 * Models the import-complement line C120 as five annotated fields at positions 2 to 6. All five
 * are set by one constructor after the record code, with no checks, so null arguments stay null
 * fields.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.enumerated.DocumentoImportacaoSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Registro C120 - Complemento de documento - operações de importação (códigos 01, 1B e 55).
 */
public class RegistroC120SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * 0 for a declaração de importação, 1 for the simplified one.
     */
    @MapText(index = 2, size = 1, format = EnumDataFormat.integer)
    private DocumentoImportacaoSpedFiscalEnum codDocImp;

    /**
     * No declared size here or on the string at position 6, so the generator gets no width for
     * either.
     */
    @MapText(index = 3, format = EnumDataFormat.alfaNumeric)
    private String numDocImp;

    /**
     * PIS and COFINS amounts use the numeric format with no size or decimal attribute, so the
     * generator's defaults apply; C321 sets decimal = 3 to override that default for a quantity.
     */
    @MapText(index = 4, format = EnumDataFormat.numeric)
    private BigDecimal pisImp;

    @MapText(index = 5, format = EnumDataFormat.numeric)
    private BigDecimal cofinsImp;

    @MapText(index = 6, format = EnumDataFormat.alfaNumeric)
    private String numAcdraw;

    public RegistroC120SpedFiscal(final DocumentoImportacaoSpedFiscalEnum codDocImp,
                                  final String numDocImp,
                                  final BigDecimal pisImp,
                                  final BigDecimal cofinsImp,
                                  final String numAcdraw) {
        this.setReg("C120");
        this.codDocImp = codDocImp;
        this.numDocImp = numDocImp;
        this.pisImp = pisImp;
        this.cofinsImp = cofinsImp;
        this.numAcdraw = numAcdraw;
    }
}
