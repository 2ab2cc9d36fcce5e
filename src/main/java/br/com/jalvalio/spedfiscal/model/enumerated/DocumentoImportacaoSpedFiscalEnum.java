/*
 * Maps the numeric codes 0 and 1 to constants. fromInt reverses toInt, and toString returns the
 * description text.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum DocumentoImportacaoSpedFiscalEnum {
	
	DECLARACAO_IMPORTACAO(0, "Declaração de importação"),
	DECLARACAO_SIMPLIFICADA_IMPORTACAO(1, "Declaração simplificada de importação"),
	;
	
	DocumentoImportacaoSpedFiscalEnum(Integer value, String description) {
		this.value = value;
		this.description = description;
	}
	
	private final String description;
	private final Integer value;
	
	/**
	 * Compares codes with Objects.equals, so a null argument matches nothing and the method
	 * returns null, as any unknown code such as 5 does.
	 */
	public static DocumentoImportacaoSpedFiscalEnum fromInt(Integer value) {
		return Arrays.stream(DocumentoImportacaoSpedFiscalEnum.values())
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
