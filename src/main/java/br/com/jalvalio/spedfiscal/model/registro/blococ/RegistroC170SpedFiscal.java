/*
 * Carries one C170 line as 36 fields, one for each MapText index from 2 to 37 with no gaps, mixing
 * String, BigDecimal, Integer and two enum types. The no-argument constructor sets the register
 * code C170 and leaves every field null. Each field has a getter, a void setter and a fluent
 * method named after the field; setter and fluent method write the same field, and the fluent one
 * returns this, so a line can be built as new
 * RegistroC170SpedFiscal().numItem(1).codItem("A1").qtd(BigDecimal.ONE). Nothing in the class
 * checks values against the sizes, decimals or formats in the annotations.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.enumerated.MovimentacaoItemSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.PeriodoApuracaoIPISpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Extended by RegistroC170SpedFiscal2019, which takes index 38; a field added here needs an index
 * that collides with neither the 2 to 37 run nor 38.
 */
public class RegistroC170SpedFiscal extends RegistroBaseSpedFiscal {
	
	/**
	 * Integer format with size 3, so the declared width covers item numbers up to 999; the Integer
	 * wrapper stays null until numItem or setNumItem is called.
	 */
	@MapText(index=2, size=3, format=EnumDataFormat.integer)  
	private Integer numItem;
	
	@MapText(index=3, size=60, format=EnumDataFormat.alfaNumeric)  
	private String codItem;
	
	@MapText(index=4, size=254, format=EnumDataFormat.alfaNumeric)  
	private String descrCompl;
	
	/**
	 * The only field with decimal=5; quantBcPis and quantBcCofins use 3, aliqPisVr and
	 * aliqCofinsVr use 4, and every other numeric field sets no decimal, so the annotation's
	 * default applies to them.
	 */
	@MapText(index=5, decimal=5, format=EnumDataFormat.numeric)
	private BigDecimal qtd;
	
	@MapText(index=6, size=6, format=EnumDataFormat.alfaNumeric)  
	private String unid;
	
	/**
	 * Numeric with neither size nor decimal, like most BigDecimal fields here; the BigDecimal
	 * passed in is stored as the same reference, with its scale as given.
	 */
	@MapText(index=7, format=EnumDataFormat.numeric)
	private BigDecimal vlItem;
	
	@MapText(index=8, format=EnumDataFormat.numeric)
	private BigDecimal vlDesc;
	
	/**
	 * Enum mapped with integer format and size 1, while indApur at 19 uses alfaNumeric; neither
	 * sets the nameEnumFuncTo that the enum field of RegistroC175SpedFiscal carries.
	 */
	@MapText(index=9, size=1, format=EnumDataFormat.integer)  
	private MovimentacaoItemSpedFiscalEnum indMov;
	
	@MapText(index=10, size=3, format=EnumDataFormat.alfaNumeric)  
	private String cstIcms;
	
	@MapText(index=11, size=4, format=EnumDataFormat.alfaNumeric)
	private String cfop;
	
	@MapText(index=12, size=10, format=EnumDataFormat.alfaNumeric)
	private String codNat;
	
	@MapText(index=13, format=EnumDataFormat.numeric)
	private BigDecimal vlBcIcms;
	
	/**
	 * Numeric with size 6 but no decimal; aliqIpi and aliqCofinsPerc carry the same pair.
	 */
	@MapText(index=14, size=6, format=EnumDataFormat.numeric)
	private BigDecimal aliqIcms;
	
	@MapText(index=15, format=EnumDataFormat.numeric)
	private BigDecimal vlIcms;
	
	@MapText(index=16, format=EnumDataFormat.numeric)
	private BigDecimal vlBcIcmsSt;
	
	@MapText(index=17, format=EnumDataFormat.numeric)
	private BigDecimal aliqSt;
	
	@MapText(index=18, format=EnumDataFormat.numeric)
	private BigDecimal vlIcmsSt;
	
