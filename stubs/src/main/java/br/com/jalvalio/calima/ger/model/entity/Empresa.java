// Stand-in for the ERP's entity Empresa: only what this project uses.
package br.com.jalvalio.calima.ger.model.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Company (head office or branch).
 */
@Entity(name = "Empresa")
@Table(name = "ger_empresa")
public class Empresa {

    @Id
    @Column(name = "id")
    private Long id;

    public Long getId() {
        return id;
    }
}
