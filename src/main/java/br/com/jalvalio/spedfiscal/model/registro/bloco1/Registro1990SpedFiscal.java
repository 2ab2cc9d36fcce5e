/*
 * Models the record tagged "1990", whose single mapped field qtdLin1 sits at position 2 as
 * alphanumeric text.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco1;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class Registro1990SpedFiscal extends RegistroBaseSpedFiscal {

  @MapText(index = 2, format = EnumDataFormat.alfaNumeric)
  private String qtdLin1;

  public Registro1990SpedFiscal(String qtdLin1) {
    this.setReg("1990");
    this.qtdLin1 = qtdLin1;
  }

  /**
   * Both constructors stamp the same tag. This one leaves qtdLin1 null until setQtdLin1 is called.
   */
  public Registro1990SpedFiscal() {
    this.setReg("1990");
  }

  public String getQtdLin1() {
    return qtdLin1;
  }

  public void setQtdLin1(String qtdLin1) {
    this.qtdLin1 = qtdLin1;
  }

}
