/*
 * Holds one C460 document line with nine MapText fields at positions 2 to 10. A single constructor
 * fills them, with its parameter order matching the index order. The base setReg call fixes the
 * register code, and the class has no setters, so no field changes afterwards.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Registro C460 - Documento fiscal emitido por ECF (códigos 02, 2D e 60). A cancelled document
 * passes null from the date on, so those positions are written empty.
 */
public class RegistroC460SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, size = 2, format = EnumDataFormat.alfaNumeric)
    private String codMod;

    @MapText(index = 3, size = 2, format = EnumDataFormat.alfaNumeric)
    private String codSit;

    /**
     * numDoc is typed String with alfaNumeric format, unlike the Integer counters of C405.
     */
    @MapText(index = 4, size = 9, format = EnumDataFormat.alfaNumeric)
    private String numDoc;

    @MapText(index = 5, size = 8, format = EnumDataFormat.date)
    private Date dtDoc;

    @MapText(index = 6, format = EnumDataFormat.numeric)
    private BigDecimal vlDoc;

    @MapText(index = 7, format = EnumDataFormat.numeric)
    private BigDecimal vlPis;

    @MapText(index = 8, format = EnumDataFormat.numeric)
    private BigDecimal vlCofins;

    /**
     * cpfCnpj declares size 14 and nomAdq size 60; the constructor stores both as given without
     * checking length.
     */
    @MapText(index = 9, size = 14, format = EnumDataFormat.alfaNumeric)
    private String cpfCnpj;

    @MapText(index = 10, size = 60, format = EnumDataFormat.alfaNumeric)
    private String nomAdq;

    /**
     * vlDoc, vlPis and vlCofins sit together as BigDecimal arguments, so their order must follow
     * positions 6 to 8; the compiler cannot tell them apart.
     */
    public RegistroC460SpedFiscal(final String codMod,
                                  final String codSit,
                                  final String numDoc,
                                  final Date dtDoc,
                                  final BigDecimal vlDoc,
                                  final BigDecimal vlPis,
                                  final BigDecimal vlCofins,
                                  final String cpfCnpj,
                                  final String nomAdq) {
        this.setReg("C460");
        this.codMod = codMod;
        this.codSit = codSit;
        this.numDoc = numDoc;
        this.dtDoc = dtDoc;
        this.vlDoc = vlDoc;
        this.vlPis = vlPis;
        this.vlCofins = vlCofins;
        this.cpfCnpj = cpfCnpj;
        this.nomAdq = nomAdq;
    }
}
