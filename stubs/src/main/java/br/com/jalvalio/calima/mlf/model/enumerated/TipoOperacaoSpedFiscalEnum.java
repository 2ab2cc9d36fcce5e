// Stand-in for the ERP's enum TipoOperacaoSpedFiscalEnum: only what this project uses.
package br.com.jalvalio.calima.mlf.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

/**
 * Operation indicator (EFD IND_OPER): 0 entry, 1 exit; also what tipo_operacao columns store.
 */
public enum TipoOperacaoSpedFiscalEnum {

    entrada(0, "Entrada"),
    saida(1, "Saída");

    private final Integer value;
    private final String description;

    TipoOperacaoSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static TipoOperacaoSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoOperacaoSpedFiscalEnum.values())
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
