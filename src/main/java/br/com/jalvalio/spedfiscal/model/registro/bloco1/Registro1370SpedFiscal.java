/*
 * Holds register 1370 with three mapped fields, built either empty or from all three values. Both
 * constructors set the code 1370, and every field has a getter but none has a setter.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco1;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

/**
 * Nozzle of a fuel pump: nozzle number, the fuel item and its tank. Child of register 1350, held in
 * its registros1370 list.
 */
public class Registro1370SpedFiscal extends RegistroBaseSpedFiscal {

  /**
   * An Integer with integer format and size 3. It is null when the caller passes null or uses the
   * empty constructor.
   */
  @MapText(index = 2, size = 3, format = EnumDataFormat.integer)
  private Integer numBico;
  @MapText(index = 3, size = 60, format = EnumDataFormat.alfaNumeric)
  private String codItem;
  @MapText(index = 4, size = 3, format = EnumDataFormat.alfaNumeric)
  private String numTanque;

  public Registro1370SpedFiscal() {
    this.setReg("1370");
  }

  public Registro1370SpedFiscal(Integer numBico, String codItem, String numTanque) {
    this.setReg("1370");
    this.numBico = numBico;
    this.codItem = codItem;
    this.numTanque = numTanque;
  }

  public Integer getNumBico() {
    return numBico;
  }

  public String getCodItem() {
    return codItem;
  }

  public String getNumTanque() {
    return numTanque;
  }

}
