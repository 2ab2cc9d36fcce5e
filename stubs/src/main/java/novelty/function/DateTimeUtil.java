// Stand-in for the maker's framework class novelty.function.DateTimeUtil: only the members this project calls.
package novelty.function;

import java.util.Date;

/** Date helpers (older package), used through a shared instance. */
public final class DateTimeUtil {

	private static final DateTimeUtil INSTANCE = new DateTimeUtil();

	private DateTimeUtil() {
	}

	public static DateTimeUtil getInstance() {
		return INSTANCE;
	}

	/** Parses a "dd/MM/yyyy" date; null or blank gives null, a malformed text an IllegalArgumentException. */
	public Date parseDate(String text) {
		return br.com.jalvalio.novelty2.commons.utility.DateTimeUtil.parse(text);
	}
}
