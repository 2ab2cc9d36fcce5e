package br.com.jalvalio.spedfiscal.util;

import br.com.jalvalio.calima.ger.model.enumerated.EnumModeloDocumento;
import br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoFreteSpedFiscalEnum;

import novelty.function.TextFunc;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Small static helpers shared by the block DAOs.
 */
public final class SPEDFiscalFunc {

	/**
	 * The 27 UF siglas of Brazil (26 states and the Federal District).
	 */
	private static final Set<String> UFS_BRASIL = Collections.unmodifiableSet(new TreeSet<>(Arrays.asList(
			"AC", "AL", "AM", "AP", "BA", "CE", "DF", "ES", "GO", "MA", "MG", "MS", "MT", "PA", "PB", "PE", "PI",
			"PR", "RJ", "RN", "RO", "RR", "RS", "SC", "SE", "SP", "TO")));

	private SPEDFiscalFunc() {
	}

	/**
	 * Renders document models for an SQL IN list, each code quoted and joined with ", ", e.g.
	 * modelo01 and modelo1B give "'01', '1B'". Null entries are skipped and repeated models written
	 * once. A null or empty list gives "''", so "IN ()" never reaches the database: IN ('') matches
	 * no model and NOT IN ('') excludes none. Callers join several results with ", ", which stays
	 * valid because no result is empty.
	 */
	public static String getModelos(List<EnumModeloDocumento> modelos) {
		if (modelos == null) {
			return "''";
		}
		Set<String> codigos = modelos.stream()
				.filter(Objects::nonNull)
				.map(EnumModeloDocumento::toStr)
				.collect(Collectors.toCollection(LinkedHashSet::new));
		if (codigos.isEmpty()) {
			return "''";
		}
		return codigos.stream().map(codigo -> "'" + codigo + "'").collect(Collectors.joining(", "));
	}

	/**
	 * The value, or BigDecimal.ZERO when it is null.
	 */
	public static BigDecimal getVal(BigDecimal valor) {
		return BigDecimalUtil.convertNullToZero(valor);
	}

	/**
	 * Due date in the month after the reference: referencia is "yyyyMM" (as DateTimeUtil.formatRef
	 * gives it) and dia the configured due day. A day past the end of that month falls on its last
	 * day, and a day below 1 counts as 1. Examples: ("201901", 10) gives 10/02/2019, ("201901", 31)
	 * gives 28/02/2019 and ("201912", 9) gives 09/01/2020. A blank or malformed reference gives
	 * null.
	 */
	public static Date gerarDtVencimento(String referencia, int dia) {
		if (referencia == null || !referencia.trim().matches("\\d{6}")) {
			return null;
		}
		String ref = referencia.trim();
		int mes = Integer.parseInt(ref.substring(4, 6));
		if (mes < 1 || mes > 12) {
			return null;
		}
		YearMonth vencimento = YearMonth.of(Integer.parseInt(ref.substring(0, 4)), mes).plusMonths(1);
		int diaVencimento = Math.min(Math.max(dia, 1), vencimento.lengthOfMonth());
		LocalDate data = vencimento.atDay(diaVencimento);
		return Date.from(data.atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	/**
	 * Freight indicator for the code stored in tipo_frete: 0, 1, 2 and 9 map to the constant with
	 * that code. The NF-e codes for own transport have no constant of their own, so 3 (by the
	 * sender) gives EMITENTE and 4 (by the recipient) gives DESTINATARIO_REMETENTE. Null or any other
	 * code gives padrao, and SEMFRETE when padrao is null as well.
	 */
	public static TipoFreteSpedFiscalEnum getTipoFrete(Integer tipoFrete, TipoFreteSpedFiscalEnum padrao) {
		TipoFreteSpedFiscalEnum tipo = TipoFreteSpedFiscalEnum.fromInt(tipoFrete);
		if (tipo != null) {
			return tipo;
		}
		if (Integer.valueOf(3).equals(tipoFrete)) {
			return TipoFreteSpedFiscalEnum.EMITENTE;
		}
		if (Integer.valueOf(4).equals(tipoFrete)) {
			return TipoFreteSpedFiscalEnum.DESTINATARIO_REMETENTE;
		}
		return padrao != null ? padrao : TipoFreteSpedFiscalEnum.SEMFRETE;
	}

	/**
	 * Rate part of a C420 totalizer code: the rate times 100, rounded half up, without separator and
	 * padded left with zeros to four digits. 18 gives "1800", 7 gives "0700", 12.5 gives "1250";
	 * null gives "0000".
	 */
	public static String getAliquotaStr(BigDecimal aliquota) {
		BigDecimal valor = getVal(aliquota).movePointRight(2).setScale(0, RoundingMode.HALF_UP).abs();
		return TextFunc.completeLeft(valor.toPlainString(), '0', 4);
	}

	/**
	 * True for the sigla of one of the 27 Brazilian UFs, ignoring case and surrounding blanks; false
	 * for "EX" (abroad), null and anything else.
	 */
	public static boolean isUFBrasil(String uf) {
		return uf != null && UFS_BRASIL.contains(uf.trim().toUpperCase());
	}
}
