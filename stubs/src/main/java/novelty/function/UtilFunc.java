// Stand-in for the maker's framework class novelty.function.UtilFunc: only the members this project calls.
package novelty.function;

import java.util.Collection;
import java.util.Map;

/** General helpers. */
public final class UtilFunc {

	private UtilFunc() {
	}

	/**
	 * True when the value is not filled in: null, a blank text, an empty collection or map, or a
	 * number equal to zero (an unset primitive id).
	 */
	public static boolean isClear(Object value) {
		if (value == null)
			return true;
		if (value instanceof CharSequence)
			return value.toString().trim().isEmpty();
		if (value instanceof Collection)
			return ((Collection<?>) value).isEmpty();
		if (value instanceof Map)
			return ((Map<?, ?>) value).isEmpty();
		if (value instanceof Number)
			return ((Number) value).doubleValue() == 0d;
		return false;
	}
}
