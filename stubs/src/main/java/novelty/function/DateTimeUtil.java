// Stand-in for the maker's framework class novelty.function.DateTimeUtil: only the members this project calls.
package novelty.function;

import java.text.ParseException;
import java.text.SimpleDateFormat;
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
		if (text == null || text.trim().isEmpty())
			return null;
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		format.setLenient(false);
		try {
			return format.parse(text.trim());
		} catch (ParseException e) {
			throw new IllegalArgumentException("Invalid date (dd/MM/yyyy): " + text, e);
		}
	}
}
