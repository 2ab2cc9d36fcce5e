/*
 * Models the daily summary line C300 for consumer sales notes at positions 2 to 11, and exposes
 * through a static method the single document model the record covers. The constructor sets the
 * record code and copies its ten arguments in position order without checks. The first and last
 * document numbers at 5 and 6 are stored separately, so nothing here checks that the range is
 * ordered.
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
 * Registro C300 - Resumo diário das notas fiscais de venda a consumidor (código 02).
 */
public class RegistroC300SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, size = 2, format = EnumDataFormat.alfaNumeric)
    private String codMod;

    @MapText(index = 3, size = 4, format = EnumDataFormat.alfaNumeric)
    private String ser;

    @MapText(index = 4, size = 3, format = EnumDataFormat.alfaNumeric)
    private String sub;

    /**
     * Both range ends declare size 6, narrower than the 9 declared for document numbers in C113
     * and C114.
     */
    @MapText(index = 5, size = 6, format = EnumDataFormat.alfaNumeric)
    private String numDocIni;

    @MapText(index = 6, size = 6, format = EnumDataFormat.alfaNumeric)
    private String numDocFin;

    @MapText(index = 7, size = 8, format = EnumDataFormat.date)
    private Date dtDoc;

    /**
     * Document total, PIS and COFINS at positions 8 to 10 use the numeric format with default
     * settings.
     */
    @MapText(index = 8, format = EnumDataFormat.numeric)
    private BigDecimal vlDoc;

    @MapText(index = 9, format = EnumDataFormat.numeric)
    private BigDecimal vlPis;

    @MapText(index = 10, format = EnumDataFormat.numeric)
    private BigDecimal vlCofins;

    @MapText(index = 11, format = EnumDataFormat.alfaNumeric)
    private String codCta;

    public RegistroC300SpedFiscal(final String codMod,
                                  final String ser,
                                  final String sub,
                                  final String numDocIni,
                                  final String numDocFin,
                                  final Date dtDoc,
                                  final BigDecimal vlDoc,
                                  final BigDecimal vlPis,
                                  final BigDecimal vlCofins,
                                  final String codCta) {
        this.setReg("C300");
        this.codMod = codMod;
        this.ser = ser;
        this.sub = sub;
        this.numDocIni = numDocIni;
        this.numDocFin = numDocFin;
        this.dtDoc = dtDoc;
        this.vlDoc = vlDoc;
        this.vlPis = vlPis;
        this.vlCofins = vlCofins;
        this.codCta = codCta;
    }

    /**
     * Only model 02. The list is immutable.
     */
    public static List<EnumModeloDocumento> getModelosRegistro() {
        // Collections.singletonList makes a new one-element list on each call; add or remove on it
        // throws UnsupportedOperationException.
        return Collections.singletonList(EnumModeloDocumento.modelo02);
    }
}
