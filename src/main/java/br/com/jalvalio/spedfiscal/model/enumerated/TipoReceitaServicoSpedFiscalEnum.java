/*
 * Seven constants are coded 0 through 5 and 9, each with a label. fromInt decodes a code, toInt
 * and toStr give it as an Integer or as text, and toString gives the label.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum TipoReceitaServicoSpedFiscalEnum {

    RECEITA_PROPRIA_SERVICO_PRESTADO(0, "Receita propria - Serviços prestados"),
    RECEITA_PROPRIA_COBRANCA_DEBITO(1, "Receita propria - Cobrança de debito"),
    RECEITA_PROPRIA_VENDA_MERCADORIA(2, "Receita propria - Venda de mercadorias"),
    RECEITA_PROPRIA_VENDA_SERVICO_PREPAGO(3, "Receita propria - Venda de serviço pre-pago"),
    OUTRA_RECEITA_PROPRIA(4, "Outras receitas proprias"),
    RECEITA_TERCEIROS_COFATURAMENTO(5, "Receita de terceiros (cofaturamento)"),
    /**
     * Codes 6, 7 and 8 are unused, so fromInt returns null for them. This constant's ordinal is 6,
     * not its code 9.
     */
    OUTRAS_RECEITAS_TERCEIROS(9, "Outras receitas de terceiros");

    private final Integer value;
    private final String description;

    TipoReceitaServicoSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Null or an unlisted code, such as 7, yields null.
     */
    public static TipoReceitaServicoSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoReceitaServicoSpedFiscalEnum.values())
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
     * Decimal text of the code, for example "5" for RECEITA_TERCEIROS_COFATURAMENTO.
     */
    public String toStr() {
        return String.valueOf(value);
    }
}
