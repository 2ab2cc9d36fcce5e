// Stand-in for the maker's framework class br.com.jalvalio.novelty2.commons.utility.MoedaUtil: only the members this project calls.
package br.com.jalvalio.novelty2.commons.utility;

import java.math.BigDecimal;

/** Currency helpers. */
public final class MoedaUtil {

	private MoedaUtil() {
	}

	/**
	 * Reads a currency text such as "1.234,56", "10,00", "15.00" or "R$ 5": with a comma, dots are
	 * thousand separators and the comma is the decimal point; without one, a single dot is the
	 * decimal point. Null or blank gives zero; other text an IllegalArgumentException.
	 */
	public static BigDecimal convertMoedaToBigDecimal(String text) {
		if (text == null)
			return BigDecimal.ZERO;
		String s = text.replace("R$", "").replaceAll("\\s", "");
		if (s.isEmpty())
			return BigDecimal.ZERO;
		if (s.indexOf(',') >= 0)
			s = s.replace(".", "").replace(',', '.');
		else if (s.indexOf('.') != s.lastIndexOf('.'))
			s = s.replace(".", "");
		try {
			return new BigDecimal(s);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Invalid currency value: " + text, e);
		}
	}
}
