// Stand-in for the maker's framework class br.com.jalvalio.novelty2.commons.utility.DateTimeUtil: only the members this project calls.
package br.com.jalvalio.novelty2.commons.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Date helpers. None throws a checked exception (some run in static initialisers). */
public final class DateTimeUtil {

	private DateTimeUtil() {
	}

	/** Parses a "dd/MM/yyyy" date; null or blank gives null, a malformed text an IllegalArgumentException. */
	public static Date parse(String text) {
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

	/** Compares the calendar days only (time of day ignored): negative, zero or positive. Null comes first. */
	public static int compareDate(Date a, Date b) {
		if (a == null)
			return b == null ? 0 : -1;
		if (b == null)
			return 1;
		return Integer.compare(dayKey(a), dayKey(b));
	}

	/** The month reference "yyyyMM"; null gives null. */
	public static String formatRef(Date date) {
		return date == null ? null : new SimpleDateFormat("yyyyMM").format(date);
	}

	/** A quoted SQL date literal such as {@code '2019-12-31'}; null gives {@code null}. */
	public static String formatToStrSQL(Date date) {
		return date == null ? "null" : "'" + new SimpleDateFormat("yyyy-MM-dd").format(date) + "'";
	}

	/** Moves the date by a number of months (references). */
	public static Date addRef(Date date, int months) {
		return add(date, Calendar.MONTH, months);
	}

	public static Date addDay(Date date, int days) {
		return add(date, Calendar.DAY_OF_MONTH, days);
	}

	public static int getYear(Date date) {
		return calendar(date).get(Calendar.YEAR);
	}

	/** Month 1 (January) to 12 (December). */
	public static int getMonth(Date date) {
		return calendar(date).get(Calendar.MONTH) + 1;
	}

	/** The date at midnight; month is 1 to 12. */
	public static Date getDate(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day);
		return c.getTime();
	}

	/** Calendar months from {@code from} to {@code to} (days ignored), negative when {@code to} is earlier. Null gives 0. */
	public static int monthsBetween(Date from, Date to) {
		if (from == null || to == null)
			return 0;
		Calendar a = calendar(from);
		Calendar b = calendar(to);
		return (b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12 + b.get(Calendar.MONTH) - a.get(Calendar.MONTH);
	}

	private static Date add(Date date, int field, int amount) {
		if (date == null)
			return null;
		Calendar c = calendar(date);
		c.add(field, amount);
		return c.getTime();
	}

	private static Calendar calendar(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c;
	}

	private static int dayKey(Date date) {
		Calendar c = calendar(date);
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}
}
