/*
 * Item record "0200", extending Registro02002016SpedFiscal with the cest column. The item columns
 * and the 0205, 0206 and 0220 child lists are passed up to the parent constructors. The
 * no-argument constructor sets reg to "0200" after super(), so that value replaces whatever the
 * parent assigned.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco0;

import br.com.jalvalio.calima.mlf.model.enumerated.TipoItemSpedFiscalEnum;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;

import java.math.BigDecimal;
import java.util.List;

public class Registro0200SpedFiscal extends Registro02002016SpedFiscal {
	
	/**
	 * Column 13, fixed at size 7. The earlier columns are declared in the parent class.
	 */
	@MapText(index = 13, size = 7)
	private String cest;
	
	public Registro0200SpedFiscal() {
		super();
		this.setReg("0200");
	}

	/**
	 * Passes the three child lists to the parent with the item data, then sets cest.
	 */
	public Registro0200SpedFiscal(String codItem, String descrItem, String codBarra, String codAntItem, String unidInv,
			TipoItemSpedFiscalEnum tipoItem, String codNcm, String exIpi, String codGen, String codLst,
			BigDecimal aliqIcms, List<Registro0205SpedFiscal> registros0205,
			List<Registro0206SpedFiscal> registros0206, List<Registro0220SpedFiscal> registros0220, String cest) {
		super(codItem, descrItem, codBarra, codAntItem, unidInv, tipoItem, codNcm, exIpi, codGen, codLst, aliqIcms,
				registros0205, registros0206, registros0220);
		this.cest = cest;
	}
	
	/**
	 * Same as the previous constructor, but without the child lists, so they are left to the
	 * parent constructor that takes no lists.
	 */
	public Registro0200SpedFiscal(String codItem, String descrItem, String codBarra, String codAntItem, String unidInv,
			TipoItemSpedFiscalEnum tipoItem, String codNcm, String exIpi, String codGen, String codLst,
			BigDecimal aliqIcms, String cest) {
		super(codItem, descrItem, codBarra, codAntItem, unidInv, tipoItem, codNcm, exIpi, codGen, codLst, aliqIcms);
		this.cest = cest;
	}

	public String getCest() {
		return cest;
	}

	public void setCest(String cest) {
		this.cest = cest;
	}

}
