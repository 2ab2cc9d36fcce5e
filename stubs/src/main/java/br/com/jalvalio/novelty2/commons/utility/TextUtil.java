// Stand-in for the maker's framework class br.com.jalvalio.novelty2.commons.utility.TextUtil: only the members this project calls.
package br.com.jalvalio.novelty2.commons.utility;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/** Text helpers. */
public final class TextUtil {

	private TextUtil() {
	}

	/** True for null, a blank text, an empty collection, map or array; false for any other object. */
	public static boolean isEmpty(Object value) {
		if (value == null)
			return true;
		if (value instanceof CharSequence)
			return value.toString().trim().isEmpty();
		if (value instanceof Collection)
			return ((Collection<?>) value).isEmpty();
		if (value instanceof Map)
			return ((Map<?, ?>) value).isEmpty();
		if (value.getClass().isArray())
			return Array.getLength(value) == 0;
		return false;
	}

	/** Pads the text on the right with {@code fill} up to {@code length}; longer text is kept whole. Null counts as "". */
	public static String completeRight(String text, char fill, int length) {
		StringBuilder sb = new StringBuilder(text == null ? "" : text);
		while (sb.length() < length)
			sb.append(fill);
		return sb.toString();
	}
}
