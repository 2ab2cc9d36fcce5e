// Stand-in for the ERP's entity CFOP: only what this project uses.
package br.com.jalvalio.calima.ger.model.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Fiscal operation code (CFOP).
 */
@Entity(name = "CFOP")
@Table(name = "ger_cfop")
public class CFOP {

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
