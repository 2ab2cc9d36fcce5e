/*
 * Four constants have codes 0, 1, 2 and 9. fromInt decodes a code, toInt returns it as an Integer,
 * toStr returns it as text, and toString returns the label.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum TipoFreteSpedFiscalEnum {

    EMITENTE(0, "Por conta do emitente"),
    DESTINATARIO_REMETENTE(1, "Por conta do destinatário/remetente"),
    TERCEIRO(2, "Por conta de terceiros"),
    SEMFRETE(9, "Sem frete");

    private final Integer value;
    private final String description;

    TipoFreteSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Code 9 maps to SEMFRETE, while 3 through 8 and null return null.
     */
    public static TipoFreteSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoFreteSpedFiscalEnum.values())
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
     * Yields the code in decimal: for example, "9" for SEMFRETE, where toString yields "Sem
     * frete".
     */
    public String toStr() {
        return String.valueOf(value);
    }
}
