/*
 * Holds register 0205 with four mapped fields at positions 2 to 5, two of them dates with format
 * date and size 8. Both constructors set the code 0205, and only the start date and the earlier
 * code can be read back.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco0;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.util.Date;

/**
 * Earlier description or code of an item. Only held in the registros0205 list of register 0200; no
 * caller builds one yet.
 */
public class Registro0205SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, format=EnumDataFormat.alfaNumeric)
	private String descrAntItem;
	@MapText(index = 3, size = 8, format=EnumDataFormat.date)
	private Date dtIni;
	@MapText(index = 4, size = 8, format=EnumDataFormat.date)
	private Date dtFim;
	@MapText(index = 5, size = 60, format=EnumDataFormat.alfaNumeric)
	private String codAntItem;

	/**
	 * Leaves all four fields null, and with no setters they stay null.
	 */
	public Registro0205SpedFiscal() {
		super();
		this.setReg("0205");
	}

	/**
	 * The two dates are kept as the caller's Date objects, not copies.
	 */
	public Registro0205SpedFiscal(String descrAntItem, Date dtIni, Date dtFim, String codAntItem) {
		super();
		this.setReg("0205");
		this.descrAntItem = descrAntItem;
		this.dtIni = dtIni;
		this.dtFim = dtFim;
		this.codAntItem = codAntItem;
	}

	public Date getDtIni() {
		return dtIni;
	}

	public String getCodAntItem() {
		return codAntItem;
	}
}
