/*
 * Holds register 0500 with six mapped fields at positions 2 to 7. One constructor sets them all
 * and nothing changes them afterwards. Only the change date and the account code have getters.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco0;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.util.Date;

/**
 * One account of the chart of accounts, fields 2 to 7.
 */
public class Registro0500SpedFiscal extends RegistroBaseSpedFiscal {

	/**
	 * Change date, written with format date and size 8 and kept as the caller's Date object.
	 */
	@MapText(index = 2, size = 8, format=EnumDataFormat.date)
	private Date dtAlt;
	@MapText(index = 3, size = 2, format=EnumDataFormat.alfaNumeric)
	private String codNatCc;
	@MapText(index = 4, size = 1, format=EnumDataFormat.alfaNumeric)
	private String indCta;

	/**
	 * Level of the account, as the caller computes it.
	 */
	@MapText(index = 5, size = 5, format=EnumDataFormat.integer)
	private Integer nivel;
	@MapText(index = 6, size = 60, format=EnumDataFormat.alfaNumeric)
	private String codCta;
	@MapText(index = 7, size = 60, format=EnumDataFormat.alfaNumeric)
	private String nomeCta;

	/**
	 * nivel arrives as an int and is boxed into the Integer field, so this constructor can never
	 * leave the level null. Every other argument may be null.
	 */
	public Registro0500SpedFiscal(Date dtAlt, String codNatCc, String indCta, int nivel, String codCta,
			String nomeCta) {
		super();
		this.setReg("0500");
		this.dtAlt = dtAlt;
		this.codNatCc = codNatCc;
		this.indCta = indCta;
		this.nivel = nivel;
		this.codCta = codCta;
		this.nomeCta = nomeCta;
	}

	public Date getDtAlt() {
		return dtAlt;
	}

	public String getCodCta() {
		return codCta;
	}
}
