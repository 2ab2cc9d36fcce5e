// Stand-in for the maker's framework class br.com.jalvalio.novelty2.commons.utility.ObjectUtil: only the members this project calls.
package br.com.jalvalio.novelty2.commons.utility;

/** Object helpers. */
public final class ObjectUtil {

	private ObjectUtil() {
	}

	/** True for null, a blank text, an empty collection, map or array. */
	public static boolean isEmpty(Object value) {
		return TextUtil.isEmpty(value);
	}
}
