package br.com.jalvalio.spedfiscal.model.registro.blocoe;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Record E113: informações adicionais dos ajustes da apuração do ICMS - identificação dos
 * documentos fiscais, layout in force until 2016 (positions 2 to 9).
 *
 * RegistroE113SpedFiscal extends this class and never calls setReg, so both constructors here set
 * the code E113.
 */
public class RegistroE1132016SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, size = 60, format = EnumDataFormat.alfaNumeric)
	private String codPart;

	@MapText(index = 3, size = 2, format = EnumDataFormat.alfaNumeric)
	private String codMod;

	@MapText(index = 4, size = 4, format = EnumDataFormat.alfaNumeric)
	private String ser;

	@MapText(index = 5, size = 3, format = EnumDataFormat.alfaNumeric)
	private String sub;

	@MapText(index = 6, size = 9, format = EnumDataFormat.alfaNumeric)
	private String numDoc;

	@MapText(index = 7, size = 8, format = EnumDataFormat.date)
	private Date dtDoc;

	@MapText(index = 8, size = 60, format = EnumDataFormat.alfaNumeric)
	private String codItem;

	/**
	 * Position 9, the last of this layout. RegistroE113SpedFiscal adds the document key at 10.
	 */
	@MapText(index = 9, format = EnumDataFormat.numeric)
	private BigDecimal vlAjItem;

	public RegistroE1132016SpedFiscal() {
		this.setReg("E113");
	}

	public RegistroE1132016SpedFiscal(String codPart, String codMod, String ser, String sub,
			String numDoc, Date dtDoc, String codItem, BigDecimal vlAjItem) {
		this.setReg("E113");
		this.codPart = codPart;
		this.codMod = codMod;
		this.ser = ser;
		this.sub = sub;
		this.numDoc = numDoc;
		this.dtDoc = dtDoc;
		this.codItem = codItem;
		this.vlAjItem = vlAjItem;
	}
}
