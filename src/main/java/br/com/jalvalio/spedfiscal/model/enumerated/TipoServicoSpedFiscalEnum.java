/*
 * Six constants are coded 0 through 4 and 9, each with a label. fromInt decodes a code, toInt and
 * toStr return it as an Integer or as text, and toString returns the label.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum TipoServicoSpedFiscalEnum {

    TELEFONIA(0, "Telefonia"),
    COMUNICACAO_DADOS(1, "Comunicação de dados"),
    TV_ASSINATURA(2, "TV por assinatura"),
    ACESSO_INTERNET(3, "Provimento de acesso à Internet"),
    MULTIMIDIA(4, "Multimídia"),
    OUTROS(9, "Outros");

    private final Integer value;
    private final String description;

    TipoServicoSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Codes 5 through 8 are unassigned and return null, as does null input.
     */
    public static TipoServicoSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoServicoSpedFiscalEnum.values())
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

    /**
     * For example, OUTROS yields "9", while toString yields "Outros".
     */
    public String toStr() {
        return String.valueOf(value);
    }
}
