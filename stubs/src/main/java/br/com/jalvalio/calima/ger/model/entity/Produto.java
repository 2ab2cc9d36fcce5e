// Stand-in for the ERP's entity Produto: only what this project uses.
package br.com.jalvalio.calima.ger.model.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Product.
 */
@Entity(name = "Produto")
@Table(name = "ger_produto")
public class Produto {

    @Id
    @Column(name = "id")
    private Long id;

    @Column(name = "codigo")
    private String codigo;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_ger_unidade_medida")
    private UnidadeMedida unidadeMedida;

    public Long getId() {
        return id;
    }

    public String getCodigo() {
        return codigo;
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }
}
