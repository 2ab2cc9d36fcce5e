package br.com.jalvalio.spedfiscal.model.registro.blocok;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoPropriedadeSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Stock at the end of the period of one item, fields 2 to 6.
 */
public class RegistroK200SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, size = 8, format = EnumDataFormat.date)
    private Date dtEst;
    @MapText(index = 3, size = 60, format = EnumDataFormat.alfaNumeric)
    private String codItem;
    @MapText(index = 4, decimal = 3, format = EnumDataFormat.numeric)
    private BigDecimal qtd;
    @MapText(index = 5, size = 1, format = EnumDataFormat.integer)
    private TipoPropriedadeSpedFiscalEnum indEst;
    @MapText(index = 6, size = 60, format = EnumDataFormat.alfaNumeric)
    private String codPart;

    /**
     * Takes the date, item code and quantity as the raw values of a row map, as SPEDFiscalBlocoKDAO
     * passes them: a date that is not a java.util.Date (java.sql.Date is one) is stored as null,
     * the code as its text, and the quantity as a BigDecimal (see toBigDecimal).
     */
    public RegistroK200SpedFiscal(Object dtEst, Object codItem, Object qtd, TipoPropriedadeSpedFiscalEnum indEst,
            String codPart) {
        this.setReg("K200");
        this.dtEst = dtEst instanceof Date ? (Date) dtEst : null;
        this.codItem = codItem == null ? null : String.valueOf(codItem);
        this.qtd = toBigDecimal(qtd);
        this.indEst = indEst;
        this.codPart = codPart;
    }

    /**
     * A BigDecimal is kept as it is, another Number goes through its text form, anything else gives
     * null.
     */
    private static BigDecimal toBigDecimal(Object valor) {
        if (valor instanceof BigDecimal) {
            return (BigDecimal) valor;
        }
        if (valor instanceof Number) {
            return new BigDecimal(valor.toString());
        }
        return null;
    }

    public String getCodItem() {
        return codItem;
    }

    public BigDecimal getQtd() {
        return qtd;
    }

    public String getCodPart() {
        return codPart;
    }
}
