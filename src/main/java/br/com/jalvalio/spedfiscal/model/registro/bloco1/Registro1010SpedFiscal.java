/*
 * Holds the nine mapped indicator fields of the record tagged "1010", at positions 2 through 10 in
 * declaration order. Each field has a getter, a void setter and a chaining method that assigns the
 * value and returns the same instance. The no-argument constructor stamps the tag and leaves every
 * indicator null. Subclasses continue the position sequence from 11 onward.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco1;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class Registro1010SpedFiscal extends RegistroBaseSpedFiscal {

  /**
   * Positions here run without gaps from 2 to 10. Subclasses already use 11 to 14, so a new field
   * added at any of those indexes would collide with theirs.
   */
  @MapText(index = 2, format = EnumDataFormat.alfaNumeric)
  private String indExp;
  @MapText(index = 3, format = EnumDataFormat.alfaNumeric)
  private String indCcrf;
  @MapText(index = 4, format = EnumDataFormat.alfaNumeric)
  private String indComb;
  @MapText(index = 5, format = EnumDataFormat.alfaNumeric)
  private String indUsina;
  @MapText(index = 6, format = EnumDataFormat.alfaNumeric)
  private String indVa;
  @MapText(index = 7, format = EnumDataFormat.alfaNumeric)
  private String indEe;
  @MapText(index = 8, format = EnumDataFormat.alfaNumeric)
  private String indCart;
  @MapText(index = 9, format = EnumDataFormat.alfaNumeric)
  private String indForm;
  /**
   * Unlike the other eight fields, this one is protected, so subclasses can read and assign it
   * directly without the accessors.
   */
  @MapText(index = 10, format = EnumDataFormat.alfaNumeric)
  protected String indAer;

  /**
   * Callers fill the indicators afterwards, for example new
   * Registro1010SpedFiscal().indExp("N").indComb("S"), which leaves the remaining seven null.
   */
  public Registro1010SpedFiscal() {
    this.setReg("1010");
  }

  public String getIndExp() {
    return indExp;
  }

  public void setIndExp(String indExp) {
    this.indExp = indExp;
  }

  /**
   * Every chaining method here returns the static type Registro1010SpedFiscal. On a subclass
   * instance, subclass-only chaining calls must therefore come first. After one of these is
   * called, the chain continues as the base type and the subclass methods are no longer reachable
   * without a cast.
   */
  public Registro1010SpedFiscal indExp(String indExp) {
    this.indExp = indExp;
    return this;
  }

  public String getIndCcrf() {
    return indCcrf;
  }

  public void setIndCcrf(String indCcrf) {
    this.indCcrf = indCcrf;
  }

  public Registro1010SpedFiscal indCcrf(String indCcrf) {
    this.indCcrf = indCcrf;
    return this;
  }

  public String getIndComb() {
    return indComb;
  }

  public void setIndComb(String indComb) {
    this.indComb = indComb;
  }

  public Registro1010SpedFiscal indComb(String indComb) {
    this.indComb = indComb;
    return this;
  }

  public String getIndUsina() {
    return indUsina;
  }

  public void setIndUsina(String indUsina) {
    this.indUsina = indUsina;
  }

  public Registro1010SpedFiscal indUsina(String indUsina) {
    this.indUsina = indUsina;
    return this;
  }

  public String getIndVa() {
    return indVa;
  }

  public void setIndVa(String indVa) {
    this.indVa = indVa;
  }

  public Registro1010SpedFiscal indVa(String indVa) {
    this.indVa = indVa;
    return this;
  }

  public String getIndEe() {
    return indEe;
  }

  public void setIndEe(String indEe) {
    this.indEe = indEe;
  }

  public Registro1010SpedFiscal indEe(String indEe) {
    this.indEe = indEe;
    return this;
  }

  public String getIndCart() {
    return indCart;
  }

  public void setIndCart(String indCart) {
    this.indCart = indCart;
  }

  public Registro1010SpedFiscal indCart(String indCart) {
    this.indCart = indCart;
    return this;
  }

  public String getIndForm() {
    return indForm;
  }

  public void setIndForm(String indForm) {
    this.indForm = indForm;
  }

  public Registro1010SpedFiscal indForm(String indForm) {
    this.indForm = indForm;
    return this;
  }

  public String getIndAer() {
    return indAer;
  }

  public void setIndAer(String indAer) {
    this.indAer = indAer;
  }

  public Registro1010SpedFiscal indAer(String indAer) {
    this.indAer = indAer;
    return this;
  }

}
