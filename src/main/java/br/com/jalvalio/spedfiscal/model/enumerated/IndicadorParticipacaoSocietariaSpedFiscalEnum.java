/*
 * Maps the numeric codes 0 and 1 to constants. toString returns the description text, and toInt
 * the code.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum IndicadorParticipacaoSocietariaSpedFiscalEnum {
	
	SOCIO(0, "Sócio"),
	NAO_SOCIO(1, "Não Sócio"),
	;
	
	IndicadorParticipacaoSocietariaSpedFiscalEnum(Integer value, String description) {
		this.value = value;
		this.description = description;
	}
	
	private final Integer value;
	private final String description;
	
	/**
	 * Scans values() with Objects.equals. A null or unknown code, for example 7, returns null
	 * instead of throwing.
	 */
	public static IndicadorParticipacaoSocietariaSpedFiscalEnum fromInt(Integer value) {
		return Arrays.stream(IndicadorParticipacaoSocietariaSpedFiscalEnum.values())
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
