/*
 * Holds one D197 adjustment with seven values at positions 2 to 8. It is built either empty or
 * from all seven values, and each constructor sets the code D197 right after super. Five fields
 * have getters; codAj and vlOutros are mapped but cannot be read back through this class.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocod;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Adjustment arising from the tax document, under a D195; same fields as C197 and C597, at
 * positions 2 to 8. Held in the registrosD197 list of RegistroD195SpedFiscal.
 */
public class RegistroD197SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, size = 10, format = EnumDataFormat.alfaNumeric)
	private String codAj;
	@MapText(index = 3, format = EnumDataFormat.alfaNumeric)
	private String descrComplAj;
	@MapText(index = 4, size = 60, format = EnumDataFormat.alfaNumeric)
	private String codItem;
	@MapText(index = 5, format = EnumDataFormat.numeric)
	private BigDecimal vlBcIcms;
	/**
	 * aliqIcms is the only numeric field here that declares a size, 6.
	 */
	@MapText(index = 6, size = 6, format = EnumDataFormat.numeric)
	private BigDecimal aliqIcms;
	@MapText(index = 7, format = EnumDataFormat.numeric)
	private BigDecimal vlIcms;
	@MapText(index = 8, format = EnumDataFormat.numeric)
	private BigDecimal vlOutros;

	/**
	 * Built this way, all seven fields stay null and every getter returns null, since the class
	 * has no setters.
	 */
	public RegistroD197SpedFiscal() {
		super();
		this.setReg("D197");
	}

	/**
	 * The arguments follow index order 2 to 8 and are stored without checks.
	 */
	public RegistroD197SpedFiscal(String codAj, String descrComplAj, String codItem, BigDecimal vlBcIcms,
			BigDecimal aliqIcms, BigDecimal vlIcms, BigDecimal vlOutros) {
		super();
		this.setReg("D197");
		this.codAj = codAj;
		this.descrComplAj = descrComplAj;
		this.codItem = codItem;
		this.vlBcIcms = vlBcIcms;
		this.aliqIcms = aliqIcms;
		this.vlIcms = vlIcms;
		this.vlOutros = vlOutros;
	}

	public String getDescrComplAj() {
		return descrComplAj;
	}

	public String getCodItem() {
		return codItem;
	}

	public BigDecimal getVlBcIcms() {
		return vlBcIcms;
	}

	public BigDecimal getAliqIcms() {
		return aliqIcms;
	}

	public BigDecimal getVlIcms() {
		return vlIcms;
	}
}
