/*
 * Six constants are numbered 1 through 6, each with a display label. fromInt resolves a stored
 * code back to its constant, toInt gives the code, and toString gives the label.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum TipoAssinanteSpedFiscalEnum {

    COMERCIAL_INDUSTRIAL(1, "Comercial/Industrial"),
    PODER_PUBLICO(2, "Poder Público"),
    RESIDENCIAL(3, "Residencial/Pessoa física"),
    PUBLICO(4, "Público"),
    SEMI_PUBLICO(5, "Semi-Público"),
    OUTROS(6, "Outros");

    private final Integer value;
    private final String description;

    TipoAssinanteSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Codes start at 1, so 0 matches nothing and yields null, as does null input. Objects.equals
     * compares the boxed Integers by value, not by identity.
     */
    public static TipoAssinanteSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoAssinanteSpedFiscalEnum.values())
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
