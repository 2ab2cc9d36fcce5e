/*
 * Adds one numeric value, vlAbatNt, at index 38 after the parent's last index 37, keeping the
 * parent's register code C170.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;

import java.math.BigDecimal;

public class RegistroC170SpedFiscal2019 extends RegistroC170SpedFiscal {
	
	@MapText(index=38, format=EnumDataFormat.numeric)
	private BigDecimal vlAbatNt;

	
	public RegistroC170SpedFiscal2019() {
		setReg("C170");
	}

	public BigDecimal getVlAbatNt() {
		return vlAbatNt;
	}

	public void setVlAbatNt(BigDecimal vlAbatNt) {
		this.vlAbatNt = vlAbatNt;
	}
	
	/**
	 * Returns the subclass type, so call it before any inherited fluent method, which returns
	 * RegistroC170SpedFiscal.
	 */
	public RegistroC170SpedFiscal2019 vlAbatNt(BigDecimal vlAbatNt) {
		this.vlAbatNt = vlAbatNt;
		return this;
	}
}
