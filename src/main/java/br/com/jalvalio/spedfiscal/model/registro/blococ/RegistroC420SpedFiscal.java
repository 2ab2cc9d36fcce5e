/*
 * Holds a C420 line with four annotated fields at indices 2 to 5 and an unannotated list of C425
 * child records. The five-argument constructor also attaches the children. The four-argument and
 * no-argument constructors leave the list null. Every constructor sets the code "C420", and plain
 * getters and setters expose all the fields.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.List;

/**
 * Registro C420 - Totalizadores parciais do ECF
 */
public class RegistroC420SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * Size 7 applies to the code. The amount at index 3 and the description at index 5 declare no
     * size.
     */
    @MapText(index = 2,
                    size = 7,
                    format = EnumDataFormat.alfaNumeric)
    private String codTotPar; /* Código do totalizador */

    /**
     * Numeric with neither size nor decimal declared, unlike the C186 amounts, which set decimal =
     * 6. The value is stored unchanged.
     */
    @MapText(index = 3,
                    format = EnumDataFormat.numeric)
    private BigDecimal vlrAcumTot; /* Valor acumulado no totalizador, relativo à respectiva
            operação, não-operação ou situação tributária */

    @MapText(index = 4,
                    size = 2,
                    format = EnumDataFormat.alfaNumeric)
    private String nrTot; /* Número do totalizador quando ocorrer mais de uma
              ocorrência do mesmo código de totalizador */

    @MapText(index = 5,
                    format = EnumDataFormat.alfaNumeric)
    private String descrNrTot; /* Descrição do totalizador, quando se tratar de “outras”. */

    /**
     * Has no annotation, so it is not part of this line. It carries the C425 records that belong
     * to this one.
     */
    private List<RegistroC425SpedFiscal> registrosC425;

    /**
     * Assigns the list without copying it, so edits made through getRegistrosC425 change the
     * caller's list too.
     */
    public RegistroC420SpedFiscal(final String codTotPar,
                                  final BigDecimal vlrAcumTot,
                                  final String nrTot,
                                  final String descrNrTot,
                                  final List<RegistroC425SpedFiscal> registrosC425) {
        this.setReg("C420");
        this.codTotPar = codTotPar;
        this.vlrAcumTot = vlrAcumTot;
        this.nrTot = nrTot;
        this.descrNrTot = descrNrTot;
        this.registrosC425 = registrosC425;
    }

    /**
     * Fills the four annotated fields but not registrosC425, which stays null.
     */
    public RegistroC420SpedFiscal(final String codTotPar,
                                  final BigDecimal vlrAcumTot,
                                  final String nrTot,
                                  final String descrNrTot) {
        this.setReg("C420");
        this.codTotPar = codTotPar;
        this.vlrAcumTot = vlrAcumTot;
        this.nrTot = nrTot;
        this.descrNrTot = descrNrTot;
    }

    /**
     * All fields except the record code start null.
     */
    public RegistroC420SpedFiscal() {
        this.setReg("C420");
    }

    public String getCodTotPar() {
        return codTotPar;
    }

    public void setCodTotPar(final String codTotPar) {
        this.codTotPar = codTotPar;
    }

    public BigDecimal getVlrAcumTot() {
        return vlrAcumTot;
    }

    public void setVlrAcumTot(final BigDecimal vlrAcumTot) {
        this.vlrAcumTot = vlrAcumTot;
    }

    public String getNrTot() {
        return nrTot;
    }

    public void setNrTot(final String nrTot) {
        this.nrTot = nrTot;
    }

    public String getDescrNrTot() {
        return descrNrTot;
    }

    public void setDescrNrTot(final String descrNrTot) {
        this.descrNrTot = descrNrTot;
    }

    /**
     * Returns the stored reference, which may be null.
     */
    public List<RegistroC425SpedFiscal> getRegistrosC425() {
        return registrosC425;
    }

    public void setRegistrosC425(final List<RegistroC425SpedFiscal> registrosC425) {
        this.registrosC425 = registrosC425;
    }
}
