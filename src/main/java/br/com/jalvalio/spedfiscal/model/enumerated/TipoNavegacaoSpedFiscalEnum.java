/*
 * Two constants are coded 0 and 1 with labels. fromInt resolves a code to a constant, toInt
 * returns the code, and toString returns the label.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum TipoNavegacaoSpedFiscalEnum {

    INTERIOR(0, "Interior"),
    CABOTAGEM(1, "Cabotagem");

    private final Integer value;
    private final String description;

    TipoNavegacaoSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Null or any code other than 0 or 1 yields null.
     */
    public static TipoNavegacaoSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoNavegacaoSpedFiscalEnum.values())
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
