// Stand-in for the ERP's enum EnumTipoGeracaoInventario: only what this project uses.
package br.com.jalvalio.calima.ger.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

/**
 * How an inventory was made, as ger_inventario.tipo_geracao (int) stores it: 0 manual, 1 automatic
 * (what f_calcular_inventario writes).
 */
public enum EnumTipoGeracaoInventario {

    manual(0, "Manual"),
    automatico(1, "Automático");

    private final Integer value;
    private final String description;

    EnumTipoGeracaoInventario(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static EnumTipoGeracaoInventario fromInt(Integer value) {
        return Arrays.stream(EnumTipoGeracaoInventario.values())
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
