/*
 * Adds a mapped alphanumeric field, mesRef, at position 10 to whatever the parent class maps.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco1;

import br.com.jalvalio.calima.mlf.model.enumerated.OrigemProcessoSpedFiscalEnum;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;

import java.math.BigDecimal;
import java.util.Date;

public class Registro1926SpedFiscal extends Registro19262010SpedFiscal {
  
  @MapText(index = 10, format = EnumDataFormat.alfaNumeric)
  protected String mesRef;

  public Registro1926SpedFiscal() {
  }
  
  /**
   * Passes the first eight arguments unchanged to the parent constructor, then stores mesRef. The
   * no-argument constructor instead leaves mesRef null.
   */
  public Registro1926SpedFiscal(String codOr, BigDecimal vlOr, Date dtVcto, String codRec, String numProc, OrigemProcessoSpedFiscalEnum indProc, String proc, String txtCompl, String mesRef) {
    super(codOr, vlOr, dtVcto, codRec, numProc, indProc, proc, txtCompl);
    this.mesRef = mesRef;
  }

  public String getMesRef() {
    return mesRef;
  }

  public void setMesRef(String mesRef) {
    this.mesRef = mesRef;
  }

}
