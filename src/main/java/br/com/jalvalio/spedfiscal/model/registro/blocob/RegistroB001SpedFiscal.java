/*
 * Models the B001 line that opens block B: the only constructor sets register code B001 and the
 * indicator at position 2, where 0 marks an open block and 1 an exempt one.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocob;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

/**
 * Abertura do Bloco B
 *
 */
public class RegistroB001SpedFiscal extends RegistroBaseSpedFiscal {

	//Indicador do movimento do bloco
	//0 Bloco aberto
	//1 Bloco desobrigado
	@MapText(index=2, format = EnumDataFormat.alfaNumeric)
	private String indDad;

	public RegistroB001SpedFiscal(String indDad) {
		setReg("B001");
		this.indDad = indDad;
	}


	public String getIndDad() {
		return indDad;
	}


	public void setIndDad(String indDad) {
		this.indDad = indDad;
	}

}
