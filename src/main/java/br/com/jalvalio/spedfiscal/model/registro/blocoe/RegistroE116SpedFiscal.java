/*
 * Extends the E116 record of RegistroE1162010SpedFiscal with mesRef, an alphanumeric field at
 * index 10.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoe;

import br.com.jalvalio.calima.mlf.model.enumerated.OrigemProcessoSpedFiscalEnum;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;

import java.math.BigDecimal;
import java.util.Date;

public class RegistroE116SpedFiscal extends RegistroE1162010SpedFiscal {

	/**
	 * Protected rather than private, so subclasses can reach it directly.
	 */
	@MapText(index = 10, format = EnumDataFormat.alfaNumeric)
	protected String mesRef;

	/**
	 * Sets the tag to E116 itself. The full constructor below does not, so its tag is whatever the
	 * parent constructor assigns.
	 */
	public RegistroE116SpedFiscal() {
		setReg("E116");
	}

	public RegistroE116SpedFiscal(String codOr, BigDecimal vlOr, Date dtVcto, String codRec, String numProc,
			OrigemProcessoSpedFiscalEnum indProc, String proc, String txtCompl, String mesRef) {
		super(codOr, vlOr, dtVcto, codRec, numProc, indProc, proc, txtCompl);
		this.mesRef = mesRef;
	}

	public String getMesRef() {
		return mesRef;
	}

	public void setMesRef(String mesRef) {
		this.mesRef = mesRef;
	}

}
