/*
 * Holds a D100 record as twenty-two annotated fields and offers three ways to build it: empty,
 * full, and a short form that sets seven fields. Each constructor calls super, then sets the code
 * D100, then assigns its fields. A static method returns the document models that belong to this
 * record. Ten fields have getters; indOper, codSit, ser, sub, chvCte, dtAP, tpCtE, chvCteRef,
 * vlDoc, indFrt, vlServ and vlNt can be written but not read back through this class.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocod;

import br.com.jalvalio.calima.ger.model.enumerated.EnumModeloDocumento;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoEmitenteSpedFiscalEnum;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoFreteSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoOperacaoServicoSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Transport document (register D100) in the layout used before 2018, fields 2 to 23.
 * RegistroD100SpedFiscal extends it with the origin and destination municipalities at indexes 24
 * and 25, so no field here may take 24 or more.
 */
public class RegistroD1002017SpedFiscal extends RegistroBaseSpedFiscal {

	/**
	 * indOper, indEmit and indFrt hold enum values but are mapped with integer format and size 1.
	 */
	@MapText(index = 2, size = 1, format = EnumDataFormat.integer)
	private TipoOperacaoServicoSpedFiscalEnum indOper;
	@MapText(index = 3, size = 1, format = EnumDataFormat.integer)
	private TipoEmitenteSpedFiscalEnum indEmit;
	/**
	 * codPart declares size 60, the largest size in this class.
	 */
	@MapText(index = 4, size = 60, format = EnumDataFormat.alfaNumeric)
	private String codPart;
	@MapText(index = 5, size = 2, format = EnumDataFormat.alfaNumeric)
	private String codMod;
	@MapText(index = 6, size = 2, format = EnumDataFormat.alfaNumeric)
	private String codSit;
	@MapText(index = 7, size = 4, format = EnumDataFormat.alfaNumeric)
	private String ser;
	@MapText(index = 8, size = 3, format = EnumDataFormat.alfaNumeric)
	private String sub;
	@MapText(index = 9, size = 9, format = EnumDataFormat.alfaNumeric)
	private String numDoc;
	/**
	 * chvCte and chvCteRef both have size 44; the full constructor sets both and the short form
	 * sets neither.
	 */
	@MapText(index = 10, size = 44, format = EnumDataFormat.alfaNumeric)
	private String chvCte;
	@MapText(index = 11, size = 8, format = EnumDataFormat.date)
	private Date dtDoc;
	/**
	 * dtAP is a second date of size 8; unlike dtDoc, it has no getter.
	 */
	@MapText(index = 12, size = 8, format = EnumDataFormat.date)
	private Date dtAP;
	@MapText(index = 13, size = 1, format = EnumDataFormat.alfaNumeric)
	private String tpCtE;
	@MapText(index = 14, size = 44, format = EnumDataFormat.alfaNumeric)
	private String chvCteRef;
	@MapText(index = 15, format = EnumDataFormat.numeric)
	private BigDecimal vlDoc;
	@MapText(index = 16, format = EnumDataFormat.numeric)
	private BigDecimal vlDesc;
	@MapText(index = 17, size = 1, format = EnumDataFormat.integer)
	private TipoFreteSpedFiscalEnum indFrt;
	@MapText(index = 18, format = EnumDataFormat.numeric)
	private BigDecimal vlServ;
	@MapText(index = 19, format = EnumDataFormat.numeric)
	private BigDecimal vlBcIcms;
	@MapText(index = 20, format = EnumDataFormat.numeric)
	private BigDecimal vlIcms;
	@MapText(index = 21, format = EnumDataFormat.numeric)
	private BigDecimal vlNt;
	@MapText(index = 22, size = 6, format = EnumDataFormat.alfaNumeric)
	private String codInf;
	/**
	 * codCta is the only alphanumeric field here with no size declared.
	 */
	@MapText(index = 23, format = EnumDataFormat.alfaNumeric)
	private String codCta;

	/**
	 * Every constructor sets the code D100, because RegistroD100SpedFiscal never does.
	 */
	public RegistroD1002017SpedFiscal() {
		super();
		// setReg follows super, so the code is already in place when any subclass constructor body
		// starts.
		this.setReg("D100");
	}

