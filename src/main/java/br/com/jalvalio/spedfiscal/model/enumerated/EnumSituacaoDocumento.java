/*
 * Maps the numeric codes 0 to 8 to constants, with the usual reverse lookup and description text.
 * It also marks four of the constants as cancelled and gives the code as text through
 * TextFunc.completeLeft.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import novelty.function.TextFunc;

public enum EnumSituacaoDocumento {

	NORMAL(0, "Normal"),
	EXTEMPORANEO(1, "Extemporâneo"),
	CANCELADO(2, "Cancelado"),
	EXTEMPORANEO_CANCELADO(3, "Extemporâneo Cancelado"),
	DENEGADA(4, "NF-e/CT-e Denegada"),
	NUMERACAO_INUTILIZADA(5, "NF-e/CT-e Numeração Inutilizada"),
	COMPLEMENTAR(6, "Complementar"),
	COMPLEMENTAR_EXTEMPORANEO(7, "Extemporâneo Complementar"),
	REGIMEESPECIAL(8, "Regime Especial ou Norma Específica"),
	;
	
	EnumSituacaoDocumento(Integer value, String description) {
		this.value = value;
		this.description = description;
	}
	
	private final Integer value;
	private final String description;

	public static EnumSituacaoDocumento fromInt(Integer value) {
		return Arrays.stream(EnumSituacaoDocumento.values())
				.filter(valorEnum -> Objects.equals(valorEnum.toInt(), value))
				.findFirst()
				.orElse(null);
	}

	/**
	 * True for CANCELADO, EXTEMPORANEO_CANCELADO, DENEGADA and NUMERACAO_INUTILIZADA. False for a
	 * null argument, because the list holds no null.
	 */
	public static boolean isCancelado(EnumSituacaoDocumento value) {
    	return EnumSituacaoDocumento.getCancelados().contains(value);
    }

	public static List<EnumSituacaoDocumento> getCancelados() {
		// Builds a new fixed-size list on each call, so add or remove on it throws
		// UnsupportedOperationException.
		return Arrays.asList(CANCELADO, EXTEMPORANEO_CANCELADO, DENEGADA, NUMERACAO_INUTILIZADA);
	}
	
	public Integer toInt() {
		return value;
	}
	
	public String toStr() {
		// Hands the code's decimal text to TextFunc.completeLeft with the fill character '0' and
		// width 2.
		return TextFunc.completeLeft(value.toString(), '0', 2);
	}
	
	@Override
	public String toString() {
		return description;
	}
}
