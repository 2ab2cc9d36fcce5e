/*
 * Maps the numeric codes 0 and 1 to constants. fromInt reverses toInt, and toString returns the
 * description text.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum IndicadorEscolaridadeProfSpedFiscalEnum {
	
	NIVEL_SUPERIOR(0, "Nível superior"),
	NIVEL_MEDIO(1, "Nível médio"),
	;
	
	IndicadorEscolaridadeProfSpedFiscalEnum(Integer value, String description) {
		this.value = value;
		this.description = description;
	}
	
	private final Integer value;
	private final String description;
	
	/**
	 * Uses Objects.equals, so fromInt(null) and codes such as 2 both give null rather than an
	 * exception.
	 */
	public static IndicadorEscolaridadeProfSpedFiscalEnum fromInt(Integer value) {
		return Arrays.stream(IndicadorEscolaridadeProfSpedFiscalEnum.values())
				.filter(valorEnum -> Objects.equals(valorEnum.toInt(), value))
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
