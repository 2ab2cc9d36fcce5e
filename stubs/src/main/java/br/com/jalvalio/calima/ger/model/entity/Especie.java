// Stand-in for the ERP's entity Especie: only what this project uses.
package br.com.jalvalio.calima.ger.model.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import br.com.jalvalio.calima.ger.model.enumerated.EnumModeloDocumento;

/**
 * Kind of fiscal document. The model code is stored as text (modeloStr, e.g. "55"), which JPQL
 * filters on; getModelo() gives it as the enum.
 */
@Entity(name = "Especie")
@Table(name = "ger_especie")
public class Especie {

    @Id
    @Column(name = "id")
    private Long id;

    @Column(name = "modelo")
    private String modeloStr;

    public Long getId() {
        return id;
    }

    /**
     * Null when the stored code is null or unknown.
     */
    public EnumModeloDocumento getModelo() {
        return EnumModeloDocumento.fromStr(modeloStr);
    }
}
