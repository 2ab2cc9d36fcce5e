package br.com.jalvalio.spedfiscal.model.registro.blocod;

import br.com.jalvalio.calima.ger.model.enumerated.EnumModeloDocumento;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.util.Arrays;
import java.util.List;

/**
 * Register D500 (communication and telecommunication services). Only its model list is used so far,
 * by SPEDFiscalBloco0DAO, so it maps no field beyond the code.
 */
public class RegistroD500SpedFiscal extends RegistroBaseSpedFiscal {

	public RegistroD500SpedFiscal() {
		super();
		this.setReg("D500");
	}

	/**
	 * Communication and telecommunication models reported in D500: 21 and 22. Arrays.asList gives a
	 * new fixed-size list on every call.
	 */
	public static List<EnumModeloDocumento> getModelosRegistro() {
		return Arrays.asList(EnumModeloDocumento.modelo21, EnumModeloDocumento.modelo22);
	}

}
