/*
 * Holds one G130 line for a document tied to an asset: the constructor sets the code "G130" and
 * stores the issuer type, participant, model, series, number, access key, date and numDa at
 * indexes 2 to 9. Getters return six of these values.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocog;

import br.com.jalvalio.calima.mlf.model.enumerated.TipoEmitenteSpedFiscalEnum;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.util.Date;

/**
 * Document of an asset's entry, under its G125; fields 2 to 9.
 */
public class RegistroG130SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, size = 1, format = EnumDataFormat.integer)
	private TipoEmitenteSpedFiscalEnum indEmit;
	@MapText(index = 3, size = 60, format = EnumDataFormat.alfaNumeric)
	private String codPart;
	@MapText(index = 4, size = 2, format = EnumDataFormat.alfaNumeric)
	private String codMod;
	@MapText(index = 5, size = 3, format = EnumDataFormat.alfaNumeric)
	private String serie;
	@MapText(index = 6, size = 9, format = EnumDataFormat.alfaNumeric)
	private String numDoc;
	/**
	 * The 44-character access key has no getter, and neither does numDa below.
	 */
	@MapText(index = 7, size = 44, format = EnumDataFormat.alfaNumeric)
	private String chvNfeCte;
	@MapText(index = 8, size = 8, format = EnumDataFormat.date)
	private Date dtDoc;
	/**
	 * This is the only field here without a size.
	 */
	@MapText(index = 9, format = EnumDataFormat.alfaNumeric)
	private String numDa;

	/**
	 * Arguments are stored unchecked, in the same order as the indexes.
	 */
	public RegistroG130SpedFiscal(TipoEmitenteSpedFiscalEnum indEmit, String codPart, String codMod, String serie,
			String numDoc, String chvNfeCte, Date dtDoc, String numDa) {
		this.setReg("G130");
		this.indEmit = indEmit;
		this.codPart = codPart;
		this.codMod = codMod;
		this.serie = serie;
		this.numDoc = numDoc;
		this.chvNfeCte = chvNfeCte;
		this.dtDoc = dtDoc;
		this.numDa = numDa;
	}

	public TipoEmitenteSpedFiscalEnum getIndEmit() {
		return indEmit;
	}

	public String getCodPart() {
		return codPart;
	}

	public String getCodMod() {
		return codMod;
	}

	public String getSerie() {
		return serie;
	}

	public String getNumDoc() {
		return numDoc;
	}

	/**
	 * Returns the stored Date, not a copy, so changes made through it reach this record.
	 */
	public Date getDtDoc() {
		return dtDoc;
	}
}
