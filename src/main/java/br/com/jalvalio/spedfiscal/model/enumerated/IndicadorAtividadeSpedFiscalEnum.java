/*
 * Maps the numeric codes 0 and 1 to constants. toString returns the description text instead of
 * the name.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum IndicadorAtividadeSpedFiscalEnum {
	
	INDUSTRIAL(0, "Industrial ou equiparado a industrial"),
	OUTROS(1, "Outros"),
	;
	
	IndicadorAtividadeSpedFiscalEnum(Integer value, String description) {
		this.value = value;
		this.description = description;
	}
	
	private final Integer value;
	private final String description;
	
	/**
	 * Linear scan over values(). A null or unmatched code returns null, so it never throws for bad
	 * input.
	 */
	public static IndicadorAtividadeSpedFiscalEnum fromInt(Integer value) {
		return Arrays.stream(IndicadorAtividadeSpedFiscalEnum.values())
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
