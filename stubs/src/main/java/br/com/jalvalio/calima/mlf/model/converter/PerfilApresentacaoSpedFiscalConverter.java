// Stand-in for the ERP's converter of PerfilApresentacaoSpedFiscalEnum: only what this project uses.
package br.com.jalvalio.calima.mlf.model.converter;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import br.com.jalvalio.calima.mlf.model.enumerated.PerfilApresentacaoSpedFiscalEnum;

/**
 * Stores PerfilApresentacaoSpedFiscalEnum as its code in mlf_config_efd_icms_ipi.perfil_apresentacao_arquivo ('A', 'B', 'C'); null stays null.
 */
@Converter(autoApply = false)
public class PerfilApresentacaoSpedFiscalConverter implements AttributeConverter<PerfilApresentacaoSpedFiscalEnum, String> {

    @Override
    public String convertToDatabaseColumn(PerfilApresentacaoSpedFiscalEnum attribute) {
        return attribute == null ? null : attribute.toStr();
    }

    @Override
    public PerfilApresentacaoSpedFiscalEnum convertToEntityAttribute(String dbData) {
        return PerfilApresentacaoSpedFiscalEnum.fromStr(dbData);
    }
}
