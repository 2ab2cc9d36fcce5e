/*
 * Maps each transport mode to the integer code written in the file and to a readable label.
 * fromInt turns a stored code back into a constant, toInt and toStr give the code as a number or
 * as text, and toString gives the label. The codes are 0 to 5, then 9 for OUTROS.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum TipoTransporteSpedFiscalEnum {
	
	RODOVIARIO(0, "Rodoviário"),
	FERROVIARIO(1, "Ferroviário"),
	RODO_FERROVIARIO(2, "Rodo-Ferroviário"),
	AQUAVIARIO(3, "Aquaviário"),
	DUTOVIARIO(4, "Dutoviário"),
	AEREO(5, "A\u00e9reo"),
	OUTROS(9, "Outros");
	
	private final Integer value;
	private final String description;
	
	TipoTransporteSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }
	
	/**
	 * Scans values() in declaration order. An unmatched code, such as 7, returns null, and so does
	 * a null argument, because every constant has a non-null value and Objects.equals never
	 * throws.
	 */
	public static TipoTransporteSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoTransporteSpedFiscalEnum.values())
            .filter(valorEnum -> Objects.equals(valorEnum.toInt(), value))
            .findFirst()
            .orElse(null);
    }
	
	public Integer toInt() {
        return value;
    }
	
	/**
	 * Returns the label, not the code, so string concatenation and logging show text like
	 * "Rodoviário".
	 */
	public String toString() {
        return description;
    }
	
	/**
	 * Returns the code as text. OUTROS gives "9", while toString would give "Outros".
	 */
	public String toStr() {
        return String.valueOf(value);
    }
	
}