	/**
	 * Second enum field, size 1 but alfaNumeric format, unlike the integer-formatted indMov.
	 */
	@MapText(index=19, size=1, format=EnumDataFormat.alfaNumeric)  
	private PeriodoApuracaoIPISpedFiscalEnum indApur;
	
	@MapText(index=20, size=2, format=EnumDataFormat.alfaNumeric)
	private String cstIpi;
	
	@MapText(index=21, size=3, format=EnumDataFormat.alfaNumeric)
	private String codEnq;
	
	@MapText(index=22, format=EnumDataFormat.numeric)
	private BigDecimal vlBcIpi;
	
	@MapText(index=23, size=6, format=EnumDataFormat.numeric)
	private BigDecimal aliqIpi;
	
	@MapText(index=24, format=EnumDataFormat.numeric)
	private BigDecimal vlIpi;
	
	/**
	 * cstPis through vlPis at 25 to 30 mirror cstCofins through vlCofins at 31 to 36 in order and
	 * in their decimal settings.
	 */
	@MapText(index=25, size=2, format=EnumDataFormat.alfaNumeric)
	private String cstPis;
	
	@MapText(index=26, format=EnumDataFormat.numeric)
	private BigDecimal vlBcPis;
	
	@MapText(index=27, format=EnumDataFormat.numeric)
	private BigDecimal aliqPisPerc;
	
	@MapText(index=28, decimal=3, format=EnumDataFormat.numeric)
	private BigDecimal quantBcPis;
	
	@MapText(index=29, decimal=4, format=EnumDataFormat.numeric)
	private BigDecimal aliqPisVr;
	
	@MapText(index=30, format=EnumDataFormat.numeric)
	private BigDecimal vlPis;
	
	@MapText(index=31, size=2, format=EnumDataFormat.alfaNumeric)
	private String cstCofins;
	
	@MapText(index=32, format=EnumDataFormat.numeric)
	private BigDecimal vlBcCofins;
	
	@MapText(index=33, size=6, format=EnumDataFormat.numeric)
	private BigDecimal aliqCofinsPerc;
	
	/**
	 * decimal=3 as on quantBcPis at 28, while aliqCofinsVr just below takes decimal=4 as aliqPisVr
	 * does.
	 */
	@MapText(index=34, decimal=3, format=EnumDataFormat.numeric)
	private BigDecimal quantBcCofins;
	
	@MapText(index=35, decimal=4, format=EnumDataFormat.numeric)
	private BigDecimal aliqCofinsVr;
	
	@MapText(index=36, format=EnumDataFormat.numeric)
	private BigDecimal vlCofins;
	
	/**
	 * Highest index of this class, alfaNumeric with no size; RegistroC170SpedFiscal2019 places
	 * vlAbatNt right after it at 38.
	 */
	@MapText(index=37, format=EnumDataFormat.alfaNumeric)  
	private String codCta;
	

	/**
	 * Sole constructor; it sets the register code through the inherited setReg and leaves all 36
	 * fields null for setters or chained fluent calls to fill. Subclass constructors run it first,
	 * so they start with the code C170 as well.
	 */
	public RegistroC170SpedFiscal() {
		setReg("C170");
	}
	
	public Integer getNumItem() {
		return numItem;
	}

	/**
	 * Writes the same field as numItem(Integer), so mixing setter and fluent calls is allowed and
	 * the last call wins.
	 */
	public void setNumItem(Integer numItem) {
		this.numItem = numItem;
	}

	/**
	 * Each fluent writer returns this typed as RegistroC170SpedFiscal, so on a
	 * RegistroC170SpedFiscal2019 a chain that calls one of them before vlAbatNt loses the subclass
	 * type and cannot reach vlAbatNt without a cast.
	 */
	public RegistroC170SpedFiscal numItem(Integer numItem) {
		this.numItem = numItem;
		return this;
	}

	public String getCodItem() {
		return codItem;
	}

	public void setCodItem(String codItem) {
		this.codItem = codItem;
	}
	
	public RegistroC170SpedFiscal codItem(String codItem) {
		this.codItem = codItem;
		return this;
	}

