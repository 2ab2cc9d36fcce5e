/*
 * Record "0300", made of six columns after the register code: asset code, item type, description,
 * main code, account code and installment count. The columns are indexed 2 to 7 in declaration
 * order. Three of the text columns are capped at size 60, and tipoItem is a one-character column
 * taken from TipoMercadoriaSpedFiscalEnum. Both constructors set reg to "0300". The no-argument
 * one leaves every column null for the setters to fill.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco0;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoMercadoriaSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class Registro0300SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, size = 60, format=EnumDataFormat.alfaNumeric)
	private String codIndBem;
	/**
	 * An enum value in a size-1 alphanumeric column, so its text form must fit in one character.
	 */
	@MapText(index = 3, size = 1, format=EnumDataFormat.alfaNumeric)
	private TipoMercadoriaSpedFiscalEnum tipoItem;
	@MapText(index = 4, format=EnumDataFormat.alfaNumeric)
	private String descrItem;
	@MapText(index = 5, size = 60, format=EnumDataFormat.alfaNumeric)
	private String codPrnc;
	@MapText(index = 6, size = 60, format=EnumDataFormat.alfaNumeric)
	private String codCta;
	/**
	 * The only column formatted as integer. It is boxed, so it can be null, for example after the
	 * no-argument constructor.
	 */
	@MapText(index = 7, format=EnumDataFormat.integer)
	private Integer numParc;
	
	public Registro0300SpedFiscal() {
		super();
		this.setReg("0300");
	}

	/**
	 * Assigns each argument to the column of the same name, with no checks. Nulls stay null.
	 */
	public Registro0300SpedFiscal(String codIndBem, TipoMercadoriaSpedFiscalEnum tipoItem, String descrItem,
			String codPrnc, String codCta, Integer numParc) {
		super();
		this.setReg("0300");
		this.codIndBem = codIndBem;
		this.tipoItem = tipoItem;
		this.descrItem = descrItem;
		this.codPrnc = codPrnc;
		this.codCta = codCta;
		this.numParc = numParc;
	}

	public Integer getNumParc() {
		return numParc;
	}

	public void setNumParc(Integer numParc) {
		this.numParc = numParc;
	}

	public String getCodIndBem() {
		return codIndBem;
	}

	public void setCodIndBem(String codIndBem) {
		this.codIndBem = codIndBem;
	}

	public TipoMercadoriaSpedFiscalEnum getTipoItem() {
		return tipoItem;
	}

	public void setTipoItem(TipoMercadoriaSpedFiscalEnum tipoItem) {
		this.tipoItem = tipoItem;
	}

	public String getDescrItem() {
		return descrItem;
	}

	public void setDescrItem(String descrItem) {
		this.descrItem = descrItem;
	}

	public String getCodPrnc() {
		return codPrnc;
	}

	public void setCodPrnc(String codPrnc) {
		this.codPrnc = codPrnc;
	}

	public String getCodCta() {
		return codCta;
	}

	public void setCodCta(String codCta) {
		this.codCta = codCta;
	}

}
