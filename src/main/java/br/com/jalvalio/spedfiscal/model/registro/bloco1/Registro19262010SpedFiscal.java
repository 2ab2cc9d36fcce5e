package br.com.jalvalio.spedfiscal.model.registro.bloco1;

import br.com.jalvalio.calima.mlf.model.enumerated.OrigemProcessoSpedFiscalEnum;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Obligation to pay of a sub-apportionment (register 1926) without the month of reference, fields 2
 * to 9. Registro1926SpedFiscal extends it with mesRef at index 10, so no field here may take 10 or
 * more.
 */
public class Registro19262010SpedFiscal extends RegistroBaseSpedFiscal {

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
  @MapText(index = 7, size = 1, format = EnumDataFormat.integer)
  private OrigemProcessoSpedFiscalEnum indProc;
  @MapText(index = 8, format = EnumDataFormat.alfaNumeric)
  private String proc;
  @MapText(index = 9, format = EnumDataFormat.alfaNumeric)
  private String txtCompl;

  /**
   * Sets the code 1926 in every constructor, because Registro1926SpedFiscal never does.
   */
  public Registro19262010SpedFiscal() {
    this.setReg("1926");
  }

  public Registro19262010SpedFiscal(String codOr, BigDecimal vlOr, Date dtVcto, String codRec, String numProc,
      OrigemProcessoSpedFiscalEnum indProc, String proc, String txtCompl) {
    this.setReg("1926");
    this.codOr = codOr;
    this.vlOr = vlOr;
    this.dtVcto = dtVcto;
    this.codRec = codRec;
    this.numProc = numProc;
    this.indProc = indProc;
    this.proc = proc;
    this.txtCompl = txtCompl;
  }

  public String getTxtCompl() {
    return txtCompl;
  }
}
