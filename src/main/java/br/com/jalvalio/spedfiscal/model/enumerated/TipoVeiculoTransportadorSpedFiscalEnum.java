/*
 * Maps the carrier vehicle kind to its integer code, 0 or 1, and a label. fromInt reverses toInt,
 * and toString returns the label rather than the constant name.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum TipoVeiculoTransportadorSpedFiscalEnum {
	
	EMBARCACAO(0, "Embarcação"),
	EMPURRADOR_REBOCADOR(1, "Empurrador/Rebocador");
	
	private final Integer value;
	private final String description;
	
	TipoVeiculoTransportadorSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }
	
	/**
	 * Uses the same linear scan as the other enums. A code other than 0 or 1, or a null argument,
	 * returns null instead of throwing.
	 */
	public static TipoVeiculoTransportadorSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoVeiculoTransportadorSpedFiscalEnum.values())
            .filter(valorEnum -> Objects.equals(valorEnum.toInt(), value))
            .findFirst()
            .orElse(null);
    }
	
	public Integer toInt() {
        return value;
    }
	
	public String toString() {
        return description;
    }
	
}
