/*
 * B035 detail line reusing the inherited ISS combination layout unchanged.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocob;

public class RegistroB035SpedFiscal extends DetalhamentoCombinacaoAliquota {

	public RegistroB035SpedFiscal() {
		setReg("B035");
	}

}
