// Stand-in for the maker's framework class br.com.jalvalio.novelty2.commons.exception.NoveltyException: only the members this project calls.
package br.com.jalvalio.novelty2.commons.exception;

/** Checked exception of the framework. */
public class NoveltyException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoveltyException(String message) {
		super(message);
	}

	public NoveltyException(String message, Throwable cause) {
		super(message, cause);
	}
}