	public String getDescrCompl() {
		return descrCompl;
	}

	public void setDescrCompl(String descrCompl) {
		this.descrCompl = descrCompl;
	}
	
	public RegistroC170SpedFiscal descrCompl(String descrCompl) {
		this.descrCompl = descrCompl;
		return this;
	}

	public BigDecimal getQtd() {
		return qtd;
	}

	public void setQtd(BigDecimal qtd) {
		this.qtd = qtd;
	}
	
	/**
	 * Stores the BigDecimal as passed; new BigDecimal("2.5") keeps scale 1 in the object, since
	 * nothing here rescales it to the five places named on the field.
	 */
	public RegistroC170SpedFiscal qtd(BigDecimal qtd) {
		this.qtd = qtd;
		return this;
	}

	public String getUnid() {
		return unid;
	}

	public void setUnid(String unid) {
		this.unid = unid;
	}
	
	public RegistroC170SpedFiscal unid(String unid) {
		this.unid = unid;
		return this;
	}

	public BigDecimal getVlItem() {
		return vlItem;
	}

	public void setVlItem(BigDecimal vlItem) {
		this.vlItem = vlItem;
	}
	
	public RegistroC170SpedFiscal vlItem(BigDecimal vlItem) {
		this.vlItem = vlItem;
		return this;
	}

	public BigDecimal getVlDesc() {
		return vlDesc;
	}

	public void setVlDesc(BigDecimal vlDesc) {
		this.vlDesc = vlDesc;
	}
	
	public RegistroC170SpedFiscal vlDesc(BigDecimal vlDesc) {
		this.vlDesc = vlDesc;
		return this;
	}

	public MovimentacaoItemSpedFiscalEnum getIndMov() {
		return indMov;
	}

	/**
	 * Accepts null like every setter here; no default constant is filled in.
	 */
	public void setIndMov(MovimentacaoItemSpedFiscalEnum indMov) {
		this.indMov = indMov;
	}
	
	public RegistroC170SpedFiscal indMov(MovimentacaoItemSpedFiscalEnum indMov) {
		this.indMov = indMov;
		return this;
	}

	public String getCstIcms() {
		return cstIcms;
	}

	public void setCstIcms(String cstIcms) {
		this.cstIcms = cstIcms;
	}
	
	public RegistroC170SpedFiscal cstIcms(String cstIcms) {
		this.cstIcms = cstIcms;
		return this;
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}
	
	public RegistroC170SpedFiscal cfop(String cfop) {
		this.cfop = cfop;
		return this;
	}

	public String getCodNat() {
		return codNat;
	}

	public void setCodNat(String codNat) {
		this.codNat = codNat;
	}
	
	public RegistroC170SpedFiscal codNat(String codNat) {
		this.codNat = codNat;
		return this;
	}

	public BigDecimal getVlBcIcms() {
		return vlBcIcms;
	}

	public void setVlBcIcms(BigDecimal vlBcIcms) {
		this.vlBcIcms = vlBcIcms;
	}
	
	public RegistroC170SpedFiscal vlBcIcms(BigDecimal vlBcIcms) {
		this.vlBcIcms = vlBcIcms;
		return this;
	}

	public BigDecimal getAliqIcms() {
		return aliqIcms;
	}

	public void setAliqIcms(BigDecimal aliqIcms) {
		this.aliqIcms = aliqIcms;
	}
	
	public RegistroC170SpedFiscal aliqIcms(BigDecimal aliqIcms) {
		this.aliqIcms = aliqIcms;
		return this;
	}

	public BigDecimal getVlIcms() {
		return vlIcms;
	}

	public void setVlIcms(BigDecimal vlIcms) {
		this.vlIcms = vlIcms;
	}
	
	public RegistroC170SpedFiscal vlIcms(BigDecimal vlIcms) {
		this.vlIcms = vlIcms;
		return this;
	}

	public BigDecimal getVlBcIcmsSt() {
		return vlBcIcmsSt;
	}

