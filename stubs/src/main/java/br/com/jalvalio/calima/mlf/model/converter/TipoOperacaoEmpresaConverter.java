// Stand-in for the ERP's converter of TipoOperacaoEmpresaEnum: only what this project uses.
package br.com.jalvalio.calima.mlf.model.converter;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import br.com.jalvalio.calima.mlf.model.enumerated.TipoOperacaoEmpresaEnum;

/**
 * Stores TipoOperacaoEmpresaEnum as its code in mlf_config_efd_icms_ipi.tipo_operacao_empresa_sped; null stays null.
 */
@Converter(autoApply = false)
public class TipoOperacaoEmpresaConverter implements AttributeConverter<TipoOperacaoEmpresaEnum, Integer> {

    @Override
    public Integer convertToDatabaseColumn(TipoOperacaoEmpresaEnum attribute) {
        return attribute == null ? null : attribute.toInt();
    }

    @Override
    public TipoOperacaoEmpresaEnum convertToEntityAttribute(Integer dbData) {
        return TipoOperacaoEmpresaEnum.fromInt(dbData);
    }
}
