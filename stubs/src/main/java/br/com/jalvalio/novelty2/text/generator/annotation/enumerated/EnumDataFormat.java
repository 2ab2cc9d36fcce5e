// Stand-in for the maker's framework class br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat: only the members this project calls.
package br.com.jalvalio.novelty2.text.generator.annotation.enumerated;

/** How a mapped field is written. */
public enum EnumDataFormat {
	alfaNumeric, numeric, integer, date
}
