/*
 * Maps the numeric codes 0 and 1 to constants. toString returns the description text, not the
 * constant name.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum NaturezaFreteSpedFiscalEnum {
	
	NEGOCIAVEL(0, "Negociável"),
	NAO_NEGOCIAVEL(1, "Não Negociável"),
	;
	
	NaturezaFreteSpedFiscalEnum(Integer value, String description) {
		this.value = value;
		this.description = description;
	}
	
	private final Integer value;
	private final String description;
	
	/**
	 * Scans values() in declaration order. A null or unmatched code gives null rather than an
	 * exception.
	 */
	public static NaturezaFreteSpedFiscalEnum fromInt(Integer value) {
		return Arrays.stream(NaturezaFreteSpedFiscalEnum.values())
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
