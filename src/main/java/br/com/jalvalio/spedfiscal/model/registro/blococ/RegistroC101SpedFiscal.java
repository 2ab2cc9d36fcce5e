package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Registro responsável por informar os valores do ICMS relativo ao diferencial de alíquota a ser partilhado nas operações 
 * que destinem mercadorias ou serviços a consumidor final não contribuinte do ICMS, localizado em outra Unidade da Federação.
 * 
 * */
public class RegistroC101SpedFiscal extends RegistroBaseSpedFiscal {

	/**
	 * The three values map to positions 2 to 4 as numeric with no size or decimal count set. C170
	 * sets a decimal count on some of its numeric fields.
	 */
	@MapText(index=2, format=EnumDataFormat.numeric)  
	private BigDecimal vlFcpUfDest;
	
	@MapText(index=3, format=EnumDataFormat.numeric)  
	private BigDecimal vlIcmsUfDest;
	
	@MapText(index=4, format=EnumDataFormat.numeric)  
	private BigDecimal vlIcmsRem;
	
	
	/**
	 * The three values stay null until their setters are called. Both constructors tag the record
	 * as C101.
	 */
	public RegistroC101SpedFiscal() {
		setReg("C101");
	}

	public RegistroC101SpedFiscal(BigDecimal vlFcpUfDest, BigDecimal vlIcmsUfDest, BigDecimal vlIcmsRem) {
		super();
		setReg("C101");
		this.vlFcpUfDest = vlFcpUfDest;
		this.vlIcmsUfDest = vlIcmsUfDest;
		this.vlIcmsRem = vlIcmsRem;
	}

	public BigDecimal getVlFcpUfDest() {
		return vlFcpUfDest;
	}

	public void setVlFcpUfDest(BigDecimal vlFcpUfDest) {
		this.vlFcpUfDest = vlFcpUfDest;
	}

	public BigDecimal getVlIcmsUfDest() {
		return vlIcmsUfDest;
	}

	public void setVlIcmsUfDest(BigDecimal vlIcmsUfDest) {
		this.vlIcmsUfDest = vlIcmsUfDest;
	}


	public BigDecimal getVlIcmsRem() {
		return vlIcmsRem;
	}

	public void setVlIcmsRem(BigDecimal vlIcmsRem) {
		this.vlIcmsRem = vlIcmsRem;
	}
}
