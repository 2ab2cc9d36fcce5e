// Stand-in for the ERP's converter of OrigemLancamentoMLFEnum: only what this project uses.
package br.com.jalvalio.calima.mlf.model.converter;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import br.com.jalvalio.calima.mlf.model.enumerated.OrigemLancamentoMLFEnum;

/**
 * Stores OrigemLancamentoMLFEnum as its code in ger_inventario.origem_lancamento; null stays null.
 */
@Converter(autoApply = false)
public class OrigemLancamentoMLFConverter implements AttributeConverter<OrigemLancamentoMLFEnum, Integer> {

    @Override
    public Integer convertToDatabaseColumn(OrigemLancamentoMLFEnum attribute) {
        return attribute == null ? null : attribute.toInt();
    }

    @Override
    public OrigemLancamentoMLFEnum convertToEntityAttribute(Integer dbData) {
        return OrigemLancamentoMLFEnum.fromInt(dbData);
    }
}
