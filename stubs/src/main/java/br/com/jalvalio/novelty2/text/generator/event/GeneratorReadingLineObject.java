// Stand-in for the maker's framework class br.com.jalvalio.novelty2.text.generator.event.GeneratorReadingLineObject: only the members this project calls.
package br.com.jalvalio.novelty2.text.generator.event;

/** The event given to a GeneratorReadingLineListener: the line about to be written. */
public class GeneratorReadingLineObject {

	private final GeneratorLine line;

	public GeneratorReadingLineObject(GeneratorLine line) {
		this.line = line;
	}

	public GeneratorLine getLine() {
		return line;
	}
}
