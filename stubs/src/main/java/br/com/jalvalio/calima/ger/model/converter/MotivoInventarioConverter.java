// Stand-in for the ERP's converter of MotivoInventarioEnum: only what this project uses.
package br.com.jalvalio.calima.ger.model.converter;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import br.com.jalvalio.calima.ger.model.enumerated.MotivoInventarioEnum;

/**
 * Stores MotivoInventarioEnum as its code in ger_inventario.motivo_inventario ('01' .. '06'); null stays null.
 */
@Converter(autoApply = false)
public class MotivoInventarioConverter implements AttributeConverter<MotivoInventarioEnum, String> {

    @Override
    public String convertToDatabaseColumn(MotivoInventarioEnum attribute) {
        return attribute == null ? null : attribute.value();
    }

    @Override
    public MotivoInventarioEnum convertToEntityAttribute(String dbData) {
        return MotivoInventarioEnum.fromValue(dbData);
    }
}
