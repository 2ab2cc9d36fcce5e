/*
 * Unlike the integer-coded enums beside it, each constant here is keyed by a two-letter string
 * code with a label. fromStr decodes a code, toStr returns it, and toString returns the label.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum TipoMovimentoAtivoSpedFiscalEnum {

    /**
     * Each code is two uppercase letters and must stay unique, since fromStr returns the first
     * constant whose code matches.
     */
    SALDO_INICIAL("SI", "Saldo inicial de bens imobilizados"),
    IMOBILIZACAO_BEM_INDIVIDUAL("IM", "Imobilização de bem individual"),
    IMOBILIZACAO_EM_ANDAMENTO("IA", "Imobilização em Andamento - Componente"),
    CONCLUSAO_DE_IMOBILIZACAO_EM_ANDAMENTO("CI", "Conclusão de Imobilização em Andamento – Bem Resultante"),
    IMOBILIZACAO_ORIUNDA_ATIVO_CIRCULANTE("MC", "Imobilização oriunda do Ativo Circulante"),
    BAIXA_BEM("BA", "Baixa do bem - Fim do período de apropriação"),
    ALIENACAO_TRANSFERENCIA("AT", "Alienação ou Transferência;"),
    PERECIMENTO_EXTRAVIO_DETERIORACAO("PE", "Perecimento, Extravio ou Deterioração"),
    OUTRAS_SAIDAS_IMOBILIZADO("OT", "Outras Saídas do Imobilizado");

    private final String value;
    private final String description;

    TipoMovimentoAtivoSpedFiscalEnum(String value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Matching is exact and case-sensitive through String equality, so "si" or " SI" returns null,
     * as do null and any unlisted code. For example, "BA" yields BAIXA_BEM.
     */
    public static TipoMovimentoAtivoSpedFiscalEnum fromStr(String value) {
        return Arrays.stream(TipoMovimentoAtivoSpedFiscalEnum.values())
                .filter((valorEnum) -> Objects.equals(valorEnum.toStr(), value))
                .findFirst()
                .orElse(null);
    }

    /**
     * Returns the stored two-letter code, the form to write out, as opposed to toString's label.
     */
    public String toStr() {
        return value;
    }

    @Override
    public String toString() {
        return description;
    }
}
