// Stand-in for the ERP's entity EmpresaMLF: only what this project uses.
package br.com.jalvalio.calima.mlf.model.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import br.com.jalvalio.calima.ger.model.entity.Empresa;

/**
 * Fiscal settings of a company (one per ger_empresa); read only by JPQL.
 */
@Entity(name = "EmpresaMLF")
@Table(name = "mlf_empresa")
public class EmpresaMLF {

    @Id
    @Column(name = "id")
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_ger_empresa")
    private Empresa empresa;

    public Long getId() {
        return id;
    }
}
