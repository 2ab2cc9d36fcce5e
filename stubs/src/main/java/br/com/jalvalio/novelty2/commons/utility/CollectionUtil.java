// Stand-in for the maker's framework class br.com.jalvalio.novelty2.commons.utility.CollectionUtil: only the members this project calls.
package br.com.jalvalio.novelty2.commons.utility;

import java.util.ArrayList;
import java.util.List;

/** Collection helpers. */
public final class CollectionUtil {

	private CollectionUtil() {
	}

	/** The list itself, or a new empty list when it is null. */
	public static <T> List<T> optionalList(List<T> list) {
		return list == null ? new ArrayList<>() : list;
	}
}
