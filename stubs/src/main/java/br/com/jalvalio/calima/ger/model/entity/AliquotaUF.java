// Stand-in for the ERP's entity AliquotaUF: only what this project uses.
package br.com.jalvalio.calima.ger.model.entity;

import java.math.BigDecimal;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * ICMS rate between an origin and a destination state; read only by JPQL.
 */
@Entity(name = "AliquotaUF")
@Table(name = "ger_aliquota_uf")
public class AliquotaUF {

    @Id
    @Column(name = "id")
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_ger_cep_uf_origem")
    private CepUF ufOrigem;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_ger_cep_uf_destino")
    private CepUF ufDestino;

    @Column(name = "aliq_icms")
    private BigDecimal aliqICMS;

    public Long getId() {
        return id;
    }
}
