// Stand-in for the ERP's enum TipoEmitenteSpedFiscalEnum: only what this project uses.
package br.com.jalvalio.calima.mlf.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

/**
 * Issuer indicator (EFD IND_EMIT): 0 own issue, 1 third party; also what tipo_emitente columns store.
 */
public enum TipoEmitenteSpedFiscalEnum {

    proprio(0, "Emissão própria"),
    terceiro(1, "Terceiros");

    private final Integer value;
    private final String description;

    TipoEmitenteSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static TipoEmitenteSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoEmitenteSpedFiscalEnum.values())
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
