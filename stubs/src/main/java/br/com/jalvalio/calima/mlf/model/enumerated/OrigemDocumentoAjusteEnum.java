// Stand-in for the ERP's enum OrigemDocumentoAjusteEnum: only what this project uses.
package br.com.jalvalio.calima.mlf.model.enumerated;

import java.util.Arrays;

/**
 * Origin of an IPI adjustment document (EFD E530 IND_DOC), as mlf_debito_credito_ipi.origem_documento_ajuste
 * (int) stores it.
 */
public enum OrigemDocumentoAjusteEnum {

    PROCESSO_JUDICIAL(0, "Processo Judicial"),
    PROCESSO_ADMINISTRATIVO(1, "Processo Administrativo"),
    PER_DCOMP(2, "PER/DCOMP"),
    DOCUMENTO_FISCAL(3, "Documento Fiscal"),
    OUTROS(9, "Outros");

    private final Integer value;
    private final String description;

    OrigemDocumentoAjusteEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Takes the raw value of a row map: an Integer (or any Number) code; null, another type or an
     * unknown code gives null.
     */
    public static OrigemDocumentoAjusteEnum fromInt(Object value) {
        if (!(value instanceof Number)) {
            return null;
        }
        int code = ((Number) value).intValue();
        return Arrays.stream(OrigemDocumentoAjusteEnum.values())
                .filter(valorEnum -> valorEnum.value == code)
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
