// Stand-in for the ERP's entity Inventario: only what this project uses.
package br.com.jalvalio.calima.ger.model.entity;

import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import br.com.jalvalio.calima.ger.model.converter.MotivoInventarioConverter;
import br.com.jalvalio.calima.ger.model.enumerated.EnumTipoGeracaoInventario;
import br.com.jalvalio.calima.ger.model.enumerated.MotivoInventarioEnum;
import br.com.jalvalio.calima.mlf.model.converter.OrigemLancamentoMLFConverter;
import br.com.jalvalio.calima.mlf.model.enumerated.OrigemLancamentoMLFEnum;

/**
 * Stock inventory of a company at a date (EFD block H). Its lines (ger_inventario_produto) are
 * read by native SQL only.
 */
@Entity(name = "Inventario")
@Table(name = "ger_inventario")
public class Inventario {

    @Id
    @Column(name = "id")
    private Long id;

    @Temporal(TemporalType.DATE)
    @Column(name = "data")
    private Date data;

    @Convert(converter = MotivoInventarioConverter.class)
    @Column(name = "motivo_inventario")
    private MotivoInventarioEnum motivoInventario;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_ger_empresa")
    private Empresa empresa;

    @Column(name = "tipo_geracao")
    private Integer tipoGeracaoInt;

    @Convert(converter = OrigemLancamentoMLFConverter.class)
    @Column(name = "origem_lancamento")
    private OrigemLancamentoMLFEnum origemLancamento;

    public Long getId() {
        return id;
    }

    public Date getData() {
        return data;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public Integer getTipoGeracaoInt() {
        return tipoGeracaoInt;
    }

    /**
     * tipo_geracao as the enum; null when the stored code is null or unknown. (The name's spelling
     * is the one the callers use.)
     */
    public EnumTipoGeracaoInventario getTipoGeracaoInvetario() {
        return EnumTipoGeracaoInventario.fromInt(getTipoGeracaoInt());
    }

    public OrigemLancamentoMLFEnum getOrigemLancamento() {
        return origemLancamento;
    }
}
