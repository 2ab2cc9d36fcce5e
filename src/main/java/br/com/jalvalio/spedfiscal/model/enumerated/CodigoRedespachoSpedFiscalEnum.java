/*
 * Maps the numeric codes 0, 1, 2 and 9 to constants. toString yields the description, so name() is
 * needed for the constant identifier.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum CodigoRedespachoSpedFiscalEnum {
	
	SEM_REDESPACHO(0, "Sem redespacho"),
	CONTA_EMITENTE(1, "Por conta do emitente"),
	CONTA_DESTINATARIO(2, "Por conta do destinatario"),
	OUTROS(9, "Outros"),
	;
	
	CodigoRedespachoSpedFiscalEnum(Integer value, String description) {
		this.value = value;
		this.description = description;
	}
	
	private final Integer value;
	private final String description;
	
	/**
	 * The codes are not contiguous: fromInt(9) gives OUTROS, while fromInt(3) or null gives null.
	 */
	public static CodigoRedespachoSpedFiscalEnum fromInt(Integer value) {
		return Arrays.stream(CodigoRedespachoSpedFiscalEnum.values())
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
