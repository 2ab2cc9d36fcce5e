/*
 * Models the C175 register as four values at indexes 2 to 5: an enum, then three alfaNumeric
 * strings sized 14, 2 and 17. Both constructors set the code C175 through setReg, so an instance
 * built either way carries it; the no-argument one leaves the four values null for the setters to
 * fill.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.calima.mlf.model.enumerated.TipoOperacaoVeiculoEnum;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class RegistroC175SpedFiscal extends RegistroBaseSpedFiscal {
	
	/**
	 * Integer format with size 1, and the annotation names toValue in nameEnumFuncTo, which the
	 * enum fields of RegistroC170SpedFiscal do not set.
	 */
	@MapText(index=2, size=1, format=EnumDataFormat.integer, nameEnumFuncTo="toValue")
	private TipoOperacaoVeiculoEnum indVeicOper;
	
	@MapText(index=3, size=14, format=EnumDataFormat.alfaNumeric)  
	private String cnpj;
		
	@MapText(index=4, size=2, format=EnumDataFormat.alfaNumeric)  
	private String uf;
	
	@MapText(index=5, size=17, format=EnumDataFormat.alfaNumeric)  
	private String chassiVeic;
	
	

	/**
	 * Sets the code before the values; no argument is checked for null or against its annotated
	 * size.
	 */
	public RegistroC175SpedFiscal(TipoOperacaoVeiculoEnum indVeicOper, String cnpj, String uf, String chassiVeic) {
		super();
		setReg("C175");
		this.indVeicOper = indVeicOper;
		this.cnpj = cnpj;
		this.uf = uf;
		this.chassiVeic = chassiVeic;
	}

	/**
	 * Used when values arrive later through setters; the code C175 is still set here.
	 */
	public RegistroC175SpedFiscal() {
		setReg("C175");
	}
	
	public TipoOperacaoVeiculoEnum getIndVeicOper() {
		return indVeicOper;
	}

	public void setIndVeicOper(TipoOperacaoVeiculoEnum indVeicOper) {
		this.indVeicOper = indVeicOper;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}


	public String getChassiVeic() {
		return chassiVeic;
	}

	public void setChassiVeic(String chassiVeic) {
		this.chassiVeic = chassiVeic;
	}
}
