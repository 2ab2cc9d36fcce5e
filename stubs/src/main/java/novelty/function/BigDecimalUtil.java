// Stand-in for the maker's framework class novelty.function.BigDecimalUtil: only the members this project calls.
package novelty.function;

import java.math.BigDecimal;

/** BigDecimal helpers (older package). */
public final class BigDecimalUtil {

	private BigDecimalUtil() {
	}

	/** The value, or zero when it is null. */
	public static BigDecimal getVal(BigDecimal value) {
		return br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil.convertNullToZero(value);
	}
}
