package br.com.jalvalio.spedfiscal.model.registro.bloco1;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.util.Date;

/**
 * Seal of a fuel pump: number and date applied. Child of register 1350, held in its registros1360
 * list.
 */
public class Registro1360SpedFiscal extends RegistroBaseSpedFiscal {

  @MapText(index = 2, size = 20, format = EnumDataFormat.alfaNumeric)
  private String numLacre;
  @MapText(index = 3, size = 8, format = EnumDataFormat.date)
  private Date dtAplicacao;

  public Registro1360SpedFiscal() {
    this.setReg("1360");
  }

  public Registro1360SpedFiscal(String numLacre, Date dtAplicacao) {
    this.setReg("1360");
    this.numLacre = numLacre;
    this.dtAplicacao = dtAplicacao;
  }
}
