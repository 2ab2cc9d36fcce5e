/*
 * Holds item register 0200 with eleven mapped fields and three unmapped child lists. It is built
 * either empty through the no-argument constructor or fully through one of the two field
 * constructors. There are no setters, so the no-argument form leaves every field null. Getters
 * cover only the code, description, previous code, type and ICMS rate.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco0;

import br.com.jalvalio.calima.mlf.model.enumerated.TipoItemSpedFiscalEnum;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.List;

/**
 * Item register 0200 in the layout used before 2017, fields 2 to 12. Registro0200SpedFiscal extends
 * it with CEST at index 13, so no field here may take 13 or more.
 */
public class Registro02002016SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, size = 60, format=EnumDataFormat.alfaNumeric)
	private String codItem;
	/**
	 * descrItem and codBarra declare no size, so MapText gets only the index and format for them.
	 */
	@MapText(index = 3, format=EnumDataFormat.alfaNumeric)
	private String descrItem;
	@MapText(index = 4, format=EnumDataFormat.alfaNumeric)
	private String codBarra;
	@MapText(index = 5, size = 60, format=EnumDataFormat.alfaNumeric)
	private String codAntItem;
	@MapText(index = 6, size = 6, format=EnumDataFormat.alfaNumeric)
	private String unidInv;

	/**
	 * Two-character item type, e.g. "09" for services.
	 */
	@MapText(index = 7, size = 2, format=EnumDataFormat.alfaNumeric)
	private TipoItemSpedFiscalEnum tipoItem;
	@MapText(index = 8, size = 8, format=EnumDataFormat.alfaNumeric)
	private String codNcm;
	@MapText(index = 9, size = 3, format=EnumDataFormat.alfaNumeric)
	private String exIpi;
	@MapText(index = 10, size = 2, format=EnumDataFormat.alfaNumeric)
	private String codGen;
	@MapText(index = 11, size = 5, format=EnumDataFormat.alfaNumeric)
	private String codLst;
	/**
	 * The only numeric field, with declared size 6; this class applies no scale or rounding to the
	 * rate.
	 */
	@MapText(index = 12, size = 6, format=EnumDataFormat.numeric)
	private BigDecimal aliqIcms;

	/**
	 * The child lists carry no MapText, so they are not written into this line.
	 */
	private List<Registro0205SpedFiscal> registros0205;
	private List<Registro0206SpedFiscal> registros0206;
	private List<Registro0220SpedFiscal> registros0220;

	/**
	 * Every constructor sets the code 0200, because Registro0200SpedFiscal never does.
	 */
	public Registro02002016SpedFiscal() {
		super();
		this.setReg("0200");
	}

	/**
	 * Leaves the three child lists null.
	 */
	public Registro02002016SpedFiscal(String codItem, String descrItem, String codBarra, String codAntItem,
			String unidInv, TipoItemSpedFiscalEnum tipoItem, String codNcm, String exIpi, String codGen,
			String codLst, BigDecimal aliqIcms) {
		// Takes the same order as the indexes 2 to 12, and stores each argument as given, null
		// included.
		super();
		this.setReg("0200");
		this.codItem = codItem;
		this.descrItem = descrItem;
		this.codBarra = codBarra;
		this.codAntItem = codAntItem;
		this.unidInv = unidInv;
		this.tipoItem = tipoItem;
		this.codNcm = codNcm;
		this.exIpi = exIpi;
		this.codGen = codGen;
		this.codLst = codLst;
		this.aliqIcms = aliqIcms;
	}

	/**
	 * Adds the three child lists and stores the caller's list references themselves, not copies,
	 * so later changes to those lists show through this object.
	 */
	public Registro02002016SpedFiscal(String codItem, String descrItem, String codBarra, String codAntItem,
			String unidInv, TipoItemSpedFiscalEnum tipoItem, String codNcm, String exIpi, String codGen,
			String codLst, BigDecimal aliqIcms, List<Registro0205SpedFiscal> registros0205,
			List<Registro0206SpedFiscal> registros0206, List<Registro0220SpedFiscal> registros0220) {
		super();
		this.setReg("0200");
		this.codItem = codItem;
		this.descrItem = descrItem;
		this.codBarra = codBarra;
		this.codAntItem = codAntItem;
		this.unidInv = unidInv;
		this.tipoItem = tipoItem;
		this.codNcm = codNcm;
		this.exIpi = exIpi;
		this.codGen = codGen;
		this.codLst = codLst;
		this.aliqIcms = aliqIcms;
		this.registros0205 = registros0205;
		this.registros0206 = registros0206;
		this.registros0220 = registros0220;
	}

	/**
	 * There are no getters for the barcode, unit, NCM, EX_IPI, genre, service code or the child
	 * lists.
	 */
	public String getCodItem() {
		return codItem;
	}

	public String getDescrItem() {
		return descrItem;
	}

	public String getCodAntItem() {
		return codAntItem;
	}

	/**
	 * Returns the enum itself, which is null when the caller passed null or used the no-argument
	 * constructor.
	 */
	public TipoItemSpedFiscalEnum getTipoItem() {
		return tipoItem;
	}

	public BigDecimal getAliqIcms() {
		return aliqIcms;
	}
}
