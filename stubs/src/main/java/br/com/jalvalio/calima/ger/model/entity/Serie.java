// Stand-in for the ERP's entity Serie: only what this project uses.
package br.com.jalvalio.calima.ger.model.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Document series.
 */
@Entity(name = "Serie")
@Table(name = "ger_serie")
public class Serie {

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
