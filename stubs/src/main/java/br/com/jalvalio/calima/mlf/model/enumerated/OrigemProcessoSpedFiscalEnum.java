// Stand-in for the ERP's enum OrigemProcessoSpedFiscalEnum: only what this project uses.
package br.com.jalvalio.calima.mlf.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

/**
 * Origin of a process (EFD E116/E316/1926 IND_PROC), written through toInt().
 */
public enum OrigemProcessoSpedFiscalEnum {

    SEFAZ(0, "SEFAZ"),
    JUSTICA_FEDERAL(1, "Justiça Federal"),
    JUSTICA_ESTADUAL(2, "Justiça Estadual"),
    OUTROS(9, "Outros");

    private final Integer value;
    private final String description;

    OrigemProcessoSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static OrigemProcessoSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(OrigemProcessoSpedFiscalEnum.values())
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
