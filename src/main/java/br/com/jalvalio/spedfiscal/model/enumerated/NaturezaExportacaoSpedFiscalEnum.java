/*
 * Maps the numeric codes 0 and 1 to constants. fromInt reverses toInt, and toString returns the
 * description instead of the name.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum NaturezaExportacaoSpedFiscalEnum {
	
	EXPORTACAO_DIRETA(0, "Exportação direta"),
	EXPORTACAO_INDIRETA(1, "Exportação indireta"),
	;
	
	NaturezaExportacaoSpedFiscalEnum(Integer value, String description) {
		this.value = value;
		this.description = description;
	}
	
	private final Integer value;
	private final String description;
		
	/**
	 * Compares codes with Objects.equals, so fromInt(null) returns null, as any code other than 0
	 * or 1 does.
	 */
	public static NaturezaExportacaoSpedFiscalEnum fromInt(Integer value) {
		return Arrays.stream(NaturezaExportacaoSpedFiscalEnum.values())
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
