// Stand-in for the maker's framework class br.com.jalvalio.novelty2.text.generator.annotation.MapText: only the members this project calls.
package br.com.jalvalio.novelty2.text.generator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;

/** Marks a register field written by the Generator, at position {@code index} of the line. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MapText {

	/** Position in the line (1 is the register code). */
	int index();

	EnumDataFormat format() default EnumDataFormat.alfaNumeric;

	/** Maximum length of a text value; 0 means no limit. Numbers are never cut. */
	int size() default 0;

	/** Decimal places of a numeric value. */
	int decimal() default 2;

	/** No-arg method of an enum value that gives the value to write. */
	String nameEnumFuncTo() default "";
}
