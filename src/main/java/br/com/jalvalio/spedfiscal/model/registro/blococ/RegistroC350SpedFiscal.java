/*
 * Models the consumer sales note line C350 at positions 2 to 12, and reports its document model
 * through a static method. The single constructor sets the record code, then copies its eleven
 * arguments in position order with no validation, so null values stay null. Series and subseries
 * take positions 2 and 3 and there is no model code field, unlike C300, which starts with the
 * model at 2.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.calima.ger.model.enumerated.EnumModeloDocumento;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Registro C350 - Nota fiscal de venda a consumidor (código 02).
 */
public class RegistroC350SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, size = 4, format = EnumDataFormat.alfaNumeric)
    private String ser;

    @MapText(index = 3, size = 3, format = EnumDataFormat.alfaNumeric)
    private String subSer;

    /**
     * Document number declared size 6, and the date after it size 8.
     */
    @MapText(index = 4, size = 6, format = EnumDataFormat.alfaNumeric)
    private String numDoc;

    @MapText(index = 5, size = 8, format = EnumDataFormat.date)
    private Date dtDoc;

    /**
     * One text field, declared size 14, holds either a CNPJ or a CPF; nothing here checks which it
     * is or whether its digits are valid.
     */
    @MapText(index = 6, size = 14, format = EnumDataFormat.alfaNumeric)
    private String cnpjCpf;

    /**
     * Merchandise, document and discount amounts at positions 7 to 9 are stored independently; no
     * total is derived from the others.
     */
    @MapText(index = 7, format = EnumDataFormat.numeric)
    private BigDecimal vlMerc;

    @MapText(index = 8, format = EnumDataFormat.numeric)
    private BigDecimal vlDoc;

    @MapText(index = 9, format = EnumDataFormat.numeric)
    private BigDecimal vlDesc;

    @MapText(index = 10, format = EnumDataFormat.numeric)
    private BigDecimal vlPis;

    @MapText(index = 11, format = EnumDataFormat.numeric)
    private BigDecimal vlCofins;

    @MapText(index = 12, format = EnumDataFormat.alfaNumeric)
    private String codCta;

    public RegistroC350SpedFiscal(final String ser,
                                  final String subSer,
                                  final String numDoc,
                                  final Date dtDoc,
                                  final String cnpjCpf,
                                  final BigDecimal vlMerc,
                                  final BigDecimal vlDoc,
                                  final BigDecimal vlDesc,
                                  final BigDecimal vlPis,
                                  final BigDecimal vlCofins,
                                  final String codCta) {
        this.setReg("C350");
        this.ser = ser;
        this.subSer = subSer;
        this.numDoc = numDoc;
        this.dtDoc = dtDoc;
        this.cnpjCpf = cnpjCpf;
        this.vlMerc = vlMerc;
        this.vlDoc = vlDoc;
        this.vlDesc = vlDesc;
        this.vlPis = vlPis;
        this.vlCofins = vlCofins;
        this.codCta = codCta;
    }

    /**
     * Only model 02. The list is immutable.
     */
    public static List<EnumModeloDocumento> getModelosRegistro() {
        // singletonList builds a new one-element list on each call; modifying it throws
        // UnsupportedOperationException.
        return Collections.singletonList(EnumModeloDocumento.modelo02);
    }
}
