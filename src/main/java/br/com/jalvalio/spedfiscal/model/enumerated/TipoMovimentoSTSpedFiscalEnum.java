/*
 * Two constants are coded 0 and 1 with readable labels. fromInt resolves a code, toInt returns it,
 * and toString returns the label.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum TipoMovimentoSTSpedFiscalEnum {

    SEM_OPERACAO_ST(0, "Sem operações com ST"),
    COM_OPERACAO_ST(1, "Com operações com ST");

    private final Integer value;
    private final String description;

    TipoMovimentoSTSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Scans the values in declaration order; null or a code other than 0 and 1 returns null.
     */
    public static TipoMovimentoSTSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoMovimentoSTSpedFiscalEnum.values())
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
