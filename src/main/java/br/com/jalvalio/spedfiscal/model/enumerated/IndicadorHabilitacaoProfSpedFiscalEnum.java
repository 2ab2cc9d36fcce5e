/*
 * Maps the numeric codes 0 and 1 to constants. fromInt reverses toInt, and toString gives the
 * description instead of the constant name.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum IndicadorHabilitacaoProfSpedFiscalEnum {
	
	PROFISSIONAL_HABILITADO(0, "Profissional habilitado"),
	PROFISSIONAL_NAO_HABILITADO(1, "Profissional não habilitado"),
	;
	
	IndicadorHabilitacaoProfSpedFiscalEnum(Integer value, String description) {
		this.value = value;
		this.description = description;
	}
	
	private final Integer value;
	private final String description;
	
	/**
	 * Scans every constant in declaration order. A null argument or a code with no match returns
	 * null.
	 */
	public static IndicadorHabilitacaoProfSpedFiscalEnum fromInt(Integer value) {
		return Arrays.stream(IndicadorHabilitacaoProfSpedFiscalEnum.values())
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
