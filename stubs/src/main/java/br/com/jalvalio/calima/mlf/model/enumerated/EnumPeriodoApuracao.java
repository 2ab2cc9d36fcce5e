// Stand-in for the ERP's enum EnumPeriodoApuracao: only what this project uses.
package br.com.jalvalio.calima.mlf.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

/**
 * IPI assessment period, as mlf_config_ipi.periodo_apuracao (int) stores it: 1 monthly, 4 ten-day
 * (decendial). Other values (0 on service rows, null) give null from fromInt.
 */
public enum EnumPeriodoApuracao {

    MENSAL(1, "Mensal"),
    DECENDIO(4, "Decendial");

    private final Integer value;
    private final String description;

    EnumPeriodoApuracao(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static EnumPeriodoApuracao fromInt(Integer value) {
        return Arrays.stream(EnumPeriodoApuracao.values())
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
