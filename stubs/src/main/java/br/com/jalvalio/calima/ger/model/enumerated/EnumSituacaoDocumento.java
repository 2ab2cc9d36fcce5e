// Stand-in for the ERP's enum EnumSituacaoDocumento: only what this project uses.
package br.com.jalvalio.calima.ger.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

/**
 * Situation of a document as ger_entrada/ger_saida.situacao (int) stores it. 0 to 8 are the EFD
 * COD_SIT codes (toStr gives them as two digits); ajuste (9) and devolucaoRetorno (10) exist only in
 * the ERP and are reported as normal.
 */
public enum EnumSituacaoDocumento {

    normal(0, "Documento regular"),
    extemporaneo(1, "Escrituração extemporânea de documento regular"),
    cancelado(2, "Documento cancelado"),
    extemporaneoCancelado(3, "Escrituração extemporânea de documento cancelado"),
    denegada(4, "NF-e, NFC-e ou CT-e denegado"),
    numeracaoInutilizada(5, "NF-e, NFC-e ou CT-e com numeração inutilizada"),
    complementar(6, "Documento fiscal complementar"),
    complementarExtemporaneo(7, "Escrituração extemporânea de documento complementar"),
    regimeEspecial(8, "Documento fiscal emitido com base em regime especial ou norma específica"),
    ajuste(9, "Documento de ajuste"),
    devolucaoRetorno(10, "Devolução/retorno");

    private final Integer value;
    private final String description;

    EnumSituacaoDocumento(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static EnumSituacaoDocumento fromInt(Integer value) {
        return Arrays.stream(EnumSituacaoDocumento.values())
                .filter(valorEnum -> Objects.equals(valorEnum.value, value))
                .findFirst()
                .orElse(null);
    }

    public Integer toInt() {
        return value;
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
