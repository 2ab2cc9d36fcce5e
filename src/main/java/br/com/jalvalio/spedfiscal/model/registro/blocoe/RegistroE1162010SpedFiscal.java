package br.com.jalvalio.spedfiscal.model.registro.blocoe;

import br.com.jalvalio.calima.mlf.model.enumerated.OrigemProcessoSpedFiscalEnum;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Record E116: obrigações do ICMS recolhido ou a recolher - operações próprias, layout in force
 * until 2010 (positions 2 to 9, no reference month).
 *
 * RegistroE116SpedFiscal's nine-argument constructor never calls setReg, so both constructors
 * here set the code E116; E316 and E250 replace it afterwards.
 */
public class RegistroE1162010SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, size = 3, format = EnumDataFormat.alfaNumeric)
	private String codOr;

	@MapText(index = 3, format = EnumDataFormat.numeric)
	private BigDecimal vlOr;

	@MapText(index = 4, size = 8, format = EnumDataFormat.date)
	private Date dtVcto;

	@MapText(index = 5, format = EnumDataFormat.alfaNumeric)
	private String codRec;

	@MapText(index = 6, size = 15, format = EnumDataFormat.alfaNumeric)
	private String numProc;

	/**
	 * Written as its one-digit code; callers pass null, which is written empty.
	 */
	@MapText(index = 7, size = 1, format = EnumDataFormat.integer)
	private OrigemProcessoSpedFiscalEnum indProc;

	@MapText(index = 8, format = EnumDataFormat.alfaNumeric)
	private String proc;

	/**
	 * Position 9, the last of this layout. RegistroE116SpedFiscal adds MES_REF at 10.
	 */
	@MapText(index = 9, format = EnumDataFormat.alfaNumeric)
	private String txtCompl;

	public RegistroE1162010SpedFiscal() {
		this.setReg("E116");
	}

	public RegistroE1162010SpedFiscal(String codOr, BigDecimal vlOr, Date dtVcto, String codRec,
			String numProc, OrigemProcessoSpedFiscalEnum indProc, String proc, String txtCompl) {
		this.setReg("E116");
		this.codOr = codOr;
		this.vlOr = vlOr;
		this.dtVcto = dtVcto;
		this.codRec = codRec;
		this.numProc = numProc;
		this.indProc = indProc;
		this.proc = proc;
		this.txtCompl = txtCompl;
	}
}
