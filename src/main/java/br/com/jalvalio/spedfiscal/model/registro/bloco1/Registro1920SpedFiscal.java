/*
 * Holds register 1920 as twelve BigDecimal amounts at positions 2 to 13, each mapped as numeric
 * with no declared size. Only the transfer debit and transfer credit totals can be set or read.
 * The other ten keep their zero start value for the life of the object.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco1;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * ICMS sub-apportionment of one type, fields 2 to 13. Every amount starts at BigDecimal.ZERO and a
 * setter given null stores zero, so the getters never return null: SPEDFiscalBlocoEDAO adds the
 * transfer totals without a null check.
 */
public class Registro1920SpedFiscal extends RegistroBaseSpedFiscal {

  /**
   * Field initializers run before the constructor body, so every amount is already zero when
   * setReg is called and before any setter runs.
   */
  @MapText(index = 2, format = EnumDataFormat.numeric)
  private BigDecimal vlTotTransfDebitosOa = BigDecimal.ZERO;
  @MapText(index = 3, format = EnumDataFormat.numeric)
  private BigDecimal vlTotAjDebitosOa = BigDecimal.ZERO;
  @MapText(index = 4, format = EnumDataFormat.numeric)
  private BigDecimal vlEstornosCredOa = BigDecimal.ZERO;
  @MapText(index = 5, format = EnumDataFormat.numeric)
  private BigDecimal vlTotTransfCreditosOa = BigDecimal.ZERO;
  @MapText(index = 6, format = EnumDataFormat.numeric)
  private BigDecimal vlTotAjCreditosOa = BigDecimal.ZERO;
  @MapText(index = 7, format = EnumDataFormat.numeric)
  private BigDecimal vlEstornosDebOa = BigDecimal.ZERO;
  @MapText(index = 8, format = EnumDataFormat.numeric)
  private BigDecimal vlSldCredorAntOa = BigDecimal.ZERO;
  @MapText(index = 9, format = EnumDataFormat.numeric)
  private BigDecimal vlSldApuradoOa = BigDecimal.ZERO;
  @MapText(index = 10, format = EnumDataFormat.numeric)
  private BigDecimal vlTotDed = BigDecimal.ZERO;
  @MapText(index = 11, format = EnumDataFormat.numeric)
  private BigDecimal vlIcmsRecolherOa = BigDecimal.ZERO;
  @MapText(index = 12, format = EnumDataFormat.numeric)
  private BigDecimal vlSldCredorTranspOa = BigDecimal.ZERO;
  @MapText(index = 13, format = EnumDataFormat.numeric)
  private BigDecimal debEspOa = BigDecimal.ZERO;

  /**
   * Every amount starts at zero.
   */
  public Registro1920SpedFiscal() {
    this.setReg("1920");
  }

  public BigDecimal getVlTotTransfDebitosOa() {
    return vlTotTransfDebitosOa;
  }

  /**
   * Replaces the total rather than adding to it, so a caller summing several values must add them
   * before calling. Example: passing null after 150.00 leaves 0, not 150.00.
   */
  public void setVlTotTransfDebitosOa(BigDecimal vlTotTransfDebitosOa) {
    this.vlTotTransfDebitosOa = vlTotTransfDebitosOa == null ? BigDecimal.ZERO : vlTotTransfDebitosOa;
  }

  public BigDecimal getVlTotTransfCreditosOa() {
    return vlTotTransfCreditosOa;
  }

  /**
   * Follows the same replace-not-add rule as the debit setter. A null stores the shared
   * BigDecimal.ZERO constant, so no new object is made.
   */
  public void setVlTotTransfCreditosOa(BigDecimal vlTotTransfCreditosOa) {
    this.vlTotTransfCreditosOa = vlTotTransfCreditosOa == null ? BigDecimal.ZERO : vlTotTransfCreditosOa;
  }
}
