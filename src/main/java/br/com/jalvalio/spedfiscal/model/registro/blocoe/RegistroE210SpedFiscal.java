/*
 * Holds one E210 record as a plain data object: fourteen annotated fields carry the values at
 * MapText positions 2 through 15, and two unannotated lists keep E220 and E250 records attached to
 * it. Every constructor calls setReg with "E210", so the record code is the same however the
 * object is built. The values are only stored. Nothing here sums credits and debits or checks one
 * field against another, so the caller must supply figures that already agree. The lists are kept
 * by reference and stay null when the shorter constructors are used.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoe;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoMovimentoSTSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.List;

public class RegistroE210SpedFiscal extends RegistroBaseSpedFiscal{

	/**
	 * Held as an enum but declared as a size-1 integer column, the only field in this class with a
	 * fixed size; how the enum becomes that single character is left to the generator behind
	 * MapText.
	 */
	@MapText(index = 2, size = 1, format = EnumDataFormat.integer)
	private TipoMovimentoSTSpedFiscalEnum indMovSt;
	
	/**
	 * Positions 3 through 15 are all numeric columns declared without a size, one per field, in
	 * unbroken order. A new field needs an index chosen with that sequence in mind.
	 */
	@MapText(index = 3, format = EnumDataFormat.numeric)
	private BigDecimal vlSldCredAntSt;
	
	@MapText(index = 4, format = EnumDataFormat.numeric)
	private BigDecimal vlDevolSt;
	
	@MapText(index = 5, format = EnumDataFormat.numeric)
	private BigDecimal vlRessarcSt;
	
	@MapText(index = 6, format = EnumDataFormat.numeric)
	private BigDecimal vlOutCredSt;
	
	@MapText(index = 7, format = EnumDataFormat.numeric)
	private BigDecimal vlAjCreditosSt;
	
	@MapText(index = 8, format = EnumDataFormat.numeric)
	private BigDecimal vlRetencaoSt;
	
	@MapText(index = 9, format = EnumDataFormat.numeric)
	private BigDecimal vlOutDebitosSt;
	
	@MapText(index = 10, format = EnumDataFormat.numeric)
	private BigDecimal vlAjDebitosSt;
	
	@MapText(index = 11, format = EnumDataFormat.numeric)
	private BigDecimal vlSldDevAntSt;
	
	@MapText(index = 12, format = EnumDataFormat.numeric)
	private BigDecimal vlDeducoesSt;
	
	@MapText(index = 13, format = EnumDataFormat.numeric)
	private BigDecimal vlIcmsRecolSt;
	
	@MapText(index = 14, format = EnumDataFormat.numeric)
	private BigDecimal vlSldCredStTransportar;
	
	/**
	 * Index 15 is the highest position mapped in this class.
	 */
	@MapText(index = 15, format = EnumDataFormat.numeric)
	private BigDecimal debEspSt;
	
	/**
	 * Not annotated, so it is not one of this record's mapped columns. It stays null unless passed
	 * to the full constructor or set through the setter.
	 */
	private List<RegistroE220SpedFiscal> registrosE220;
	
	private List<RegistroE250SpedFiscal> registrosE250;

	/**
	 * Leaves every value and both lists null, for callers that fill them through setters.
	 */
	public RegistroE210SpedFiscal() {
		this.setReg("E210");
	}

	/**
	 * Arguments follow the column order 2 to 15, then the two lists, which are stored as given
	 * rather than copied. Adjacent parameters share the type BigDecimal, so swapping two still
	 * compiles; match each argument to its field's MapText index.
	 */
	public RegistroE210SpedFiscal(TipoMovimentoSTSpedFiscalEnum indMovSt,
			BigDecimal vlSldCredAntSt, BigDecimal vlDevolSt,
			BigDecimal vlRessarcSt, BigDecimal vlOutCredSt,
			BigDecimal vlAjCreditosSt, BigDecimal vlRetencaoSt,
			BigDecimal vlOutDebitosSt, BigDecimal vlAjDebitosSt,
			BigDecimal vlSldDevAntSt, BigDecimal vlDeducoesSt,
			BigDecimal vlIcmsRecolSt, BigDecimal vlSldCredStTransportar,
			BigDecimal debEspSt, List<RegistroE220SpedFiscal> registrosE220,
			List<RegistroE250SpedFiscal> registrosE250) {
		super();
		// setReg runs after super(), so "E210" is set whatever the base constructor does.
		this.setReg("E210");
		this.indMovSt = indMovSt;
		this.vlSldCredAntSt = vlSldCredAntSt;
		this.vlDevolSt = vlDevolSt;
		this.vlRessarcSt = vlRessarcSt;
		this.vlOutCredSt = vlOutCredSt;
		this.vlAjCreditosSt = vlAjCreditosSt;
		this.vlRetencaoSt = vlRetencaoSt;
		this.vlOutDebitosSt = vlOutDebitosSt;
		this.vlAjDebitosSt = vlAjDebitosSt;
		this.vlSldDevAntSt = vlSldDevAntSt;
		this.vlDeducoesSt = vlDeducoesSt;
		this.vlIcmsRecolSt = vlIcmsRecolSt;
		this.vlSldCredStTransportar = vlSldCredStTransportar;
		this.debEspSt = debEspSt;
		this.registrosE220 = registrosE220;
		this.registrosE250 = registrosE250;
	}
	
	/**
	 * Same as the full constructor but leaves registrosE220 and registrosE250 null, for records
	 * built without attached lists.
	 */
	public RegistroE210SpedFiscal(TipoMovimentoSTSpedFiscalEnum indMovSt,
			BigDecimal vlSldCredAntSt, BigDecimal vlDevolSt,
			BigDecimal vlRessarcSt, BigDecimal vlOutCredSt,
			BigDecimal vlAjCreditosSt, BigDecimal vlRetencaoSt,
			BigDecimal vlOutDebitosSt, BigDecimal vlAjDebitosSt,
			BigDecimal vlSldDevAntSt, BigDecimal vlDeducoesSt,
			BigDecimal vlIcmsRecolSt, BigDecimal vlSldCredStTransportar,
			BigDecimal debEspSt) {
		super();
		this.setReg("E210");
		this.indMovSt = indMovSt;
		this.vlSldCredAntSt = vlSldCredAntSt;
		this.vlDevolSt = vlDevolSt;
		this.vlRessarcSt = vlRessarcSt;
		this.vlOutCredSt = vlOutCredSt;
		this.vlAjCreditosSt = vlAjCreditosSt;
		this.vlRetencaoSt = vlRetencaoSt;
		this.vlOutDebitosSt = vlOutDebitosSt;
		this.vlAjDebitosSt = vlAjDebitosSt;
		this.vlSldDevAntSt = vlSldDevAntSt;
		this.vlDeducoesSt = vlDeducoesSt;
		this.vlIcmsRecolSt = vlIcmsRecolSt;
		this.vlSldCredStTransportar = vlSldCredStTransportar;
		this.debEspSt = debEspSt;
	}

	public TipoMovimentoSTSpedFiscalEnum getIndMovSt() {
		return indMovSt;
	}

	public void setIndMovSt(TipoMovimentoSTSpedFiscalEnum indMovSt) {
		this.indMovSt = indMovSt;
	}

	public BigDecimal getVlSldCredAntSt() {
		return vlSldCredAntSt;
	}

	public void setVlSldCredAntSt(BigDecimal vlSldCredAntSt) {
		this.vlSldCredAntSt = vlSldCredAntSt;
	}

	public BigDecimal getVlDevolSt() {
		return vlDevolSt;
	}

	public void setVlDevolSt(BigDecimal vlDevolSt) {
		this.vlDevolSt = vlDevolSt;
	}

	public BigDecimal getVlRessarcSt() {
		return vlRessarcSt;
	}

	public void setVlRessarcSt(BigDecimal vlRessarcSt) {
		this.vlRessarcSt = vlRessarcSt;
	}

	public BigDecimal getVlOutCredSt() {
		return vlOutCredSt;
	}

	public void setVlOutCredSt(BigDecimal vlOutCredSt) {
		this.vlOutCredSt = vlOutCredSt;
	}

	public BigDecimal getVlAjCreditosSt() {
		return vlAjCreditosSt;
	}

	public void setVlAjCreditosSt(BigDecimal vlAjCreditosSt) {
		this.vlAjCreditosSt = vlAjCreditosSt;
	}

	public BigDecimal getVlRetencaoSt() {
		return vlRetencaoSt;
	}

	public void setVlRetencaoSt(BigDecimal vlRetencaoSt) {
		this.vlRetencaoSt = vlRetencaoSt;
	}

	public BigDecimal getVlOutDebitosSt() {
		return vlOutDebitosSt;
	}

	public void setVlOutDebitosSt(BigDecimal vlOutDebitosSt) {
		this.vlOutDebitosSt = vlOutDebitosSt;
	}

	public BigDecimal getVlAjDebitosSt() {
		return vlAjDebitosSt;
	}

	public void setVlAjDebitosSt(BigDecimal vlAjDebitosSt) {
		this.vlAjDebitosSt = vlAjDebitosSt;
	}

	public BigDecimal getVlSldDevAntSt() {
		return vlSldDevAntSt;
	}

	public void setVlSldDevAntSt(BigDecimal vlSldDevAntSt) {
		this.vlSldDevAntSt = vlSldDevAntSt;
	}

	public BigDecimal getVlDeducoesSt() {
		return vlDeducoesSt;
	}

	public void setVlDeducoesSt(BigDecimal vlDeducoesSt) {
		this.vlDeducoesSt = vlDeducoesSt;
	}

	public BigDecimal getVlIcmsRecolSt() {
		return vlIcmsRecolSt;
	}

	public void setVlIcmsRecolSt(BigDecimal vlIcmsRecolSt) {
		this.vlIcmsRecolSt = vlIcmsRecolSt;
	}

	public BigDecimal getVlSldCredStTransportar() {
		return vlSldCredStTransportar;
	}

	public void setVlSldCredStTransportar(BigDecimal vlSldCredStTransportar) {
		this.vlSldCredStTransportar = vlSldCredStTransportar;
	}

	public BigDecimal getDebEspSt() {
		return debEspSt;
	}

	public void setDebEspSt(BigDecimal debEspSt) {
		this.debEspSt = debEspSt;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this record; it may be
	 * null.
	 */
	public List<RegistroE220SpedFiscal> getRegistrosE220() {
		return registrosE220;
	}

	public void setRegistrosE220(List<RegistroE220SpedFiscal> registrosE220) {
		this.registrosE220 = registrosE220;
	}

	/**
	 * Also hands back the stored reference, possibly null.
	 */
	public List<RegistroE250SpedFiscal> getRegistrosE250() {
		return registrosE250;
	}

	public void setRegistrosE250(List<RegistroE250SpedFiscal> registrosE250) {
		this.registrosE250 = registrosE250;
	}

}
