/*
 * Two constants are coded 0 and 1 with labels. fromInt maps a stored code to its constant, toInt
 * returns the code, and toString returns the label rather than the constant name.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum TipoOperacaoServicoSpedFiscalEnum {

    AQUISICAO(0, "Aquisição"),
    PRESTACAO(1, "Prestação");

    private final Integer value;
    private final String description;

    TipoOperacaoServicoSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * A linear scan over the two constants; null or an unlisted code returns null.
     */
    public static TipoOperacaoServicoSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoOperacaoServicoSpedFiscalEnum.values())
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
