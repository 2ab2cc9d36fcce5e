/*
 * Holds one E520 record: seven numeric values at MapText positions 2 to 8, plus an unannotated
 * list of E530 records attached to it. Every constructor sets the code "E520". The no-argument one
 * leaves every value null, and defaultValues then replaces all seven numbers with zero, so a
 * partly filled record still has a value in each mapped field. No arithmetic ties the values to
 * one another.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoe;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.List;

public class RegistroE520SpedFiscal extends RegistroBaseSpedFiscal{

	@MapText(index = 2, format = EnumDataFormat.numeric)
	private BigDecimal vlSdAntIpi;
	
	@MapText(index = 3, format = EnumDataFormat.numeric)
	private BigDecimal vlDebIpi;
	
	@MapText(index = 4, format = EnumDataFormat.numeric)
	private BigDecimal vlCredIpi;
	
	@MapText(index = 5, format = EnumDataFormat.numeric)
	private BigDecimal vlOdIpi;
	
	@MapText(index = 6, format = EnumDataFormat.numeric)
	private BigDecimal vlOcIpi;
	
	@MapText(index = 7, format = EnumDataFormat.numeric)
	private BigDecimal vlScIpi;
	
	@MapText(index = 8, format = EnumDataFormat.numeric)
	private BigDecimal vlSdIpi;
	
	/**
	 * Not a mapped column. Only the full constructor or the setter fills it.
	 */
	private List<RegistroE530SpedFiscal> registrosE530;

	public RegistroE520SpedFiscal() {
		this.setReg("E520");
	}

	public RegistroE520SpedFiscal(BigDecimal vlSdAntIpi, BigDecimal vlDebIpi,
			BigDecimal vlCredIpi, BigDecimal vlOdIpi, BigDecimal vlOcIpi,
			BigDecimal vlScIpi, BigDecimal vlSdIpi,
			List<RegistroE530SpedFiscal> registrosE530) {
		super();
		this.setReg("E520");
		this.vlSdAntIpi = vlSdAntIpi;
		this.vlDebIpi = vlDebIpi;
		this.vlCredIpi = vlCredIpi;
		this.vlOdIpi = vlOdIpi;
		this.vlOcIpi = vlOcIpi;
		this.vlScIpi = vlScIpi;
		this.vlSdIpi = vlSdIpi;
		this.registrosE530 = registrosE530;
	}
	
	/**
	 * Leaves registrosE530 null.
	 */
	public RegistroE520SpedFiscal(BigDecimal vlSdAntIpi, BigDecimal vlDebIpi,
			BigDecimal vlCredIpi, BigDecimal vlOdIpi, BigDecimal vlOcIpi,
			BigDecimal vlScIpi, BigDecimal vlSdIpi) {
		super();
		this.setReg("E520");
		this.vlSdAntIpi = vlSdAntIpi;
		this.vlDebIpi = vlDebIpi;
		this.vlCredIpi = vlCredIpi;
		this.vlOdIpi = vlOdIpi;
		this.vlOcIpi = vlOcIpi;
		this.vlScIpi = vlScIpi;
		this.vlSdIpi = vlSdIpi;
	}
	
	/**
	 * Sets all seven numeric fields to BigDecimal.ZERO and returns the same object. For example,
	 * new RegistroE520SpedFiscal().defaultValues() yields a record whose seven value getters all
	 * return zero. registrosE530 is left as it was, and setters called afterwards overwrite single
	 * zeros. Calling it on a filled record discards the values already set.
	 */
	public RegistroE520SpedFiscal defaultValues() {
		this.vlSdAntIpi = BigDecimal.ZERO;
		this.vlDebIpi = BigDecimal.ZERO;
		this.vlCredIpi = BigDecimal.ZERO;
		this.vlOdIpi = BigDecimal.ZERO;
		this.vlOcIpi = BigDecimal.ZERO;
		this.vlScIpi = BigDecimal.ZERO;
		this.vlSdIpi = BigDecimal.ZERO;
		return this;
	}

	public BigDecimal getVlSdAntIpi() {
		return vlSdAntIpi;
	}

	public void setVlSdAntIpi(BigDecimal vlSdAntIpi) {
		this.vlSdAntIpi = vlSdAntIpi;
	}

	public BigDecimal getVlDebIpi() {
		return vlDebIpi;
	}

	public void setVlDebIpi(BigDecimal vlDebIpi) {
		this.vlDebIpi = vlDebIpi;
	}

	public BigDecimal getVlCredIpi() {
		return vlCredIpi;
	}

	public void setVlCredIpi(BigDecimal vlCredIpi) {
		this.vlCredIpi = vlCredIpi;
	}

	public BigDecimal getVlOdIpi() {
		return vlOdIpi;
	}

	public void setVlOdIpi(BigDecimal vlOdIpi) {
		this.vlOdIpi = vlOdIpi;
	}

	public BigDecimal getVlOcIpi() {
		return vlOcIpi;
	}

	public void setVlOcIpi(BigDecimal vlOcIpi) {
		this.vlOcIpi = vlOcIpi;
	}

	public BigDecimal getVlScIpi() {
		return vlScIpi;
	}

	public void setVlScIpi(BigDecimal vlScIpi) {
		this.vlScIpi = vlScIpi;
	}

	public BigDecimal getVlSdIpi() {
		return vlSdIpi;
	}

	public void setVlSdIpi(BigDecimal vlSdIpi) {
		this.vlSdIpi = vlSdIpi;
	}

	/**
	 * Returns the stored list itself; it may be null.
	 */
	public List<RegistroE530SpedFiscal> getRegistrosE530() {
		return registrosE530;
	}

	public void setRegistrosE530(List<RegistroE530SpedFiscal> registrosE530) {
		this.registrosE530 = registrosE530;
	}
}
