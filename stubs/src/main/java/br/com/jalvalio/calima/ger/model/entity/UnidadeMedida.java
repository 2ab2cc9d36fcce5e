// Stand-in for the ERP's entity UnidadeMedida: only what this project uses.
package br.com.jalvalio.calima.ger.model.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Unit of measure.
 */
@Entity(name = "UnidadeMedida")
@Table(name = "ger_unidade_medida")
public class UnidadeMedida {

    @Id
    @Column(name = "id")
    private Long id;

    @Column(name = "abreviacao")
    private String abreviacao;

    public Long getId() {
        return id;
    }

    public String getAbreviacao() {
        return abreviacao;
    }
}
