/*
 * Maps the numeric codes 0 and 1 to constants. fromInt does the reverse lookup, and toString
 * returns the description text, not the constant name.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum CodigoFinalidadeSpedFiscalEnum {
	
	REMESSA_ARQUIVO_ORIGINAL(0, "Remessa do arquivo original"),
	REMESSA_ARQUIVO_SUBSTITUTO(1, "Remessa do arquivo substituto"),
	;
	
	CodigoFinalidadeSpedFiscalEnum(Integer value, String description) {
		this.value = value;
		this.description = description;
	}
	
	private final Integer value;
	private final String description;
	
	/**
	 * Scans values() with Objects.equals. A null or unknown code, such as 2, gives null instead of
	 * an exception.
	 */
	public static CodigoFinalidadeSpedFiscalEnum fromInt(Integer value) {
		return Arrays.stream(CodigoFinalidadeSpedFiscalEnum.values())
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
