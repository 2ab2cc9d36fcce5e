/*
 * Represents a record tagged "1350" with four mapped fields at positions 2 to 5, plus two lists of
 * child records of types 1360 and 1370. Only the annotated fields carry a mapping position. The
 * lists are plain references that callers read and write through the accessors, and they stay null
 * unless set.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco1;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.util.List;

public class Registro1350SpedFiscal extends RegistroBaseSpedFiscal {

  @MapText(index = 2, format = EnumDataFormat.alfaNumeric)
  private String serie;
  /**
   * Declares a size of 60, while serie and modelo declare none.
   */
  @MapText(index = 3, size = 60, format = EnumDataFormat.alfaNumeric)
  private String fabricante;
  @MapText(index = 4, format = EnumDataFormat.alfaNumeric)
  private String modelo;
  /**
   * Declared one position wide with integer format. As an Integer wrapper it can also be null.
   */
  @MapText(index = 5, size = 1, format = EnumDataFormat.integer)
  private Integer tipoModelo;

  /**
   * Not annotated, so it has no mapped position. The setter stores the given list reference
   * itself, so later changes the caller makes to that list are visible here.
   */
  private List<Registro1360SpedFiscal> registros1360;
  private List<Registro1370SpedFiscal> registros1370;

  public Registro1350SpedFiscal() {
    this.setReg("1350");
  }

  /**
   * Both constructors set the tag. This one also fills the four mapped fields but leaves both
   * child lists null.
   */
  public Registro1350SpedFiscal(String serie, String fabricante, String modelo, Integer tipoModelo) {
    this.setReg("1350");
    this.serie = serie;
    this.fabricante = fabricante;
    this.modelo = modelo;
    this.tipoModelo = tipoModelo;
  }

  public String getSerie() {
    return serie;
  }

  public void setSerie(String serie) {
    this.serie = serie;
  }

  public String getFabricante() {
    return fabricante;
  }

  public void setFabricante(String fabricante) {
    this.fabricante = fabricante;
  }

  public String getModelo() {
    return modelo;
  }

  public void setModelo(String modelo) {
    this.modelo = modelo;
  }

  public Integer getTipoModelo() {
    return tipoModelo;
  }

  public void setTipoModelo(Integer tipoModelo) {
    this.tipoModelo = tipoModelo;
  }

  public List<Registro1360SpedFiscal> getRegistros1360() {
    return registros1360;
  }

  public void setRegistros1360(List<Registro1360SpedFiscal> registros1360) {
    this.registros1360 = registros1360;
  }

  public List<Registro1370SpedFiscal> getRegistros1370() {
    return registros1370;
  }

  public void setRegistros1370(List<Registro1370SpedFiscal> registros1370) {
    this.registros1370 = registros1370;
  }

}
