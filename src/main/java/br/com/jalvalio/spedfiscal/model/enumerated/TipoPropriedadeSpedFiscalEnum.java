/*
 * Three constants are coded 0, 1 and 2, each with a label. fromInt resolves a code, toInt returns
 * it, and toString returns the label.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum TipoPropriedadeSpedFiscalEnum {

    /**
     * Here the ordinals match the codes. fromInt compares codes, though, so inserting a constant
     * mid-list leaves decoding unchanged as long as each code stays unique.
     */
    PROPRIEDADE_INFORMANTE_EM_SEU_PODER(0, "Propriedade do informante e em seu poder"),
    PROPRIEDADE_INFORMANTE_POSSE_TERCEIROS(1, "Propriedade do informante e em posse de terceiros"),
    PROPRIEDADE_TERCEIROS_POSSE_INFORMANTE(2, "Propriedade de terceiros e em posse do informante");

    private final Integer value;
    private final String description;

    TipoPropriedadeSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Null or any code above 2 returns null.
     */
    public static TipoPropriedadeSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoPropriedadeSpedFiscalEnum.values())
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
