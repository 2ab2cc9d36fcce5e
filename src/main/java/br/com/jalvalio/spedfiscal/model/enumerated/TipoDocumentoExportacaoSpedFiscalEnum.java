/*
 * Two constants are coded 0 and 1 with readable labels. fromInt turns a stored code into a
 * constant and toInt returns the code. toString returns the label, so printing a constant shows
 * "Declaração exportação" rather than its name.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum TipoDocumentoExportacaoSpedFiscalEnum {

    DECLARACAO_EXPORTACAO(0, "Declaração exportação"),
    DECLARACAO_SIMPLIFICADA_EXPORTACAO(1, "Declaração simplificada exportação");

    private final Integer value;
    private final String description;

    TipoDocumentoExportacaoSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Any code outside 0 and 1, or null, returns null, so callers receive null rather than an
     * exception.
     */
    public static TipoDocumentoExportacaoSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoDocumentoExportacaoSpedFiscalEnum.values())
                .filter((valorEnum) -> Objects.equals(valorEnum.toInt(), value))
                .findFirst()
                .orElse(null);
    }

    public Integer toInt() {
        return value;
    }

    @Override
    public String toString() {
        return description;
    }
}
