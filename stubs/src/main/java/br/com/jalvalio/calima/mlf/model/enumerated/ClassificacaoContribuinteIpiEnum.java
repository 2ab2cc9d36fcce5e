// Stand-in for the ERP's enum ClassificacaoContribuinteIpiEnum: only what this project uses.
package br.com.jalvalio.calima.mlf.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

/**
 * IPI classification of the establishment (EFD 0002 CLAS_ESTAB_IND), as
 * mlf_config_efd_icms_ipi.classificacao_contribuinte_ipi (varchar(2)) stores it.
 */
public enum ClassificacaoContribuinteIpiEnum {

    INDUSTRIAL_TRANSFORMACAO("00", "Industrial - Transformação"),
    INDUSTRIAL_BENEFICIAMENTO("01", "Industrial - Beneficiamento"),
    INDUSTRIAL_MONTAGEM("02", "Industrial - Montagem"),
    INDUSTRIAL_ACONDICIONAMENTO("03", "Industrial - Acondicionamento ou Reacondicionamento"),
    INDUSTRIAL_RENOVACAO("04", "Industrial - Renovação ou Recondicionamento"),
    EQUIPARADO_OPCAO("05", "Equiparado a industrial - Por opção"),
    EQUIPARADO_IMPORTACAO("06", "Equiparado a industrial - Importação Direta"),
    EQUIPARADO_LEI("07", "Equiparado a industrial - Por lei específica"),
    EQUIPARADO_OUTROS("08", "Equiparado a industrial - Não enquadrado nos códigos 05, 06 ou 07"),
    OUTROS("09", "Outros");

    private final String value;
    private final String description;

    ClassificacaoContribuinteIpiEnum(String value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Inverse of value(); null or an unknown code gives null.
     */
    public static ClassificacaoContribuinteIpiEnum fromValue(String value) {
        return Arrays.stream(ClassificacaoContribuinteIpiEnum.values())
                .filter(valorEnum -> Objects.equals(valorEnum.value, value))
                .findFirst()
                .orElse(null);
    }

    /**
     * The code as stored and written, e.g. "00".
     */
    public String value() {
        return value;
    }

    @Override
    public String toString() {
        return description;
    }
}
