/*
 * Maps codes 0 and 1 to the two adjustment constants and back. toString yields the Portuguese
 * label, so code that needs the numeric value must call toInt rather than print the constant.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum TipoAjusteSpedFiscalEnum {

    AJUSTE_DEBITO(0, "Ajuste a débito"),
    AJUSTE_CREDITO(1, "Ajuste a crédito");

    private final Integer value;
    private final String description;

    TipoAjusteSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns null for any code other than 0 or 1, including null.
     */
    public static TipoAjusteSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoAjusteSpedFiscalEnum.values())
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
