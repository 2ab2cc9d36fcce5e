/*
 * Eight constants are coded 0 through 7 and carry no label. fromInt resolves a code to its
 * constant and toInt returns it.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum TipoRegistroC425SpedFiscalEnum {

    ICMS(0),
    ICMS_SUBSTITUICAO_TRIBUTARIA(1),
    ICMS_ISENTO(2),
    ICMS_NAO_TRIBUTADO(3),
    ISSQN(4),
    ISSQN_ISENTO(5),
    ISSQN_NAO_TRIBUTADO(6),
    ISSQN_SUBSTITUICAO_TRIBUTARIA(7);

    private final Integer value;

    TipoRegistroC425SpedFiscalEnum(Integer value) {
        this.value = value;
    }

    /**
     * Codes match ordinals here. Lookup still compares codes, and null or values outside 0 through
     * 7 return null.
     */
    public static TipoRegistroC425SpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoRegistroC425SpedFiscalEnum.values())
                .filter((valorEnum) -> Objects.equals(valorEnum.toInt(), value))
                .findFirst()
                .orElse(null);
    }

    public Integer toInt() {
        return value;
    }

    /**
     * Unlike the other enums here, this returns the code as text, for example "4" for ISSQN, so
     * printing a constant writes its code, not its name.
     */
    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
