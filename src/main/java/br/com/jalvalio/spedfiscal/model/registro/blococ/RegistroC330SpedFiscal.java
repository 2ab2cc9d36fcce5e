package br.com.jalvalio.spedfiscal.model.registro.blococ;

/**
 * Registro C330 - Informações complementares de mercadoria sujeita
 * ao regime de substituição tributária.
 *
 */
public class RegistroC330SpedFiscal extends RegistroInfComplMercadoriaSt {

    /**
     * Fields come from RegistroInfComplMercadoriaSt. This class only sets the register code.
     */
    public RegistroC330SpedFiscal() {
        this.setReg("C330");
    }

}