	public void setVlBcIcmsSt(BigDecimal vlBcIcmsSt) {
		this.vlBcIcmsSt = vlBcIcmsSt;
	}
	
	public RegistroC170SpedFiscal vlBcIcmsSt(BigDecimal vlBcIcmsSt) {
		this.vlBcIcmsSt = vlBcIcmsSt;
		return this;
	}

	public BigDecimal getAliqSt() {
		return aliqSt;
	}

	public void setAliqSt(BigDecimal aliqSt) {
		this.aliqSt = aliqSt;
	}
	
	public RegistroC170SpedFiscal aliqSt(BigDecimal aliqSt) {
		this.aliqSt = aliqSt;
		return this;
	}

	public BigDecimal getVlIcmsSt() {
		return vlIcmsSt;
	}

	public void setVlIcmsSt(BigDecimal vlIcmsSt) {
		this.vlIcmsSt = vlIcmsSt;
	}
	
	public RegistroC170SpedFiscal vlIcmsSt(BigDecimal vlIcmsSt) {
		this.vlIcmsSt = vlIcmsSt;
		return this;
	}

	public PeriodoApuracaoIPISpedFiscalEnum getIndApur() {
		return indApur;
	}

	public void setIndApur(PeriodoApuracaoIPISpedFiscalEnum indApur) {
		this.indApur = indApur;
	}
	
	public RegistroC170SpedFiscal indApur(PeriodoApuracaoIPISpedFiscalEnum indApur) {
		this.indApur = indApur;
		return this;
	}

	public String getCstIpi() {
		return cstIpi;
	}

	public void setCstIpi(String cstIpi) {
		this.cstIpi = cstIpi;
	}
	
	public RegistroC170SpedFiscal cstIpi(String cstIpi) {
		this.cstIpi = cstIpi;
		return this;
	}

	public String getCodEnq() {
		return codEnq;
	}

	public void setCodEnq(String codEnq) {
		this.codEnq = codEnq;
	}
	
	public RegistroC170SpedFiscal codEnq(String codEnq) {
		this.codEnq = codEnq;
		return this;
	}

	public BigDecimal getVlBcIpi() {
		return vlBcIpi;
	}

	public void setVlBcIpi(BigDecimal vlBcIpi) {
		this.vlBcIpi = vlBcIpi;
	}
	
	public RegistroC170SpedFiscal vlBcIpi(BigDecimal vlBcIpi) {
		this.vlBcIpi = vlBcIpi;
		return this;
	}

	public BigDecimal getAliqIpi() {
		return aliqIpi;
	}

	public void setAliqIpi(BigDecimal aliqIpi) {
		this.aliqIpi = aliqIpi;
	}
	
	public RegistroC170SpedFiscal aliqIpi(BigDecimal aliqIpi) {
		this.aliqIpi = aliqIpi;
		return this;
	}

	public BigDecimal getVlIpi() {
		return vlIpi;
	}

	public void setVlIpi(BigDecimal vlIpi) {
		this.vlIpi = vlIpi;
	}
	
	public RegistroC170SpedFiscal vlIpi(BigDecimal vlIpi) {
		this.vlIpi = vlIpi;
		return this;
	}

	public String getCstPis() {
		return cstPis;
	}

	public void setCstPis(String cstPis) {
		this.cstPis = cstPis;
	}
	
	public RegistroC170SpedFiscal cstPis(String cstPis) {
		this.cstPis = cstPis;
		return this;
	}

	public BigDecimal getVlBcPis() {
		return vlBcPis;
	}

	public void setVlBcPis(BigDecimal vlBcPis) {
		this.vlBcPis = vlBcPis;
	}
	
	public RegistroC170SpedFiscal vlBcPis(BigDecimal vlBcPis) {
		this.vlBcPis = vlBcPis;
		return this;
	}

	public BigDecimal getAliqPisPerc() {
		return aliqPisPerc;
	}

	public void setAliqPisPerc(BigDecimal aliqPisPerc) {
		this.aliqPisPerc = aliqPisPerc;
	}
	
