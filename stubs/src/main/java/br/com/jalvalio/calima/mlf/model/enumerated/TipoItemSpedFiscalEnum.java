// Stand-in for the ERP's enum TipoItemSpedFiscalEnum: only what this project uses.
package br.com.jalvalio.calima.mlf.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

/**
 * Item type (EFD 0200 TIPO_ITEM), as ger_tipo_produto.tipo_item (varchar(2)) stores it. The text
 * generator writes it through toStr() ("00" .. "10", "99"); there is deliberately no toInt().
 */
public enum TipoItemSpedFiscalEnum {

    MERCADORIA_REVENDA("00", "Mercadoria para Revenda"),
    MATERIA_PRIMA("01", "Matéria-prima"),
    EMBALAGEM("02", "Embalagem"),
    PRODUTO_EM_PROCESSO("03", "Produto em Processo"),
    PRODUTO_ACABADO("04", "Produto Acabado"),
    SUBPRODUTO("05", "Subproduto"),
    PRODUTO_INTERMEDIARIO("06", "Produto Intermediário"),
    MATERIAL_USO_CONSUMO("07", "Material de Uso e Consumo"),
    ATIVO_IMOBILIZADO("08", "Ativo Imobilizado"),
    SERVICOS("09", "Serviços"),
    OUTROS_INSUMOS("10", "Outros insumos"),
    OUTRAS("99", "Outras");

    private final String value;
    private final String description;

    TipoItemSpedFiscalEnum(String value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static TipoItemSpedFiscalEnum fromStr(String value) {
        return Arrays.stream(TipoItemSpedFiscalEnum.values())
                .filter(valorEnum -> Objects.equals(valorEnum.value, value))
                .findFirst()
                .orElse(null);
    }

    /**
     * The code as the EFD layout writes it, unlike toString, which gives the description.
     */
    public String toStr() {
        return value;
    }

    @Override
    public String toString() {
        return description;
    }
}
