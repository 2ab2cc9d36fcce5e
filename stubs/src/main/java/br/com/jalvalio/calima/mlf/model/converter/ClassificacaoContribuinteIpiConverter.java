// Stand-in for the ERP's converter of ClassificacaoContribuinteIpiEnum: only what this project uses.
package br.com.jalvalio.calima.mlf.model.converter;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import br.com.jalvalio.calima.mlf.model.enumerated.ClassificacaoContribuinteIpiEnum;

/**
 * Stores ClassificacaoContribuinteIpiEnum as its code in mlf_config_efd_icms_ipi.classificacao_contribuinte_ipi ('00' .. '09'); null stays null.
 */
@Converter(autoApply = false)
public class ClassificacaoContribuinteIpiConverter implements AttributeConverter<ClassificacaoContribuinteIpiEnum, String> {

    @Override
    public String convertToDatabaseColumn(ClassificacaoContribuinteIpiEnum attribute) {
        return attribute == null ? null : attribute.value();
    }

    @Override
    public ClassificacaoContribuinteIpiEnum convertToEntityAttribute(String dbData) {
        return ClassificacaoContribuinteIpiEnum.fromValue(dbData);
    }
}
