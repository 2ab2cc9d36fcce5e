/*
 * Maps the numeric codes 0 and 1 to constants, one for each description. toString returns the
 * description text, not the constant name, so use name() when the identifier is needed.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum IndicadorMovimentoICMSDiferencialSpedFiscalEnum {
	
	SEM_OPERACOES(0, "Sem operações com ICMS Diferencial de Alíquota da UF de Origem/Destino"),
	COM_OPERACOES(1, "Com operações de ICMS Diferencial de Alíquota da UF de Origem/Destino"),
	;
	
	IndicadorMovimentoICMSDiferencialSpedFiscalEnum(Integer value, String description) {
		this.value = value;
		this.description = description;
	}
	
	private final Integer value;
	private final String description;
	
	/**
	 * Linear lookup by code with Objects.equals. Null or any code other than 0 or 1 yields null.
	 */
	public static IndicadorMovimentoICMSDiferencialSpedFiscalEnum fromInt(Integer value) {
		return Arrays.stream(IndicadorMovimentoICMSDiferencialSpedFiscalEnum.values())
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
