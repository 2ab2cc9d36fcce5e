/*
 * Holds a C195 observation line, with a code and a complementary text annotated at indices 2 and
 * 3, plus an unannotated list of C197 child records. All three constructors set the record code to
 * "C195". They differ only in which fields they fill.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.util.List;

/**
 * Registro C195 - Registro Observações do Lançamento Fiscal.
 */
public class RegistroC195SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * Size 6 applies to the code. txtCompl below declares no size.
     */
    @MapText(index = 2,
                    size = 6,
                    format = EnumDataFormat.alfaNumeric)
    private String codObs;

    @MapText(index = 3,
                    format = EnumDataFormat.alfaNumeric)
    private String txtCompl;

    /**
     * Has no MapText annotation, unlike codObs and txtCompl. The list holds child records and is
     * not a field of this line.
     */
    private List<RegistroC197SpedFiscal> registrosC197;

    /**
     * Stores the given list reference without copying it, so later changes to that list also show
     * through getRegistrosC197.
     */
    public RegistroC195SpedFiscal(final String codObs,
                                  final String txtCompl,
                                  final List<RegistroC197SpedFiscal> registrosC197) {
        this.setReg("C195");
        this.codObs = codObs;
        this.txtCompl = txtCompl;
        this.registrosC197 = registrosC197;
    }

    /**
     * Leaves registrosC197 null, so callers of getRegistrosC197 must handle null.
     */
    public RegistroC195SpedFiscal(final String codObs,
                                  final String txtCompl) {
        this.setReg("C195");
        this.codObs = codObs;
        this.txtCompl = txtCompl;

    }

    /**
     * Every field except the record code stays null until its setter is called.
     */
    public RegistroC195SpedFiscal() {
        this.setReg("C195");
    }

    public String getCodObs() {
        return codObs;
    }

    public void setCodObs(final String codObs) {
        this.codObs = codObs;
    }

    public String getTxtCompl() {
        return txtCompl;
    }

    public void setTxtCompl(final String txtCompl) {
        this.txtCompl = txtCompl;
    }

    public List<RegistroC197SpedFiscal> getRegistrosC197() {
        return registrosC197;
    }

    public void setRegistrosC197(final List<RegistroC197SpedFiscal> registrosC197) {
        this.registrosC197 = registrosC197;
    }
}
