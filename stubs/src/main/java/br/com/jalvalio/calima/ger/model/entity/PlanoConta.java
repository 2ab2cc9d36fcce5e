// Stand-in for the ERP's entity PlanoConta: only what this project uses.
package br.com.jalvalio.calima.ger.model.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Account of the chart of accounts.
 */
@Entity(name = "PlanoConta")
@Table(name = "ger_plano_conta")
public class PlanoConta {

    @Id
    @Column(name = "id")
    private Long id;

    public Long getId() {
        return id;
    }
}
