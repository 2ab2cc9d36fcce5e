// Stand-in for the maker's framework class (the line object of GeneratorReadingLineObject.getLine()): only the members this project calls.
package br.com.jalvalio.novelty2.text.generator.event;

/** One output line; a listener may replace its text. */
public class GeneratorLine {

	private String lineStr;

	public GeneratorLine(String lineStr) {
		this.lineStr = lineStr;
	}

	public String getLineStr() {
		return lineStr;
	}

	public void setLineStr(String lineStr) {
		this.lineStr = lineStr;
	}
}
