package br.com.jalvalio.spedfiscal.model.registro.blococ;

/**
 * Registro C380 - Informações complementares das operações
 * sujeitas à substituição tributária.
 *
 */
public class RegistroC380SpedFiscal extends RegistroInfCompOperacoesSt {

    /**
     * Fields come from RegistroInfCompOperacoesSt. This class only sets the register code.
     */
    public RegistroC380SpedFiscal() {
        this.setReg("C380");
    }

}