	/**
	 * The twenty-two parameters follow field index order 2 to 23. Nothing is checked or copied, so
	 * a Date passed in is the same object this record holds.
	 */
	public RegistroD1002017SpedFiscal(TipoOperacaoServicoSpedFiscalEnum indOper,
			TipoEmitenteSpedFiscalEnum indEmit, String codPart, String codMod, String codSit, String ser,
			String sub, String numDoc, String chvCte, Date dtDoc, Date dtAP, String tpCtE, String chvCteRef,
			BigDecimal vlDoc, BigDecimal vlDesc, TipoFreteSpedFiscalEnum indFrt, BigDecimal vlServ,
			BigDecimal vlBcIcms, BigDecimal vlIcms, BigDecimal vlNt, String codInf, String codCta) {
		super();
		this.setReg("D100");
		this.indOper = indOper;
		this.indEmit = indEmit;
		this.codPart = codPart;
		this.codMod = codMod;
		this.codSit = codSit;
		this.ser = ser;
		this.sub = sub;
		this.numDoc = numDoc;
		this.chvCte = chvCte;
		this.dtDoc = dtDoc;
		this.dtAP = dtAP;
		this.tpCtE = tpCtE;
		this.chvCteRef = chvCteRef;
		this.vlDoc = vlDoc;
		this.vlDesc = vlDesc;
		this.indFrt = indFrt;
		this.vlServ = vlServ;
		this.vlBcIcms = vlBcIcms;
		this.vlIcms = vlIcms;
		this.vlNt = vlNt;
		this.codInf = codInf;
		this.codCta = codCta;
	}

	/**
	 * Short form for cancelled, denied or voided documents: the fields not listed stay null and are
	 * written empty.
	 */
	public RegistroD1002017SpedFiscal(TipoOperacaoServicoSpedFiscalEnum indOper,
			TipoEmitenteSpedFiscalEnum indEmit, String codMod, String codSit, String ser, String sub,
			String numDoc) {
		// After this form, getCodPart, getDtDoc, getVlDesc, getVlBcIcms, getVlIcms, getCodInf and
		// getCodCta all return null, so readers of a short record must handle null.
		super();
		this.setReg("D100");
		this.indOper = indOper;
		this.indEmit = indEmit;
		this.codMod = codMod;
		this.codSit = codSit;
		this.ser = ser;
		this.sub = sub;
		this.numDoc = numDoc;
	}

	/**
	 * Transport document models reported in D100 (07, 08, 8B, 09, 10, 11, 26, 27 and 57), the ones
	 * SPEDFiscalBloco0DAO also leaves out of its item lists. Arrays.asList gives a new fixed-size list
	 * on every call, so callers that add or remove must copy it first.
	 */
	public static List<EnumModeloDocumento> getModelosRegistro() {
		// The list holds nine enum constants in a fixed order, with modelo8B between modelo08 and
		// modelo09; contains compares them by enum identity.
		return Arrays.asList(EnumModeloDocumento.modelo07, EnumModeloDocumento.modelo08,
				EnumModeloDocumento.modelo8B, EnumModeloDocumento.modelo09, EnumModeloDocumento.modelo10,
				EnumModeloDocumento.modelo11, EnumModeloDocumento.modelo26, EnumModeloDocumento.modelo27,
				EnumModeloDocumento.modelo57);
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

	public String getNumDoc() {
		return numDoc;
	}

	/**
	 * The stored Date is returned without a copy, so changing the returned object changes this
	 * record.
	 */
	public Date getDtDoc() {
		return dtDoc;
	}

	/**
	 * The amount getters return null for a record built by the empty or short constructor.
	 */
	public BigDecimal getVlDesc() {
		return vlDesc;
	}

	public BigDecimal getVlBcIcms() {
		return vlBcIcms;
	}

	public BigDecimal getVlIcms() {
		return vlIcms;
	}

	public String getCodInf() {
		return codInf;
	}

	public String getCodCta() {
		return codCta;
	}
}
