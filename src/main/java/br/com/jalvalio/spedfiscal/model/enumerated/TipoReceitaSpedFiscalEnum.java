/*
 * Two constants are coded 0 and 1 with labels. fromInt resolves a code, toInt and toStr give the
 * code as an Integer or as text, and toString gives the label.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum TipoReceitaSpedFiscalEnum {

    RECEITA_PROPRIA(0, "Receita Própria"),
    RECEITA_TERCEIROS(1, "Receita de Terceiros");

    private final Integer value;
    private final String description;

    TipoReceitaSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns null for null or for any code other than 0 and 1.
     */
    public static TipoReceitaSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoReceitaSpedFiscalEnum.values())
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

    /**
     * For example, RECEITA_TERCEIROS yields "1", while toString yields "Receita de Terceiros".
     */
    public String toStr() {
        return String.valueOf(value);
    }
}
