/*
 * Models the record tagged "1001", with one mapped alphanumeric field at position 2. The only
 * constructor takes that value, so no instance can be built without supplying it.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco1;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class Registro1001SpedFiscal extends RegistroBaseSpedFiscal {

  @MapText(index = 2, format = EnumDataFormat.alfaNumeric)
  private String indMov;

  public Registro1001SpedFiscal(String indMov) {
    this.setReg("1001");
    this.indMov = indMov;
  }

  public String getIndMov() {
    return indMov;
  }

  public void setIndMov(String indMov) {
    this.indMov = indMov;
  }

}
