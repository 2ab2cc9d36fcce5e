/*
 * Extends the E113 record of RegistroE1132016SpedFiscal with chvDoce, a 44-character alphanumeric
 * field at index 10. The constructors pass the shared fields to the parent and never call setReg,
 * so the tag comes from the parent.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoe;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;

import java.math.BigDecimal;
import java.util.Date;

public class RegistroE113SpedFiscal extends RegistroE1132016SpedFiscal {

	@MapText(index = 10, size = 44, format = EnumDataFormat.alfaNumeric)
	private String chvDoce;

	public RegistroE113SpedFiscal() {
		super();
	}

	public RegistroE113SpedFiscal(String codPart, String codMod, String ser, String sub, String numDoc, Date dtDoc,
			String codItem, BigDecimal vlAjItem, String chvDoce) {
		super(codPart, codMod, ser, sub, numDoc, dtDoc, codItem, vlAjItem);
		this.chvDoce = chvDoce;
	}

	public String getChvDoce() {
		return chvDoce;
	}

	public void setChvDoce(String chvDoce) {
		this.chvDoce = chvDoce;
	}

}
