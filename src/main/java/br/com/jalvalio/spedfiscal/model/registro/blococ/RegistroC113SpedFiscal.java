/*
 * Extends RegistroC1132016SpedFiscal with one more value, chvDoce, mapped alfaNumeric at index 10
 * with size 44. The full constructor passes the eight document values to the parent constructor
 * and then stores the key.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.calima.mlf.model.enumerated.TipoEmitenteSpedFiscalEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoOperacaoSpedFiscalEnum;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;

import java.util.Date;

public class RegistroC113SpedFiscal extends RegistroC1132016SpedFiscal {
	
	@MapText(index=10, size=44, format=EnumDataFormat.alfaNumeric)  
	private String chvDoce;
	
	
	/**
	 * Leaves chvDoce null, and sets no register code here, so any code the object carries comes
	 * from the parent's no-argument constructor.
	 */
	public RegistroC113SpedFiscal() {
	}

	public RegistroC113SpedFiscal(TipoOperacaoSpedFiscalEnum indOper, TipoEmitenteSpedFiscalEnum indEmit,
			String codPart, String codMod, String ser, String sub, String numDoc, Date dtDoc, String chvDoce) {
		super(indOper, indEmit, codPart, codMod, ser, sub, numDoc, dtDoc);
		this.chvDoce = chvDoce;
	}

	public String getChvDoce() {
		return chvDoce;
	}

	public void setChvDoce(String chvDoce) {
		this.chvDoce = chvDoce;
	}
}
