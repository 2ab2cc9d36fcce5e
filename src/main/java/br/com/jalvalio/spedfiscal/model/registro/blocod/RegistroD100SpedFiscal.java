/*
 * Extends the D100 record of RegistroD1002017SpedFiscal with codMunOrig and codMunDest, two
 * 7-character alphanumeric fields at indexes 24 and 25. Each constructor hands its shared
 * arguments to a matching parent constructor, then stores the two extra fields. The no-argument
 * form leaves both null, to be filled through the setters. No code here calls setReg, so the tag
 * comes from the parent.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocod;

import br.com.jalvalio.calima.mlf.model.enumerated.TipoEmitenteSpedFiscalEnum;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoFreteSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoOperacaoServicoSpedFiscalEnum;

import java.math.BigDecimal;
import java.util.Date;

public class RegistroD100SpedFiscal extends RegistroD1002017SpedFiscal {

	@MapText(index = 24, size = 7, format = EnumDataFormat.alfaNumeric)
	private String codMunOrig;

	@MapText(index = 25, size = 7, format = EnumDataFormat.alfaNumeric)
	private String codMunDest;

	public RegistroD100SpedFiscal() {
		super();
	}
	
	/**
	 * All arguments but the last two go to the parent in the same order. Many of them are Strings,
	 * so a swapped pair still compiles but lands at the wrong index.
	 */
	public RegistroD100SpedFiscal(TipoOperacaoServicoSpedFiscalEnum indOper, TipoEmitenteSpedFiscalEnum indEmit,
			String codPart, String codMod, String codSit, String ser, String sub, String numDoc, String chvCte,
			Date dtDoc, Date dtAP, String tpCtE, String chvCteRef, BigDecimal vlDoc, BigDecimal vlDesc,
			TipoFreteSpedFiscalEnum indFrt, BigDecimal vlServ, BigDecimal vlBcIcms, BigDecimal vlIcms, BigDecimal vlNt,
			String codInf, String codCta, String codMunOrig, String codMunDest) {
		super(indOper, indEmit, codPart, codMod, codSit, ser, sub, numDoc, chvCte, dtDoc, dtAP, tpCtE, chvCteRef, vlDoc,
				vlDesc, indFrt, vlServ, vlBcIcms, vlIcms, vlNt, codInf, codCta);
		this.codMunOrig = codMunOrig;
		this.codMunDest = codMunDest;
	}

	/**
	 * Short form: the parent gets seven identifying values, and nothing here sets the dates or
	 * amounts.
	 */
	public RegistroD100SpedFiscal(TipoOperacaoServicoSpedFiscalEnum indOper, TipoEmitenteSpedFiscalEnum indEmit,
			String codMod, String codSit, String ser, String sub, String numDoc, String codMunOrig, String codMunDest) {
		super(indOper, indEmit, codMod, codSit, ser, sub, numDoc);
		this.codMunOrig = codMunOrig;
		this.codMunDest = codMunDest;
	}
	
	public String getCodMunOrig() {
		return codMunOrig;
	}

	public void setCodMunOrig(String codMunOrig) {
		this.codMunOrig = codMunOrig;
	}

	public String getCodMunDest() {
		return codMunDest;
	}

	public void setCodMunDest(String codMunDest) {
		this.codMunDest = codMunDest;
	}

}
