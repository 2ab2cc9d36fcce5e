package br.com.jalvalio.spedfiscal.model.registro.blocoh;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoPropriedadeSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Inventory item (register H010) in the layout used before 2015, fields 2 to 10.
 * RegistroH010SpedFiscal adds vlItemIr at index 11, so no field here may take 11 or more. It is
 * also the element type of the H010 lists of both H005 classes.
 */
public class RegistroH0102014SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, size = 60, format = EnumDataFormat.alfaNumeric)
    private String codItem;
    @MapText(index = 3, size = 6, format = EnumDataFormat.alfaNumeric)
    private String unid;
    @MapText(index = 4, decimal = 3, format = EnumDataFormat.numeric)
    private BigDecimal qtd;
    @MapText(index = 5, decimal = 6, format = EnumDataFormat.numeric)
    private BigDecimal vlUnit;
    @MapText(index = 6, format = EnumDataFormat.numeric)
    private BigDecimal vlItem;
    @MapText(index = 7, size = 1, format = EnumDataFormat.integer)
    private TipoPropriedadeSpedFiscalEnum indProp;
    @MapText(index = 8, size = 60, format = EnumDataFormat.alfaNumeric)
    private String codPart;
    @MapText(index = 9, format = EnumDataFormat.alfaNumeric)
    private String txtCompl;
    @MapText(index = 10, format = EnumDataFormat.alfaNumeric)
    private String codCta;

    /**
     * Both constructors set the code H010, because the ten-argument constructor of
     * RegistroH010SpedFiscal does not.
     */
    public RegistroH0102014SpedFiscal() {
        this.setReg("H010");
    }

    public RegistroH0102014SpedFiscal(String codItem, String unid, BigDecimal qtd, BigDecimal vlUnit,
            BigDecimal vlItem, TipoPropriedadeSpedFiscalEnum indProp, String codPart, String txtCompl,
            String codCta) {
        this.setReg("H010");
        this.codItem = codItem;
        this.unid = unid;
        this.qtd = qtd;
        this.vlUnit = vlUnit;
        this.vlItem = vlItem;
        this.indProp = indProp;
        this.codPart = codPart;
        this.txtCompl = txtCompl;
        this.codCta = codCta;
    }

    public String getCodItem() {
        return codItem;
    }

    public String getUnid() {
        return unid;
    }

    public BigDecimal getQtd() {
        return qtd;
    }

    public BigDecimal getVlItem() {
        return vlItem;
    }

    public String getCodPart() {
        return codPart;
    }

    public String getTxtCompl() {
        return txtCompl;
    }

    public String getCodCta() {
        return codCta;
    }
}
