// Stand-in for the ERP's converter of TipoOperacaoVeiculoEnum: only what this project uses.
package br.com.jalvalio.calima.mlf.model.converter;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import br.com.jalvalio.calima.mlf.model.enumerated.TipoOperacaoVeiculoEnum;

/**
 * Stores TipoOperacaoVeiculoEnum as its code in mlf_config_efd_icms_ipi.tipo_operacao_veiculo_sped; null stays null.
 */
@Converter(autoApply = false)
public class TipoOperacaoVeiculoConverter implements AttributeConverter<TipoOperacaoVeiculoEnum, Integer> {

    @Override
    public Integer convertToDatabaseColumn(TipoOperacaoVeiculoEnum attribute) {
        return attribute == null ? null : attribute.toValue();
    }

    @Override
    public TipoOperacaoVeiculoEnum convertToEntityAttribute(Integer dbData) {
        return TipoOperacaoVeiculoEnum.fromInt(dbData);
    }
}
