package br.com.jalvalio.spedfiscal.model.registro.blocoe;

import br.com.jalvalio.calima.mlf.model.enumerated.OrigemProcessoSpedFiscalEnum;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Record E250: obrigações do ICMS recolhido ou a recolher - substituição tributária. It has the
 * same fields as E116, so it reuses them and changes only the record code, like E316.
 */
public class RegistroE250SpedFiscal extends RegistroE116SpedFiscal {

	public RegistroE250SpedFiscal(String codOr, BigDecimal vlOr, Date dtVcto,
			String codRec, String numProc, OrigemProcessoSpedFiscalEnum indProc,
			String proc, String txtCompl, String mesRef) {
		// Runs after the parent constructors, so E250 replaces the E116 code set there.
		super(codOr, vlOr, dtVcto, codRec, numProc, indProc, proc, txtCompl, mesRef);
		setReg("E250");
	}
}
