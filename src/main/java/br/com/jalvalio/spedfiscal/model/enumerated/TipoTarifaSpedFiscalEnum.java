/*
 * Four constants are coded 0, 1, 2 and 9 with abbreviated labels. fromInt resolves a code, toInt
 * returns it, and toString gives the label, for example "C.I." for CI.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum TipoTarifaSpedFiscalEnum {

    EXP(0, "Exp."),
    ENC(1, "Enc."),
    CI(2, "C.I."),
    OUTRA(9, "Outra");

    private final Integer value;
    private final String description;

    TipoTarifaSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Null or codes 3 through 8, and any other unlisted value, give null.
     */
    public static TipoTarifaSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoTarifaSpedFiscalEnum.values())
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
