/*
 * Twenty-two constants are keyed by non-contiguous integer codes, each with a text label. fromInt
 * resolves a code to its constant, toInt returns the code, and toString returns the label, for
 * example "R.EXPRESSAS" for R_EXPRESSAS.
 */
package br.com.jalvalio.spedfiscal.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

public enum TipoConhecimentoTransporteExportacaoSpedFiscalEnum {

    /**
     * Codes skip 5, 15 and 21 through 90, so fromInt returns null for those. Each new code must
     * stay unique, because fromInt returns the first constant whose code matches.
     */
    AWB(1, "AWB"),
    MAWB(2, "MAWB"),
    HAWB(3, "HAWB"),
    COMAT(4, "COMAT"),
    R_EXPRESSAS(6, "R.EXPRESSAS"),
    ETIQ_REXPRESSAS(7, "ETIQ.REXPRESSAS"),
    HR_EXPRESSAS(8, "HR.EXPRESSAS"),
    AV7(9, "AV7"),
    BL(10, "BL"),
    MBL(11, "MBL"),
    HBL(12, "HBL"),
    CRT(13, "CRT"),
    DSIC(14, "DSIC"),
    COMAT_BL(16, "COMAT BL"),
    RWB(17, "RWB"),
    HRWB(18, "HRWB"),
    TIF_DTA(19, "TIF/DTA"),
    CP2(20, "CP2"),
    NAO_IATA(91, "NAO IATA"),
    MNAO_IATA(92, "MNAO IATA"),
    HNAO_IATA(93, "HNAO IATA"),
    OUTROS(99, "OUTROS");

    private final Integer value;
    private final String description;

    TipoConhecimentoTransporteExportacaoSpedFiscalEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Walks every constant on each call, so a lookup of 99 checks all twenty-two before returning
     * OUTROS.
     */
    public static TipoConhecimentoTransporteExportacaoSpedFiscalEnum fromInt(Integer value) {
        return Arrays.stream(TipoConhecimentoTransporteExportacaoSpedFiscalEnum.values())
                .filter((valorEnum) -> Objects.equals(valorEnum.toInt(), value))
                .findFirst()
                .orElse(null);
    }

    public Integer toInt() {
        return value;
    }

    @Override
    public String toString() {
        return description;
    }
}
