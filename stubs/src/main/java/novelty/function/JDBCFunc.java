// Stand-in for the maker's framework class novelty.function.JDBCFunc: only the members this project calls.
package novelty.function;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;

/** Turns Java values into SQL literals to be inlined in a statement. */
public final class JDBCFunc {

	private JDBCFunc() {
	}

	/** A quoted SQL date literal such as {@code '2019-12-31'}; null gives {@code null}. */
	public static String parseJavaDateToSqlStr(Date date) {
		return DateTimeUtil.formatToStrSQL(date);
	}

	/** An unquoted SQL number with a dot and {@code scale} decimals (HALF_UP), e.g. {@code 18.00}; null gives {@code null}. */
	public static String parseJavaBigDecimalToSqlStr(BigDecimal value, int scale) {
		if (value == null)
			return "null";
		return value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
	}
}
