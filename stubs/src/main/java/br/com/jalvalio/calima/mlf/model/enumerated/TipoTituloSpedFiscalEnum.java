// Stand-in for the ERP's enum TipoTituloSpedFiscalEnum: only what this project uses.
package br.com.jalvalio.calima.mlf.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

/**
 * Credit title type (EFD C140 IND_TIT). ger_conta_pagar/receber.tipo_titulo stores the two-digit code;
 * the text generator writes it through toStr() ("00" .. "99"); there is deliberately no toInt().
 */
public enum TipoTituloSpedFiscalEnum {

    DUPLICATA(0, "Duplicata"),
    CHEQUE(1, "Cheque"),
    PROMISSORIA(2, "Promissória"),
    RECIBO(3, "Recibo"),
    OUTROS(99, "Outros");

    private final Integer value;
    private final String description;

    TipoTituloSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static TipoTituloSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoTituloSpedFiscalEnum.values())
                .filter(valorEnum -> Objects.equals(valorEnum.value, value))
                .findFirst()
                .orElse(null);
    }

    /**
     * The code as two digits, e.g. "02", unlike toString, which gives the description.
     */
    public String toStr() {
        return String.format("%02d", value);
    }

    @Override
    public String toString() {
        return description;
    }
}
