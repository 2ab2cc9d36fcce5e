/*
 * Maps code 0 to SIM and code 1 to NAO. toString yields the description text.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum MovimentacaoItemSpedFiscalEnum {
	
	SIM(0, "Sim"),
	NAO(1, "Não"),
	;
	
	MovimentacaoItemSpedFiscalEnum(Integer value, String description) {
		this.value = value;
		this.description = description;
	}
	
	private final Integer value;
	private final String description;
	
	/**
	 * Linear lookup by code. Null or an unmatched value such as 2 returns null.
	 */
	public static MovimentacaoItemSpedFiscalEnum fromInt(Integer value) {
		return Arrays.stream(MovimentacaoItemSpedFiscalEnum.values())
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
