// Stand-in for the ERP's enum TipoOperacaoVeiculoEnum: only what this project uses.
package br.com.jalvalio.calima.mlf.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

/**
 * New-vehicle operation indicator (EFD C175 IND_VEIC_OPER), written through toValue();
 * mlf_config_efd_icms_ipi.tipo_operacao_veiculo_sped stores the same int.
 */
public enum TipoOperacaoVeiculoEnum {

    VENDA_CONCESSIONARIA(0, "Venda para concessionária"),
    FATURAMENTO_DIRETO(1, "Faturamento direto"),
    VENDA_DIRETA(2, "Venda direta"),
    VENDA_DA_CONCESSIONARIA(3, "Venda da concessionária"),
    OUTROS(9, "Outros");

    private final Integer value;
    private final String description;

    TipoOperacaoVeiculoEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static TipoOperacaoVeiculoEnum fromInt(Integer value) {
        return Arrays.stream(TipoOperacaoVeiculoEnum.values())
                .filter(valorEnum -> Objects.equals(valorEnum.value, value))
                .findFirst()
                .orElse(null);
    }

    /**
     * The code written by the text generator (named in @MapText nameEnumFuncTo).
     */
    public Integer toValue() {
        return value;
    }

    @Override
    public String toString() {
        return description;
    }
}
