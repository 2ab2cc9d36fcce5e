/*
 * Holds one E530 IPI adjustment line: the constructor sets the code "E530" and stores the type,
 * amount, code, document origin, document number and description, which the annotations place at
 * indexes 2 to 7 in that order.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoe;

import br.com.jalvalio.calima.mlf.model.enumerated.OrigemDocumentoAjusteEnum;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoAjusteSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Record E530: ajustes da apuração do IPI.
 */
public class RegistroE530SpedFiscal extends RegistroBaseSpedFiscal {

	/**
	 * 0 for a debit adjustment, 1 for a credit one.
	 */
	@MapText(index = 2, size = 1, format = EnumDataFormat.integer)
	private TipoAjusteSpedFiscalEnum indAj;

	@MapText(index = 3, format = EnumDataFormat.numeric)
	private BigDecimal vlAj;

	/**
	 * codAj comes after vlAj in both the layout and the constructor, so the parameter order
	 * matches the indexes.
	 */
	@MapText(index = 4, size = 3, format = EnumDataFormat.alfaNumeric)
	private String codAj;

	/**
	 * Origin of the supporting document (0 to 3, or 9); null is written empty.
	 */
	@MapText(index = 5, size = 1, format = EnumDataFormat.integer)
	private OrigemDocumentoAjusteEnum indDoc;

	/**
	 * numDoc and descrAj declare no size, unlike the codes before them.
	 */
	@MapText(index = 6, format = EnumDataFormat.alfaNumeric)
	private String numDoc;

	@MapText(index = 7, format = EnumDataFormat.alfaNumeric)
	private String descrAj;

	/**
	 * No argument is checked, so nulls are stored as they come.
	 */
	public RegistroE530SpedFiscal(TipoAjusteSpedFiscalEnum indAj, BigDecimal vlAj, String codAj,
			OrigemDocumentoAjusteEnum indDoc, String numDoc, String descrAj) {
		this.setReg("E530");
		this.indAj = indAj;
		this.vlAj = vlAj;
		this.codAj = codAj;
		this.indDoc = indDoc;
		this.numDoc = numDoc;
		this.descrAj = descrAj;
	}
}
