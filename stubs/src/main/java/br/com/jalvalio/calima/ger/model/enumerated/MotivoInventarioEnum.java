// Stand-in for the ERP's enum MotivoInventarioEnum: only what this project uses.
package br.com.jalvalio.calima.ger.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

/**
 * Reason of an inventory (EFD H005 MOT_INV), as ger_inventario.motivo_inventario (varchar(2)) stores it.
 */
public enum MotivoInventarioEnum {

    FIM_PERIODO("01", "No final no período"),
    MUDANCA_FORMA_TRIBUTACAO("02", "Na mudança de forma de tributação da mercadoria (ICMS)"),
    BAIXA_CADASTRAL("03", "Na solicitação da baixa cadastral, paralisação temporária e outras situações"),
    ALTERACAO_REGIME_PAGAMENTO("04", "Na alteração de regime de pagamento – condição do contribuinte"),
    DETERMINACAO_FISCOS("05", "Por determinação dos fiscos"),
    CONTROLE_MERCADORIAS_ST("06", "Para controle das mercadorias sujeitas ao regime de substituição tributária – restituição/ressarcimento/complementação");

    private final String value;
    private final String description;

    MotivoInventarioEnum(String value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Inverse of value(); null or an unknown code gives null.
     */
    public static MotivoInventarioEnum fromValue(String value) {
        return Arrays.stream(MotivoInventarioEnum.values())
                .filter(valorEnum -> Objects.equals(valorEnum.value, value))
                .findFirst()
                .orElse(null);
    }

    /**
     * The code as stored and written, e.g. "01".
     */
    public String value() {
        return value;
    }

    @Override
    public String toString() {
        return description;
    }
}
