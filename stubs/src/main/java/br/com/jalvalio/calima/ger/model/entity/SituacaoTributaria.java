// Stand-in for the ERP's entity SituacaoTributaria: only what this project uses.
package br.com.jalvalio.calima.ger.model.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * ICMS tax situation: the last two digits of the ICMS CST.
 */
@Entity(name = "SituacaoTributaria")
@Table(name = "ger_situacao_tributaria")
public class SituacaoTributaria {

    @Id
    @Column(name = "id")
    private Long id;

    @Column(name = "codigo")
    private String codigo;

    public Long getId() {
        return id;
    }

    public String getCodigo() {
        return codigo;
    }
}
