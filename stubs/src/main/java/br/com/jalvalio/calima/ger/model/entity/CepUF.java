// Stand-in for the ERP's entity CepUF: only what this project uses.
package br.com.jalvalio.calima.ger.model.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Federative unit (state).
 */
@Entity(name = "CepUF")
@Table(name = "ger_cep_uf")
public class CepUF {

    @Id
    @Column(name = "id")
    private Long id;

    public Long getId() {
        return id;
    }
}
