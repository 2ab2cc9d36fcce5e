/*
 * B025 detail line reusing the inherited ISS combination layout unchanged.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocob;

public class RegistroB025SpedFiscal extends DetalhamentoCombinacaoAliquota {

	public RegistroB025SpedFiscal() {
		setReg("B025");
	}

}
