/*
 * Extends the 1010 record with three more alphanumeric indicators at positions 11 to 13, on top of
 * the nine it inherits. Each new field gets the same getter, setter and chaining trio.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco1;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;

public class Registro1010SpedFiscal012019 extends Registro1010SpedFiscal {

  @MapText(index = 11, format = EnumDataFormat.alfaNumeric)
  private String indGIAF1;
  @MapText(index = 12, format = EnumDataFormat.alfaNumeric)
  private String indGIAF3;
  @MapText(index = 13, format = EnumDataFormat.alfaNumeric)
  private String indGIAF4;

  /**
   * The parent constructor runs first and already stamps "1010". This call assigns the same tag
   * again, so the subclass keeps the parent's record code.
   */
  public Registro1010SpedFiscal012019() {
    this.setReg("1010");
  }

  public String getIndGIAF1() {
    return indGIAF1;
  }

  public void setIndGIAF1(String indGIAF1) {
    this.indGIAF1 = indGIAF1;
  }

  /**
   * Returns this subclass type, so the GIAF chaining calls can be chained with each other and then
   * into the inherited ones. Going back from an inherited one does not work, because it returns
   * the parent type.
   */
  public Registro1010SpedFiscal012019 indGIAF1(String indGIAF1) {
    this.indGIAF1 = indGIAF1;
    return this;
  }

  public String getIndGIAF3() {
    return indGIAF3;
  }

  public void setIndGIAF3(String indGIAF3) {
    this.indGIAF3 = indGIAF3;
  }

  public Registro1010SpedFiscal012019 indGIAF3(String indGIAF3) {
    this.indGIAF3 = indGIAF3;
    return this;
  }

  public String getIndGIAF4() {
    return indGIAF4;
  }

  public void setIndGIAF4(String indGIAF4) {
    this.indGIAF4 = indGIAF4;
  }

  public Registro1010SpedFiscal012019 indGIAF4(String indGIAF4) {
    this.indGIAF4 = indGIAF4;
    return this;
  }

}
