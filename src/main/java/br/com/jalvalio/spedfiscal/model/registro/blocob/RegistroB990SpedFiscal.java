/*
 * Models the B990 line that closes block B: the only constructor sets register code B990 with the
 * block's total line count, held as a string at position 2 and changeable through setQtdLinB.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocob;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

/**
 * Encerramento do Bloco B
 *
 */
public class RegistroB990SpedFiscal extends RegistroBaseSpedFiscal {

	//Quantidade total de linhas do Bloco B
	@MapText(index=2, format = EnumDataFormat.alfaNumeric)
	private String qtdLinB;

	public RegistroB990SpedFiscal(String qtdLinB) {
		setReg("B990");
		this.qtdLinB = qtdLinB;
	}

	public String getQtdLinB() {
		return qtdLinB;
	}

	public void setQtdLinB(String qtdLinB) {
		this.qtdLinB = qtdLinB;
	}

}
