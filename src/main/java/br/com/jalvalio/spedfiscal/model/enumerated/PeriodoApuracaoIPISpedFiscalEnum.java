/*
 * Pairs each constant with an integer code and a display label. fromInt turns a code back into its
 * constant and toInt returns the code. toString returns the label rather than the constant name,
 * so string concatenation prints "Mensal", not "MENSAL".
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum PeriodoApuracaoIPISpedFiscalEnum {

    MENSAL(0, "Mensal"),
    DECENDIAL(1, "Decendial");

    private final Integer value;
    private final String description;

    PeriodoApuracaoIPISpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Scans the constants in declaration order and returns null for null or for any code other
     * than 0 and 1, instead of throwing.
     */
    public static PeriodoApuracaoIPISpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(PeriodoApuracaoIPISpedFiscalEnum.values())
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
