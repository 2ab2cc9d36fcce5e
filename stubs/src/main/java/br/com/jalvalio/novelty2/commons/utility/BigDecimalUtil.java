// Stand-in for the maker's framework class br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil: only the members this project calls.
package br.com.jalvalio.novelty2.commons.utility;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/** Null-safe BigDecimal helpers. */
public final class BigDecimalUtil {

	private BigDecimalUtil() {
	}

	/** The value, or zero when it is null. */
	public static BigDecimal convertNullToZero(BigDecimal value) {
		return value == null ? BigDecimal.ZERO : value;
	}

	/** Sum of the values, nulls counted as zero; never null. */
	public static BigDecimal add(BigDecimal... values) {
		BigDecimal total = BigDecimal.ZERO;
		if (values != null)
			for (BigDecimal value : values)
				if (value != null)
					total = total.add(value);
		return total;
	}

	/** Like compareTo, with null below any value and two nulls equal. */
	public static int compare(BigDecimal a, BigDecimal b) {
		if (a == null)
			return b == null ? 0 : -1;
		if (b == null)
			return 1;
		return a.compareTo(b);
	}

	/** a / b with 34 significant digits (DECIMAL128), so repeating quotients don't throw. Null counts as zero. */
	public static BigDecimal divide(BigDecimal a, BigDecimal b) {
		return convertNullToZero(a).divide(convertNullToZero(b), MathContext.DECIMAL128);
	}

	/** a / b with the given scale and legacy int rounding mode (e.g. BigDecimal.ROUND_HALF_UP). Null counts as zero. */
	public static BigDecimal divide(BigDecimal a, BigDecimal b, int scale, int roundingMode) {
		return convertNullToZero(a).divide(convertNullToZero(b), scale, RoundingMode.valueOf(roundingMode));
	}

	public static boolean isNullOrZero(BigDecimal value) {
		return value == null || value.signum() == 0;
	}

	/** True only for a non-null zero. */
	public static boolean isZero(BigDecimal value) {
		return value != null && value.signum() == 0;
	}

	/** Zero when the value is negative, otherwise the value itself (null stays null). */
	public static BigDecimal zeroIfNegative(BigDecimal value) {
		return value != null && value.signum() < 0 ? BigDecimal.ZERO : value;
	}
}
