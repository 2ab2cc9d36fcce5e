// Stand-in for the ERP's enum PerfilApresentacaoSpedFiscalEnum: only what this project uses.
package br.com.jalvalio.calima.mlf.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

/**
 * Presentation profile (EFD 0000 IND_PERFIL). The text generator writes it through toStr() ("A", "B",
 * "C"); mlf_config_efd_icms_ipi.perfil_apresentacao_arquivo stores the same letter.
 */
public enum PerfilApresentacaoSpedFiscalEnum {

    PERFIL_A("A", "Perfil A"),
    PERFIL_B("B", "Perfil B"),
    PERFIL_C("C", "Perfil C");

    private final String value;
    private final String description;

    PerfilApresentacaoSpedFiscalEnum(String value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static PerfilApresentacaoSpedFiscalEnum fromStr(String value) {
        return Arrays.stream(PerfilApresentacaoSpedFiscalEnum.values())
                .filter(valorEnum -> Objects.equals(valorEnum.value, value))
                .findFirst()
                .orElse(null);
    }

    /**
     * The code as the EFD layout writes it, unlike toString, which gives the description.
     */
    public String toStr() {
        return value;
    }

    @Override
    public String toString() {
        return description;
    }
}
