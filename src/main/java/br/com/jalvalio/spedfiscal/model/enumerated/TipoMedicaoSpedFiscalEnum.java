/*
 * Two constants are coded 0 and 1 with labels. fromInt maps a code back to its constant, toInt
 * gives the code, and toString gives the label.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum TipoMedicaoSpedFiscalEnum {

    ANALOGICO(0, "Analógico"),
    DIGITAL(1, "Digital");

    private final Integer value;
    private final String description;

    TipoMedicaoSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Null or any code other than 0 and 1 yields null.
     */
    public static TipoMedicaoSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoMedicaoSpedFiscalEnum.values())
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
