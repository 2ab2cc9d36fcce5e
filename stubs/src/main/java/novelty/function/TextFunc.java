// Stand-in for the maker's framework class novelty.function.TextFunc: only the members this project calls.
package novelty.function;

/** Text helpers. */
public final class TextFunc {

	private TextFunc() {
	}

	/** Pads the text on the left with {@code fill} up to {@code length}; longer text is kept whole. Null counts as "". */
	public static String completeLeft(String text, char fill, int length) {
		StringBuilder sb = new StringBuilder(text == null ? "" : text);
		while (sb.length() < length)
			sb.insert(0, fill);
		return sb.toString();
	}
}
