/*
 * Two constants are coded 1 and 2. fromInt decodes a code, toInt and toStr return it as an Integer
 * or as text, and toString returns the label.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum TipoMercadoriaSpedFiscalEnum {

    BEM(1, "Bem"),
    COMPONENTE(2, "Componente");

    private final Integer value;
    private final String description;

    TipoMercadoriaSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Codes begin at 1, so 0 returns null, as does null.
     */
    public static TipoMercadoriaSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoMercadoriaSpedFiscalEnum.values())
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
     * For example, COMPONENTE yields "2", while its toString yields "Componente".
     */
    public String toStr() {
        return String.valueOf(value);
    }
}
