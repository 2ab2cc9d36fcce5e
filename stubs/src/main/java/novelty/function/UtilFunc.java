// Stand-in for the maker's framework class novelty.function.UtilFunc: only the members this project calls.
package novelty.function;

import br.com.jalvalio.novelty2.commons.utility.TextUtil;

/** General helpers. */
public final class UtilFunc {

	private UtilFunc() {
	}

	/** True when the value is not filled in: empty as TextUtil.isEmpty says, or a number equal to zero (an unset primitive id). */
	public static boolean isClear(Object value) {
		return TextUtil.isEmpty(value) || value instanceof Number && ((Number) value).doubleValue() == 0d;
	}
}
