package br.com.jalvalio.spedfiscal.model.registro.bloco0;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Conversion factor of an item's unit; added right after its 0200.
 */
public class Registro0220SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, size = 6, format=EnumDataFormat.alfaNumeric)
	private String unidConv;

	/**
	 * Conversion factor with 6 decimals, as the layout gives it.
	 */
	@MapText(index = 3, decimal = 6, format=EnumDataFormat.numeric)
	private BigDecimal fatConv;

	public Registro0220SpedFiscal(String unidConv, BigDecimal fatConv) {
		super();
		this.setReg("0220");
		this.unidConv = unidConv;
		this.fatConv = fatConv;
	}
}
