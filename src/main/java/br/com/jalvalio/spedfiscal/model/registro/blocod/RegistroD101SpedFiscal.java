/*
 * Models the D101 record: three BigDecimal amounts mapped as numeric fields at indexes 2, 3 and 4,
 * with the tag set to D101 by both constructors.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocod;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

public class RegistroD101SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, format = EnumDataFormat.numeric)
	private BigDecimal vlFcpUfDest;

	@MapText(index = 3, format = EnumDataFormat.numeric)
	private BigDecimal vlIcmsUfDest;

	@MapText(index = 4, format = EnumDataFormat.numeric)
	private BigDecimal vlIcmsRem;

	/**
	 * Leaves all three amounts null, to be filled through the setters.
	 */
	public RegistroD101SpedFiscal() {
		super();
		setReg("D101");
	}

	/**
	 * Arguments follow index order: vlFcpUfDest at 2, vlIcmsUfDest at 3, vlIcmsRem at 4. All three
	 * are BigDecimal, so swapping two of them still compiles.
	 */
	public RegistroD101SpedFiscal(BigDecimal vlFcpUfDest, BigDecimal vlIcmsUfDest, BigDecimal vlIcmsRem) {
		super();
		setReg("D101");
		this.vlFcpUfDest = vlFcpUfDest;
		this.vlIcmsUfDest = vlIcmsUfDest;
		this.vlIcmsRem = vlIcmsRem;
	}

	public BigDecimal getVlFcpUfDest() {
		return vlFcpUfDest;
	}

	public void setVlFcpUfDest(BigDecimal vlFcpUfDest) {
		this.vlFcpUfDest = vlFcpUfDest;
	}

	public BigDecimal getVlIcmsUfDest() {
		return vlIcmsUfDest;
	}

	public void setVlIcmsUfDest(BigDecimal vlIcmsUfDest) {
		this.vlIcmsUfDest = vlIcmsUfDest;
	}

	public BigDecimal getVlIcmsRem() {
		return vlIcmsRem;
	}

	public void setVlIcmsRem(BigDecimal vlIcmsRem) {
		this.vlIcmsRem = vlIcmsRem;
	}

}
