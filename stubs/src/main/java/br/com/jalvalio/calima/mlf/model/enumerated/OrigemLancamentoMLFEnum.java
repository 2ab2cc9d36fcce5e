// Stand-in for the ERP's enum OrigemLancamentoMLFEnum: only what this project uses.
package br.com.jalvalio.calima.mlf.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

/**
 * Origin of a fiscal record, as ger_inventario.origem_lancamento (int) stores it: 0 manual, 1 made by
 * the SPED generation.
 */
public enum OrigemLancamentoMLFEnum {

    MANUAL(0, "Manual"),
    SPED(1, "SPED Fiscal");

    private final Integer value;
    private final String description;

    OrigemLancamentoMLFEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static OrigemLancamentoMLFEnum fromInt(Integer value) {
        return Arrays.stream(OrigemLancamentoMLFEnum.values())
                .filter(valorEnum -> Objects.equals(valorEnum.value, value))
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
