// Stand-in for the maker's framework class br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumTypeGeneration: only the members this project calls.
package br.com.jalvalio.novelty2.text.generator.annotation.enumerated;

/** Kind of output a Generator produces. */
public enum EnumTypeGeneration {
	textFile
}
