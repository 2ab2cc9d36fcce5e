/*
 * Reads the assets bought in a period for a set of companies and turns each database row into a
 * CiapDemonstrativoCon. init must run first: it stores the dates and company ids that getBens
 * reads through the inherited getters and SQL helpers. getBens builds a single SQL statement, runs
 * it through openSQL and maps each returned Map by column name into the constructor.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocog;

import br.com.jalvalio.calima.mlf.model.enumerated.TipoEmitenteSpedFiscalEnum;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.spedfiscal.model.dao.SPEDFiscalBlocoBasicDAO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import novelty.function.JDBCFunc;

import org.springframework.stereotype.Repository;

@Repository
public class CiapFuncDAO extends SPEDFiscalBlocoBasicDAO
{
    public CiapFuncDAO()
    {
    }

    /**
     * Stores the period and the company ids, then returns this so a call can chain straight into
     * getBens.
     */
    public CiapFuncDAO init(List<Long> idsMatrizFiliais, Date dtInicial, Date dtFinal)
    {
        this.setDtInicial(dtInicial);
        this.setDtFinal(dtFinal);

        this.idsMatrizFiliais = idsMatrizFiliais;

        return this;
    }

    /**
     * The lower date bound is a date computed by DateTimeUtil.addRef from the initial date with
     * -47, not the initial date itself; the upper bound is the plain final date. A row needs an
     * asset record tied to the same entry and product, and a CFOP marked as permanent asset.
     * Document situations 2 to 5 are excluded. Cost centre, account, series and unit are optional
     * joins, so those fields may be null. One entry line matching several asset records yields
     * several rows, since DISTINCT only merges rows that are equal in every selected column.
     */
    public List<CiapDemonstrativoCon> getBens() throws Exception
    {
        Date dtInicial = DateTimeUtil.addRef(getDtInicial(), -47);

        //@formatter:off
        String sql = new StringBuilder()
            .append(" SELECT DISTINCT t0.ID, bem.codigo, t1.dt_entrada, t1.numero, bem.descricao, t0.vr_credito_imposto_ativo, pc.conta, cc.codigo codigocc, cc.descricao descricaocc, ")
            .append(" t0.vr_icms, t0.vr_diferencia_aliquota, t0.vr_icms_st_pago + t0.vr_icms_st_recolher + t0.vr_icms_st vricmsst, t1.tipo_emitente, f.codigo forcli, esp.modelo modelo, ser.abreviacao serie, ")
            .append("     t1.chave_nfe || t1.chave_nfe_cod_sequencia || t1.chave_nfe_digito_verificador as chavenfe, t1.dt_emissao, p.codigo codproduto, t0.quantidade, und.abreviacao ")
            .append("   FROM ger_cfop t3, mlf_cfop t2, ger_entrada_produto t0 ")
            .append("   INNER JOIN  ger_entrada t1 ON t1.id = t0.id_ger_entrada ")
            .append("   INNER JOIN  mcp_bem bem ON bem.id_ger_entrada = t1.id ")
            .append("   INNER JOIN  ger_produto p ON p.id = t0.id_ger_produto AND bem.id_ger_produto = p.id ")
            .append("  INNER JOIN  ger_forcli f ON  f.id = t1.id_ger_forcli ")
            .append("	INNER JOIN ger_especie AS esp ON esp.id = t1.id_ger_especie ")
            .append("	LEFT JOIN  ger_serie AS ser ON ser.id = t1.id_ger_serie ")
            .append("	LEFT JOIN  ger_centro_custo cc ON  cc.id = bem.id_ger_centro_custo ")
            .append("   LEFT JOIN  mcp_plano_conta mcpPC ON mcpPC.id = bem.id_mcp_plano_conta ")
            .append("   LEFT JOIN  ger_plano_conta pc ON  pc.id = mcpPC.id_ger_plano_conta_credito ")
            .append("	LEFT JOIN ger_unidade_medida AS und ON und.id = p.id_ger_unidade_medida ")
            .append("   WHERE ")
            .append("       t1.id_ger_empresa IN ").append(getMatrizFilialSQL()).append(" AND ")
            .append("       t1.dt_entrada >= ")
            .append(JDBCFunc.parseJavaDateToSqlStr(dtInicial)).append("  AND ")
            .append("       t1.dt_entrada <= ").append(getDtFinalSQL()).append("  AND ")
            .append("       t1.situacao not in (2, 3, 4, 5)  AND ")
            .append("       t2.ativo_permanente = true  AND  t3.ID = t0.id_ger_cfop AND t2.id_ger_cfop = t3.ID ")
            .append("   ORDER BY t1.dt_entrada ")
            .toString();
        //@formatter:on

        List<Map> itens = openSQL(sql);

        // Map keys must match the lower-case column names and aliases in the SELECT. Each cast
        // throws ClassCastException if the driver returns another type. forcli is the only value
        // converted with toString, with null becoming an empty string.
        return itens.stream()
            .map(item -> new CiapDemonstrativoCon((Long) item.get("id"), (String) item.get("codigo"), (Date) item.get("dt_entrada"), (String) item.get("numero"),
                (String) item.get("descricao"), (BigDecimal) item.get("vr_credito_imposto_ativo"), (String) item.get("conta"), (String) item.get("codigocc"),
                (String) item.get("descricaocc"), (BigDecimal) item.get("vr_icms"), (BigDecimal) item.get("vr_diferencia_aliquota"),
                (BigDecimal) item.get("vricmsst"), TipoEmitenteSpedFiscalEnum.fromInt((Integer) item.get("tipo_emitente")),
                (item.get("forcli") == null ? "" : item.get("forcli").toString()), (String) item.get("modelo"), (String) item.get("serie"),(String) item.get("chavenfe"),
                (Date) item.get("dt_emissao"),(String) item.get("codproduto"),(BigDecimal) item.get("quantidade"),(String) item.get("abreviacao")))
            .collect(Collectors.toList());
    }

}
