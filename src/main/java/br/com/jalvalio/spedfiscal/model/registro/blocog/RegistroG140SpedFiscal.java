/*
 * Holds one G140 line for an item of an asset's document. The constructor sets the code "G140" and
 * stores the item number, item code, quantity, unit and four ICMS amounts at indexes 2 to 9.
 * Getters expose the first four of these.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocog;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Item of the document of the G130 before it; fields 2 to 9.
 */
public class RegistroG140SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, size = 3, format = EnumDataFormat.integer)
	private Integer numItem;
	@MapText(index = 3, size = 60, format = EnumDataFormat.alfaNumeric)
	private String codItem;
	/**
	 * The quantity asks for 5 decimals, while the four amounts below set none.
	 */
	@MapText(index = 4, decimal = 5, format = EnumDataFormat.numeric)
	private BigDecimal qtde;
	@MapText(index = 5, size = 6, format = EnumDataFormat.alfaNumeric)
	private String unid;
	@MapText(index = 6, format = EnumDataFormat.numeric)
	private BigDecimal vlIcmsOpAplicado;
	@MapText(index = 7, format = EnumDataFormat.numeric)
	private BigDecimal vlIcmsStAplicado;
	@MapText(index = 8, format = EnumDataFormat.numeric)
	private BigDecimal vlIcmsFrtAplicado;
	@MapText(index = 9, format = EnumDataFormat.numeric)
	private BigDecimal vlIcmsDifAplicado;

	/**
	 * numItem is taken as a primitive int and boxed into the Integer field. Records built here
	 * therefore never hold a null item number, and getNumItem never returns null.
	 */
	public RegistroG140SpedFiscal(int numItem, String codItem, BigDecimal qtde, String unid,
			BigDecimal vlIcmsOpAplicado, BigDecimal vlIcmsStAplicado, BigDecimal vlIcmsFrtAplicado,
			BigDecimal vlIcmsDifAplicado) {
		this.setReg("G140");
		this.numItem = numItem;
		this.codItem = codItem;
		this.qtde = qtde;
		this.unid = unid;
		this.vlIcmsOpAplicado = vlIcmsOpAplicado;
		this.vlIcmsStAplicado = vlIcmsStAplicado;
		this.vlIcmsFrtAplicado = vlIcmsFrtAplicado;
		this.vlIcmsDifAplicado = vlIcmsDifAplicado;
	}

	public Integer getNumItem() {
		return numItem;
	}

	public String getCodItem() {
		return codItem;
	}

	public BigDecimal getQtde() {
		return qtde;
	}

	public String getUnid() {
		return unid;
	}
}
