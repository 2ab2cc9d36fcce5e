/*
 * Adds one alphanumeric indicator at position 14 on top of the thirteen from the 1010 hierarchy,
 * with the usual getter, setter and chaining method.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco1;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;

public class Registro1010SpedFiscal012020 extends Registro1010SpedFiscal012019 {

  @MapText(index = 14, format = EnumDataFormat.alfaNumeric)
  private String indRestRessarcComplIcms;

  public Registro1010SpedFiscal012020() {
    this.setReg("1010");
  }

  public String getIndRestRessarcComplIcms() {
    return indRestRessarcComplIcms;
  }

  public void setIndRestRessarcComplIcms(String indRestRessarcComplIcms) {
    this.indRestRessarcComplIcms = indRestRessarcComplIcms;
  }

  /**
   * Call this before any inherited chaining method, since those return parent types that lack this
   * method.
   */
  public Registro1010SpedFiscal012020 indRestRessarcComplIcms(String indRestRessarcComplIcms) {
    this.indRestRessarcComplIcms = indRestRessarcComplIcms;
    return this;
  }

}
