/*
 * Shared field layout for ISS rate-combination detail lines: six MapText fields at positions 2 to
 * 7 hold the accounting value, ISS base, rate, ISS amount, exempt amount and a service code of up
 * to 4 characters, while subclasses such as the B025 and B035 records only set their own register
 * code. The class defines no constructor and never calls setReg, so an instance gets its code only
 * from a subclass.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocob;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Subclasses inherit every mapped field, so changing an index or format here changes every
 * subclass layout at once.
 */
public class DetalhamentoCombinacaoAliquota extends RegistroBaseSpedFiscal {

	//Valor contábil
	@MapText(index=2, format = EnumDataFormat.numeric)
	private BigDecimal vlContp;

	//Valor da base de cálculo do ISS
	@MapText(index=3, format = EnumDataFormat.numeric)
	private BigDecimal vlBcIssp;

	//Alíquota do ISS
	@MapText(index=4, format = EnumDataFormat.numeric)
	private BigDecimal aliqIss;

	//Valor do ISS
	@MapText(index=5, format = EnumDataFormat.numeric)
	private BigDecimal vlIssp;

	//Valor isento ou não tributado pelo ISS
	@MapText(index=6, format = EnumDataFormat.numeric)
	private BigDecimal vlIsntIssp;

	//Código do serviço tributado pelo ISS
	@MapText(index=7, size = 4, format = EnumDataFormat.alfaNumeric)
	private String codServ;

	public BigDecimal getVlContp() {
		return vlContp;
	}

	public void setVlContp(BigDecimal vlContp) {
		this.vlContp = vlContp;
	}

	public BigDecimal getVlBcIssp() {
		return vlBcIssp;
	}

	public void setVlBcIssp(BigDecimal vlBcIssp) {
		this.vlBcIssp = vlBcIssp;
	}

	public BigDecimal getAliqIss() {
		return aliqIss;
	}

	public void setAliqIss(BigDecimal aliqIss) {
		this.aliqIss = aliqIss;
	}

	public BigDecimal getVlIssp() {
		return vlIssp;
	}

	public void setVlIssp(BigDecimal vlIssp) {
		this.vlIssp = vlIssp;
	}

	public BigDecimal getVlIsntIssp() {
		return vlIsntIssp;
	}

	public void setVlIsntIssp(BigDecimal vlIsntIssp) {
		this.vlIsntIssp = vlIsntIssp;
	}

	public String getCodServ() {
		return codServ;
	}

	public void setCodServ(String codServ) {
		this.codServ = codServ;
	}

}
