package br.com.jalvalio.spedfiscal.model.registro.blococ;

/**
 * Registro C480 - Informações complementares das operações
 * sujeitas à substituição tributária.
 */
public class RegistroC480SpedFiscal extends RegistroInfCompOperacoesSt {

    /**
     * Fields come from RegistroInfCompOperacoesSt. This class only sets the register code.
     */
    public RegistroC480SpedFiscal() {
        this.setReg("C480");
    }

}