	public RegistroC170SpedFiscal aliqPisPerc(BigDecimal aliqPisPerc) {
		this.aliqPisPerc = aliqPisPerc;
		return this;
	}

	/**
	 * Same BigDecimal is kept by reference, as with all numeric fields.
	 */
	public BigDecimal getQuantBcPis() {
		return quantBcPis;
	}

	public void setQuantBcPis(BigDecimal quantBcPis) {
		this.quantBcPis = quantBcPis;
	}
	
	public RegistroC170SpedFiscal quantBcPis(BigDecimal quantBcPis) {
		this.quantBcPis = quantBcPis;
		return this;
	}

	public BigDecimal getAliqPisVr() {
		return aliqPisVr;
	}

	public void setAliqPisVr(BigDecimal aliqPisVr) {
		this.aliqPisVr = aliqPisVr;
	}
	
	public RegistroC170SpedFiscal aliqPisVr(BigDecimal aliqPisVr) {
		this.aliqPisVr = aliqPisVr;
		return this;
	}

	public BigDecimal getVlPis() {
		return vlPis;
	}

	public void setVlPis(BigDecimal vlPis) {
		this.vlPis = vlPis;
	}
	
	public RegistroC170SpedFiscal vlPis(BigDecimal vlPis) {
		this.vlPis = vlPis;
		return this;
	}

	public String getCstCofins() {
		return cstCofins;
	}

	public void setCstCofins(String cstCofins) {
		this.cstCofins = cstCofins;
	}
	
	public RegistroC170SpedFiscal cstCofins(String cstCofins) {
		this.cstCofins = cstCofins;
		return this;
	}

	public BigDecimal getVlBcCofins() {
		return vlBcCofins;
	}

	public void setVlBcCofins(BigDecimal vlBcCofins) {
		this.vlBcCofins = vlBcCofins;
	}
	
	public RegistroC170SpedFiscal vlBcCofins(BigDecimal vlBcCofins) {
		this.vlBcCofins = vlBcCofins;
		return this;
	}

	public BigDecimal getAliqCofinsPerc() {
		return aliqCofinsPerc;
	}

	public void setAliqCofinsPerc(BigDecimal aliqCofinsPerc) {
		this.aliqCofinsPerc = aliqCofinsPerc;
	}
	
	public RegistroC170SpedFiscal aliqCofinsPerc(BigDecimal aliqCofinsPerc) {
		this.aliqCofinsPerc = aliqCofinsPerc;
		return this;
	}

	public BigDecimal getQuantBcCofins() {
		return quantBcCofins;
	}

	public void setQuantBcCofins(BigDecimal quantBcCofins) {
		this.quantBcCofins = quantBcCofins;
	}
	
	public RegistroC170SpedFiscal quantBcCofins(BigDecimal quantBcCofins) {
		this.quantBcCofins = quantBcCofins;
		return this;
	}

	public BigDecimal getAliqCofinsVr() {
		return aliqCofinsVr;
	}

	public void setAliqCofinsVr(BigDecimal aliqCofinsVr) {
		this.aliqCofinsVr = aliqCofinsVr;
	}
	
	public RegistroC170SpedFiscal aliqCofinsVr(BigDecimal aliqCofinsVr) {
		this.aliqCofinsVr = aliqCofinsVr;
		return this;
	}

	public BigDecimal getVlCofins() {
		return vlCofins;
	}

	public void setVlCofins(BigDecimal vlCofins) {
		this.vlCofins = vlCofins;
	}
	
	public RegistroC170SpedFiscal vlCofins(BigDecimal vlCofins) {
		this.vlCofins = vlCofins;
		return this;
	}

	public String getCodCta() {
		return codCta;
	}

	public void setCodCta(String codCta) {
		this.codCta = codCta;
	}
	
	/**
	 * Last fluent writer; like the others it returns the same object, so a chain can end with it
	 * and keep the built line.
	 */
	public RegistroC170SpedFiscal codCta(String codCta) {
		this.codCta = codCta;
		return this;
	}
}
