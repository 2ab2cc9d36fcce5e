/*
 * Reuses every field and the constructor of RegistroE116SpedFiscal and changes only the record
 * code to "E316".
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoe;

import br.com.jalvalio.calima.mlf.model.enumerated.OrigemProcessoSpedFiscalEnum;

import java.math.BigDecimal;
import java.util.Date;

public class RegistroE316SpedFiscal extends RegistroE116SpedFiscal {

	public RegistroE316SpedFiscal() {        
		setReg("E316");
	}
	
	public RegistroE316SpedFiscal(String codOr, BigDecimal vlOr, Date dtVcto,
            String codRec, String numProc, OrigemProcessoSpedFiscalEnum indProc,
            String proc, String txtCompl, String mesRef) {
        // setReg follows super(...), so "E316" replaces any code the parent constructor sets.
        super(codOr, vlOr, dtVcto, codRec, numProc, indProc, proc, txtCompl, mesRef);
        setReg("E316");
    }
}
