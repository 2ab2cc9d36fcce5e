// Stand-in for the maker's framework class br.com.jalvalio.novelty2.text.generator.event.GeneratorReadingLineListener: only the members this project calls.
package br.com.jalvalio.novelty2.text.generator.event;

/** Called by Generator.generate() once per line, before the line is written. */
public interface GeneratorReadingLineListener {

	void adjustLine(GeneratorReadingLineObject event);
}
