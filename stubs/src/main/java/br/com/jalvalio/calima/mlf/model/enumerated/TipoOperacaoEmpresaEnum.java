// Stand-in for the ERP's enum TipoOperacaoEmpresaEnum: only what this project uses.
package br.com.jalvalio.calima.mlf.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

/**
 * Kind of operations of the company, as mlf_config_efd_icms_ipi.tipo_operacao_empresa_sped (int) stores it.
 */
public enum TipoOperacaoEmpresaEnum {

    OUTRAS_OPERACOES(0, "Outras operações"),
    OPERACOES_VEICULOS_NOVOS(1, "Operações com veículos novos");

    private final Integer value;
    private final String description;

    TipoOperacaoEmpresaEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static TipoOperacaoEmpresaEnum fromInt(Integer value) {
        return Arrays.stream(TipoOperacaoEmpresaEnum.values())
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
