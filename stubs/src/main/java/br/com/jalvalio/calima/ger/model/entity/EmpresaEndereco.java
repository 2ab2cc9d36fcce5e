// Stand-in for the ERP's entity EmpresaEndereco: only what this project uses.
package br.com.jalvalio.calima.ger.model.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Address of a company; read only by JPQL (empresa, tipoEnderecoPrincipal, uf).
 */
@Entity(name = "EmpresaEndereco")
@Table(name = "ger_empresa_endereco")
public class EmpresaEndereco {

    @Id
    @Column(name = "id")
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_ger_empresa")
    private Empresa empresa;

    @Column(name = "tipo_endereco_principal")
    private Boolean tipoEnderecoPrincipal;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_ger_cep_uf")
    private CepUF uf;

    public Long getId() {
        return id;
    }
}
