/*
 * Four constants have codes 0, 1, 9 and 2. fromInt decodes a code, toInt and toStr return it as an
 * Integer or as text, and toString returns the label.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum TipoPagamentoSpedFiscalEnum {

    /**
     * The constants are not in code order, so ordinal and code differ: SEM_PAGAMENTO has ordinal 2
     * but code 9, and OUTROS has ordinal 3 but code 2. Persist toInt, not ordinal.
     */
    AVISTA(0, "À Vista"),
    APRAZO(1, "À Prazo"),
    SEM_PAGAMENTO(9, "Sem Pagamento"),
    OUTROS(2, "Outros");

    private final Integer value;
    private final String description;

    TipoPagamentoSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Matches by code, not by position, so fromInt(2) yields OUTROS.
     */
    public static TipoPagamentoSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoPagamentoSpedFiscalEnum.values())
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

    public String toStr() {
        return String.valueOf(value);
    }
}
