/*
 * Holds one G125 line for the movement of a CIAP asset. The constructor sets the code "G125" and
 * stores the asset code, the movement date and type, four amounts, the installment number and an
 * installment amount at indexes 2 to 10. Only the asset code and the installment number have
 * getters.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocog;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoMovimentoAtivoSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Movement of one asset in the CIAP, fields 2 to 10.
 */
public class RegistroG125SpedFiscal extends RegistroBaseSpedFiscal {

	/**
	 * The asset code takes up to 60 characters, the same width that codItem takes in G140.
	 */
	@MapText(index = 2, size = 60, format = EnumDataFormat.alfaNumeric)
	private String codIndBem;
	@MapText(index = 3, size = 8, format = EnumDataFormat.date)
	private Date dtMov;

	/**
	 * Two-letter movement code, e.g. "IM"; the enum offers toStr only.
	 */
	@MapText(index = 4, size = 2, format = EnumDataFormat.alfaNumeric)
	private TipoMovimentoAtivoSpedFiscalEnum tipoMov;
	@MapText(index = 5, format = EnumDataFormat.numeric)
	private BigDecimal vlImobIcmsOp;
	@MapText(index = 6, format = EnumDataFormat.numeric)
	private BigDecimal vlImobIcmsSt;
	@MapText(index = 7, format = EnumDataFormat.numeric)
	private BigDecimal vlImobIcmsFrt;
	@MapText(index = 8, format = EnumDataFormat.numeric)
	private BigDecimal vlImobIcmsDif;
	/**
	 * numParc is an Integer declared as up to three integer digits, so it stays null when the
	 * caller passes null.
	 */
	@MapText(index = 9, size = 3, format = EnumDataFormat.integer)
	private Integer numParc;
	@MapText(index = 10, format = EnumDataFormat.numeric)
	private BigDecimal vlParcPass;

	public RegistroG125SpedFiscal(String codIndBem, Date dtMov, TipoMovimentoAtivoSpedFiscalEnum tipoMov,
			BigDecimal vlImobIcmsOp, BigDecimal vlImobIcmsSt, BigDecimal vlImobIcmsFrt, BigDecimal vlImobIcmsDif,
			Integer numParc, BigDecimal vlParcPass) {
		this.setReg("G125");
		this.codIndBem = codIndBem;
		this.dtMov = dtMov;
		this.tipoMov = tipoMov;
		this.vlImobIcmsOp = vlImobIcmsOp;
		this.vlImobIcmsSt = vlImobIcmsSt;
		this.vlImobIcmsFrt = vlImobIcmsFrt;
		this.vlImobIcmsDif = vlImobIcmsDif;
		this.numParc = numParc;
		this.vlParcPass = vlParcPass;
	}

	/**
	 * Both getters are plain field reads with no default value, so getNumParc can return null.
	 */
	public String getCodIndBem() {
		return codIndBem;
	}

	public Integer getNumParc() {
		return numParc;
	}
}
