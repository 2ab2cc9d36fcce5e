/*
 * Maps the numeric codes 0 and 1 to constants. toInt gives the code, and toString the description
 * text.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum DocumentoArrecadacaoSpedFiscalEnum {
	
	DOCUMENTO_ESTADUAL_ARRECADACAO(0, "Documento estadual de arrecadação"),
	GNRE(1, "GNRE"),
	;
	
	DocumentoArrecadacaoSpedFiscalEnum(Integer value, String description) {
		this.value = value;
		this.description = description;
	}
	
	private final Integer value;
	private final String description;
	
	/**
	 * Linear scan with Objects.equals. Null or any code other than 0 or 1 returns null, so callers
	 * must check the result.
	 */
	public static DocumentoArrecadacaoSpedFiscalEnum fromInt(Integer value) {
		return Arrays.stream(DocumentoArrecadacaoSpedFiscalEnum.values())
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
