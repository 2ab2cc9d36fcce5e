// Stand-in for the ERP's entity ConfigEFDIcmsIpi: only what this project uses.
package br.com.jalvalio.calima.mlf.model.entity;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.com.jalvalio.calima.ger.model.entity.PlanoConta;
import br.com.jalvalio.calima.mlf.model.converter.ClassificacaoContribuinteIpiConverter;
import br.com.jalvalio.calima.mlf.model.converter.PerfilApresentacaoSpedFiscalConverter;
import br.com.jalvalio.calima.mlf.model.converter.TipoOperacaoEmpresaConverter;
import br.com.jalvalio.calima.mlf.model.converter.TipoOperacaoVeiculoConverter;
import br.com.jalvalio.calima.mlf.model.enumerated.ClassificacaoContribuinteIpiEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.PerfilApresentacaoSpedFiscalEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoOperacaoEmpresaEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoOperacaoVeiculoEnum;

/**
 * A company's settings for the EFD ICMS/IPI file (one row per mlf_empresa).
 */
@Entity(name = "ConfigEFDIcmsIpi")
@Table(name = "mlf_config_efd_icms_ipi")
public class ConfigEFDIcmsIpi {

    @Id
    @Column(name = "id")
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_mlf_empresa")
    private EmpresaMLF empresaMLF;

    @Convert(converter = PerfilApresentacaoSpedFiscalConverter.class)
    @Column(name = "perfil_apresentacao_arquivo")
    private PerfilApresentacaoSpedFiscalEnum perfilApresentacaoArquivo;

    @Convert(converter = ClassificacaoContribuinteIpiConverter.class)
    @Column(name = "classificacao_contribuinte_ipi")
    private ClassificacaoContribuinteIpiEnum classificacaoContribuinteIpi;

    @Column(name = "gerar_bloco_k")
    private Boolean gerarBlocoK;

    @Column(name = "gerar_bloco_k_produto_zerado")
    private Boolean gerarBlocoKProdutoZerado;

    @Column(name = "gerar_saidas")
    private Boolean gerarSaidas;

    @Convert(converter = TipoOperacaoEmpresaConverter.class)
    @Column(name = "tipo_operacao_empresa_sped")
    private TipoOperacaoEmpresaEnum tipoOperacaoEmpresaSped;

    @Convert(converter = TipoOperacaoVeiculoConverter.class)
    @Column(name = "tipo_operacao_veiculo_sped")
    private TipoOperacaoVeiculoEnum tipoOperacaoVeiculoSped;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_ger_plano_conta")
    private PlanoConta planoConta;

    public Long getId() {
        return id;
    }

    public PerfilApresentacaoSpedFiscalEnum getPerfilApresentacaoArquivo() {
        return perfilApresentacaoArquivo;
    }

    /**
     * Null when not set (register 0002 then writes "09").
     */
    public ClassificacaoContribuinteIpiEnum getClassificacaoContribuinteIpi() {
        return classificacaoContribuinteIpi;
    }

    /**
     * A null column counts as false.
     */
    public boolean isGerarBlocoK() {
        return Boolean.TRUE.equals(gerarBlocoK);
    }

    /**
     * Callers unbox it and splice it into SQL, so the column should be NOT NULL.
     */
    public Boolean getGerarBlocoKProdutoZerado() {
        return gerarBlocoKProdutoZerado;
    }

    /**
     * Callers unbox it, so the column should be NOT NULL.
     */
    public Boolean getGerarSaidas() {
        return gerarSaidas;
    }

    public TipoOperacaoEmpresaEnum getTipoOperacaoEmpresaSped() {
        return tipoOperacaoEmpresaSped;
    }

    public TipoOperacaoVeiculoEnum getTipoOperacaoVeiculoSped() {
        return tipoOperacaoVeiculoSped;
    }

    /**
     * The account given to automatically generated inventory lines; may be null.
     */
    public PlanoConta getPlanoConta() {
        return planoConta;
    }
}
