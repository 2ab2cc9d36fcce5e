/*
 * Two constants are coded 0 and 1, and their labels state whether a block carries data. fromInt
 * resolves a code, toInt returns it, and toString returns the label.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum TipoMovimentoSpedFiscalEnum {

    /**
     * Code 0 means data is present and 1 means none, the reverse of reading the code as a
     * true/false flag. Compare constants instead of testing the number.
     */
    BLOCO_COM_DADOS_INFORMADOS(0, "Bloco com dados informados"),
    BLOCO_SEM_DADOS_INFORMADOS(1, "Bloco sem dados informados");

    private final Integer value;
    private final String description;

    TipoMovimentoSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    public static TipoMovimentoSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoMovimentoSpedFiscalEnum.values())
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
