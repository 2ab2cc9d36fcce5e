package br.com.jalvalio.spedfiscal.model.registro.blococ;

/**
 * Registro C430 - Informações complementares das operações
 * sujeitas à substituição tributária.
 *
 */
public class RegistroC430SpedFiscal extends RegistroInfCompOperacoesSt {

    /**
     * Fields come from RegistroInfCompOperacoesSt. This class only sets the register code.
     */
    public RegistroC430SpedFiscal() {
        this.setReg("C430");
    }

}
