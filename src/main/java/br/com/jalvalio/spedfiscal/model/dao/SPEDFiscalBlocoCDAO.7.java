package br.com.jalvalio.spedfiscal.model.dao;
import br.com.jalvalio.calima.ger.model.enumerated.EnumSituacaoDocumento;
import br.com.jalvalio.calima.mlf.model.enumerated.PerfilApresentacaoSpedFiscalEnum;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoRegistroC425SpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC400SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC425SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC460SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC470SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC490SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC495SpedFiscal;
import br.com.jalvalio.spedfiscal.util.SPEDFiscalFunc;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import novelty.function.JDBCFunc;
import org.springframework.stereotype.Repository;

/**
 * Data access for the SPED Fiscal block C records: builds the SQL queries and
 * the register objects that are added to the generator.
 */
@Repository
public class SPEDFiscalBlocoCDAO extends SPEDFiscalBlocoBasicDAO {

	@SuppressWarnings({ "rawtypes" })
	public void getRegistrosC425ICMS(long idReduzoZ, BigDecimal aliquota, Date data, Long idGerEquipamentoFiscal, TipoRegistroC425SpedFiscalEnum tipo) throws Exception {
		// Only the ICMS family of types produces output. Any other type leaves the generator
		// untouched, so a caller can pass the same type to this method and to getRegistrosC425ISS.
		if (tipo == TipoRegistroC425SpedFiscalEnum.ICMS || tipo == TipoRegistroC425SpedFiscalEnum.ICMS_ISENTO || tipo == TipoRegistroC425SpedFiscalEnum.ICMS_NAO_TRIBUTADO || tipo == TipoRegistroC425SpedFiscalEnum.ICMS_SUBSTITUICAO_TRIBUTARIA) {
			// Documents are limited to the number range the reduction Z gives for the day, with
			// the number cast to integer. Situations 2 to 5 and cancelled items are left out. The
			// total is net of discount plus surcharge.
			String sql = " SELECT prod.codigo, und.abreviacao, " + "sum(sp.quantidade) AS quantidade, " + " sum(sp.vr_total - sp.vr_desconto + sp.vr_acrescimo) AS vr_total, " + "sum(sp.vr_pis) AS vr_pis, " + "  " + "\tsum(sp.vr_cofins) AS vr_cofins " + "FROM ger_saida_produto AS sp " + "\tINNER JOIN   " + "ger_saida AS sai ON sai.id = sp.id_ger_saida " + "\tINNER JOIN   " + "ger_produto AS prod ON prod.id = sp.id_ger_produto " + "\tLEFT JOIN ger_unidade_medida AS und ON und.id = prod.id_ger_unidade_medida  " + "WHERE " + "\tsai.id_ger_equipamento_fiscal = " + idGerEquipamentoFiscal + "\tAND sai.dt_emissao = " + JDBCFunc.parseJavaDateToSqlStr(data) + "\tAND cast (sai.numero AS INTEGER) >= (select z.nro_primeiro_documento_dia from  mlf_reducaoz AS z WHERE  z.id = " + idReduzoZ + " ) " + "\tAND cast (sai.numero AS INTEGER) <= (select z.nro_ultimo_documento_dia from  mlf_reducaoz AS z WHERE  z.id = " + idReduzoZ + ") " + "\tAND sp.vr_icms_aliquota = " + aliquota + "   AND not sai.situacao in (2, 3, 4, 5)  " + "   AND sp.cancelado = false ";
			switch (tipo) {
				case ICMS_SUBSTITUICAO_TRIBUTARIA:
					sql += " AND  (sp.vr_icms_st > 0  or sp.vr_icms_outras > 0 or sp.vr_icms_st_contabil > 0 or sp.vr_icms_st_repasse > 0) ";
					break;
				case ICMS_ISENTO:
					sql += " AND sp.vr_icms_isento > 0 ";
					break;
				case ICMS_NAO_TRIBUTADO:
					sql += " AND  sp.vr_icms_nao_tributado > 0 ";
					break;
				// Plain ICMS adds no tax filter, so every item at this aliquota is summed,
				// including items also counted under the other types.
				default:
					break;
			}
			sql += " GROUP BY prod.codigo, und.abreviacao ";

			List<Map> lista = openSQL(sql);

			for (Map item : lista) {
				gerador.addRegister(new RegistroC425SpedFiscal((String) item.get("codigo"), (BigDecimal) item.get("quantidade"), (String) item.get("abreviacao"), (BigDecimal) item.get("vr_total"), (BigDecimal) item.get("vr_pis"), (BigDecimal) item.get("vr_cofins")));
			}
		}
	}

	@SuppressWarnings("rawtypes")
	public void getRegistrosC425ISS(long idReduzoZ, BigDecimal aliquota, Date data, Long idGerEquipamentoFiscal, TipoRegistroC425SpedFiscalEnum tipo) throws Exception {
		// Only the ISSQN family of types produces output. Other types return without touching the
		// generator.
		if (tipo == TipoRegistroC425SpedFiscalEnum.ISSQN || tipo == TipoRegistroC425SpedFiscalEnum.ISSQN_ISENTO || tipo == TipoRegistroC425SpedFiscalEnum.ISSQN_NAO_TRIBUTADO || tipo == TipoRegistroC425SpedFiscalEnum.ISSQN_SUBSTITUICAO_TRIBUTARIA) {
			String sql = " SELECT ser.codigo, " + "sum(ss.quantidade) AS quantidade, " + "sum(ss.vr_total) AS vr_total  " + "FROM ger_saida_servico AS ss " + "\tINNER JOIN   " + "ger_saida AS sai ON sai.id = ss.id_ger_saida " + "\tINNER JOIN   " + "ger_servico AS ser ON ser.id = ss.id_ger_servico  " + "WHERE " + "\tsai.id_ger_equipamento_fiscal = " + idGerEquipamentoFiscal + "\tAND sai.dt_emissao = " + JDBCFunc.parseJavaDateToSqlStr(data) + "\tAND cast (sai.numero AS INTEGER) >= (select z.nro_primeiro_documento_dia from  mlf_reducaoz AS z WHERE  z.id = " + idReduzoZ + " ) " + "\tAND cast (sai.numero AS INTEGER) <= (select z.nro_ultimo_documento_dia from  mlf_reducaoz AS z WHERE  z.id = " + idReduzoZ + ") " + "\tAND ss.vr_iss_aliquota = " + aliquota + "   AND not sai.situacao in (2, 3, 4, 5)  ";
			switch (tipo) {
				case ISSQN_ISENTO:
					sql += " AND ss.vr_iss_isento > 0 ";
					break;
				case ISSQN_NAO_TRIBUTADO:
					sql += " AND ss.vr_iss_nao_tributado > 0 ";
					break;
				case ISSQN_SUBSTITUICAO_TRIBUTARIA:
					sql += " AND  ss.vr_iss_retido > 0 ";
					break;
				default:
				break;
			}

			sql += " GROUP BY ser.codigo ";

			List<Map> lista = openSQL(sql);

			for (Map item : lista) {
				// Service rows carry zero PIS and COFINS in C425.
				gerador.addRegister(new RegistroC425SpedFiscal((String) item.get("codigo"), (BigDecimal) item.get("quantidade"), (String) item.get("abreviacao"), (BigDecimal) item.get("vr_total"), BigDecimal.ZERO, BigDecimal.ZERO));
			}
		}
	}

	/**
	 * Adds one C460 per document of the reduction Z range. Documents that are not cancelled are
	 * followed right away by their C470 items, so each C470 group sits under its parent.
	 */
	@SuppressWarnings("rawtypes")
	public void getRegistrosC460(long idReducaoZ, long idGerEquipamentoFiscal, Date data) throws Exception {
		// Perfis B e C não geram os registros C460/C470
		if (this.getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() != PerfilApresentacaoSpedFiscalEnum.PERFIL_B && this.getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() != PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
			// Unlike the item queries, this one does not exclude situations 2 to 5, so cancelled
			// documents still reach the loop below.
			String sql = " SELECT s.id, " + "esp.modelo, " + "s.situacao, " + "s.numero, " + "s.dt_emissao, " + " \tst.vr_total, " + "st.vr_pis, " + "st.vr_cofins, " + "forcli.cnpj, " + "forcli.razao_social " + " FROM ger_saida_total AS st " + "\tINNER JOIN   " + "ger_saida AS s ON s.id = st.id_ger_saida " + "\tINNER JOIN   " + "ger_especie AS esp ON esp.id = s.id_ger_especie " + "\tLEFT JOIN ger_forcli AS forcli ON forcli.id = s.id_ger_forcli  " + "WHERE " + "\ts.id_ger_equipamento_fiscal =  " + idGerEquipamentoFiscal + "\tAND s.dt_emissao = " + JDBCFunc.parseJavaDateToSqlStr(data) + "\tAND cast (s.numero AS INTEGER) >= (select z.nro_primeiro_documento_dia from  mlf_reducaoz AS z WHERE  z.id = " + idReducaoZ + " ) " + "\tAND cast (s.numero AS INTEGER) <= (select z.nro_ultimo_documento_dia from  mlf_reducaoz AS z WHERE  z.id = " + idReducaoZ + ")";

			List<Map> lista = openSQL(sql);

			for (Map item : lista) {
				// fromInt receives the column as Integer, so the situacao column must map to an
				// integer type.
				EnumSituacaoDocumento situacao = EnumSituacaoDocumento.fromInt((Integer) item.get("situacao"));
				if (situacao == EnumSituacaoDocumento.cancelado) {
					// Documento cancelado: somente o C460 sem valores, sem itens C470
					gerador.addRegister(new RegistroC460SpedFiscal((String) item.get("modelo"), EnumSituacaoDocumento.cancelado.toStr(), gerador.truncarNroNota((String) item.get("numero")), null, null, null, null, null, null));
				} else {
					gerador.addRegister(new RegistroC460SpedFiscal((String) item.get("modelo"), situacao.toStr(), gerador.truncarNroNota((String) item.get("numero")), (Date) item.get("dt_emissao"), (BigDecimal) item.get("vr_total"), (BigDecimal) item.get("vr_pis"), (BigDecimal) item.get("vr_cofins"), (String) item.get("cnpj"), (String) item.get("razao_social")));
					// The id is cast to Long, so the driver must return the key column as a long
					// value.
					getRegistrosC470((Long) item.get("id"));
				}
			}
		}
	}

	/**
	 * Emits one C470 per item line, without grouping: products first, then services. Items of
	 * documents in situations 2 to 5 never appear.
	 */
	@SuppressWarnings("rawtypes")
	public void getRegistrosC470(long idSaida) throws Exception {
		String sql = " SELECT p.codigo, " + "sp.quantidade, " + " und.abreviacao, " + "sp.vr_total, " + " " + "\tom.codigo || st.codigo AS cst, " + "cfop.codigo AS cfop, " + "sp.vr_icms_aliquota, " + "sp.vr_pis, " + "sp.vr_cofins " + " FROM ger_saida_produto AS sp " + "\tINNER JOIN   " + "ger_saida AS s ON s.id = sp.id_ger_saida " + "\tINNER JOIN   " + "ger_produto AS p ON p.id = sp.id_ger_produto" + "\tLEFT JOIN ger_origem_mercadoria AS om ON om.id = sp.id_ger_origem_mercadoria " + "\tLEFT JOIN ger_situacao_tributaria AS st ON st.id = sp.id_ger_situacao_tributaria " + "\tLEFT JOIN ger_cfop AS cfop ON cfop.id = sp.id_ger_cfop" + "\t\tLEFT JOIN ger_unidade_medida AS und ON und.id = p.id_ger_unidade_medida  " + "WHERE" + " \t sp.cancelado = false AND SP.id_ger_saida = " + idSaida + "    AND not s.situacao in (2, 3, 4, 5)  ";

		List<Map> lista = openSQL(sql);

		for (Map item : lista) {
			// The third value is always zero for product items.
			gerador.addRegister(new RegistroC470SpedFiscal((String) item.get("codigo"), (BigDecimal) item.get("quantidade"), BigDecimal.ZERO, (String) item.get("abreviacao"), (BigDecimal) item.get("vr_total"), (String) item.get("cst"), (String) item.get("cfop"), (BigDecimal) item.get("vr_icms_aliquota"), (BigDecimal) item.get("vr_pis"), (BigDecimal) item.get("vr_cofins")));
		}
		
		sql = " SELECT serv.codigo, " + "ss.quantidade, " + " ss.vr_total, " + " " + "\tcfop.codigo AS cfop, " + "ss.vr_iss_aliquota, " + "ss.vr_pis, " + "ss.vr_cofins " + " FROM ger_saida_servico AS ss " + "\tINNER JOIN   " + "ger_saida AS s ON s.id = ss.id_ger_saida " + "\tINNER JOIN   " + "ger_servico AS serv ON serv.id = ss.id_ger_servico "
				+ "\tLEFT JOIN ger_cfop AS cfop ON cfop.id = ss.id_ger_cfop\t" + " WHERE " + " \t ss.id_ger_saida = " + idSaida + "    AND not s.situacao in (2, 3, 4, 5)  ";
		
		lista = openSQL(sql);

		for (Map item : lista) {
			// Services use unit "SER", CST "090" and aliquota zero. The CFOP may be null because
			// of the left join.
			gerador.addRegister(new RegistroC470SpedFiscal((String) item.get("codigo"), (BigDecimal) item.get("quantidade"), BigDecimal.ZERO, "SER", (BigDecimal) item.get("vr_total"), "090", (String) item.get("cfop"), BigDecimal.ZERO, (BigDecimal) item.get("vr_pis"), (BigDecimal) item.get("vr_cofins")));
		}
		
	}

	/**
	 * Sums products by CST, CFOP and aliquota. Services are then folded in under CST "090" and
	 * aliquota zero, and each key is emitted once.
	 */
	@SuppressWarnings("rawtypes")
	public void getRegistroC490(long idReducaoZ, long idGerEquipamentoFiscal, Date data) throws Exception {
		// Holds one C490 per CST, CFOP and aliquota key, so products and services with the same
		// key become a single register.
		Map<String, RegistroC490SpedFiscal> map90 = new HashMap<String, RegistroC490SpedFiscal>();

		String sql = " SELECT " + "om.codigo || st.codigo AS cst, " + "cfop.codigo AS cfop, " + "sp.vr_icms_aliquota, " + " " + "\tsum(sp.vr_total - sp.vr_desconto + sp.vr_acrescimo)  AS vr_total, " + "SUM(sp.vr_icms_base) AS vr_icms_base, " + "SUM(sp.vr_icms) AS vr_icms " + " FROM ger_saida_produto AS sp " + "\tINNER JOIN ger_saida AS s ON s.id = sp.id_ger_saida " + "\tINNER JOIN ger_produto AS p ON p.id = sp.id_ger_produto " + "\tINNER JOIN ger_cfop AS cfop ON cfop.id = sp.id_ger_cfop " + "\tLEFT JOIN ger_origem_mercadoria AS om ON om.id = sp.id_ger_origem_mercadoria " + "\tLEFT JOIN ger_situacao_tributaria AS st ON st.id = sp.id_ger_situacao_tributaria " + " WHERE " + "\ts.id_ger_equipamento_fiscal = " + idGerEquipamentoFiscal + "\tAND s.dt_emissao = " + JDBCFunc.parseJavaDateToSqlStr(data) + "\tAND cast (s.numero AS INTEGER) >=  (select z.nro_primeiro_documento_dia from mlf_reducaoz AS z WHERE z.id = " + idReducaoZ + " ) " + "\tAND cast (s.numero AS INTEGER) <=   (select z.nro_ultimo_documento_dia from mlf_reducaoz AS z WHERE z.id = " + idReducaoZ + " )  " + "   AND sp.cancelado = false " + " \tAND not s.situacao in (2, 3, 4, 5)  " + " GROUP BY OM.codigo, ST.codigo, sp.vr_icms_aliquota, cfop.codigo";

		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			// The key joins CST, CFOP and aliquota as text, so a later row with the same text
			// replaces the earlier one. A null CFOP or aliquota appears in the key as "null".
			map90.put((String) item.get("cst") + item.get("cfop") + item.get("vr_icms_aliquota"), new RegistroC490SpedFiscal((String) item.get("cst"), (String) item.get("cfop"), (BigDecimal) item.get("vr_icms_aliquota"), (BigDecimal) item.get("vr_total"), (BigDecimal) item.get("vr_icms_base"), (BigDecimal) item.get("vr_icms"), ""));
		}

		// Service totals are net of discount plus surcharge and grouped only by CFOP. A service
		// without a CFOP groups under a null CFOP.
		sql = " SELECT cfop.codigo AS cfop, " + "sum(ss.vr_total - ss.vr_desconto + ss.vr_acrescimo)  AS vr_total " + " FROM ger_saida_servico AS ss " + "\tINNER JOIN ger_saida AS s ON s.id = ss.id_ger_saida " + "\tLEFT JOIN ger_cfop AS cfop ON cfop.id = ss.id_ger_cfop " + " WHERE " + "\ts.id_ger_equipamento_fiscal = " + idGerEquipamentoFiscal + "\tAND s.dt_emissao = " + JDBCFunc.parseJavaDateToSqlStr(data) + "\tAND cast (s.numero AS INTEGER) >=  (select z.nro_primeiro_documento_dia from mlf_reducaoz AS z WHERE z.id = " + idReducaoZ + " ) " + "\tAND cast (s.numero AS INTEGER) <=   (select z.nro_ultimo_documento_dia from mlf_reducaoz AS z WHERE z.id = " + idReducaoZ + " )  " + " \tAND not s.situacao in (2, 3, 4, 5)  " + " GROUP BY cfop.codigo ";

		lista = openSQL(sql);

		for (Map item : lista) {
			// Serviços entram com CST 090 e alíquota zero, somados ao registro de mesma chave
			BigDecimal aliqICMS = BigDecimal.ZERO;
			String cfopISS = (String) item.get("cfop");
			BigDecimal vrTotalISS = (BigDecimal) item.get("vr_total");

			// The key must match the product key built above as cst + cfop + aliquota text.
			// BigDecimal.ZERO prints as "0", so CST "090" with CFOP "5102" gives "09051020". A
			// product row whose aliquota comes back as 0.00 gives "09051020.00" and is kept as a
			// separate register rather than merged.
			RegistroC490SpedFiscal aux = map90.get("090" + cfopISS + aliqICMS);
			if (aux != null) {
				// The register is changed in place, so the sum of service totals accumulates on
				// the same object held in the map.
				aux.setVlOpr(aux.getVlOpr().add(vrTotalISS));
				map90.put("090" + cfopISS + aliqICMS, aux);
			} else {
				map90.put("090" + cfopISS + aliqICMS, new RegistroC490SpedFiscal("090", cfopISS, aliqICMS, vrTotalISS, BigDecimal.ZERO, BigDecimal.ZERO, ""));
			}
		}

		// HashMap iteration order is unspecified, so C490 registers reach the generator in no
		// fixed order, not sorted by CST, CFOP or aliquota.
		for (Map.Entry<String, RegistroC490SpedFiscal> reg : map90.entrySet()) {
			gerador.addRegister(reg.getValue());
		}

	}

	/**
	 * Sums product items of the whole period by aliquota, product and unit, limited to the models
	 * accepted for C400.
	 */
	@SuppressWarnings("rawtypes")
	public void getRegistroC495() throws Exception {
		// Registro C495 fora do Perfil C e somente para períodos até 31/12/2013
		if (this.getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() != PerfilApresentacaoSpedFiscalEnum.PERFIL_C && this.getDtFinal().compareTo(DateTimeUtil.parse("31/12/2013")) <= 0) {
			// Rows are produced only when a company in the matrix/branch set has its main address
			// ('T') in state 'BA'. That join is not tied to the company of the sale.
			String sql = " SELECT sp.vr_icms_aliquota, p.codigo, und.abreviacao AS undmedida, " + "\tSUM(sp.quantidade) AS quantidade, SUM(sp.vr_total) AS vr_total, SUM(sp.vr_desconto) AS vr_desconto, " + "\tSUM(sp.vr_acrescimo) AS vr_acrescimo, SUM(sp.vr_icms_base) AS vr_icms_base, SUM(sp.vr_icms) AS vr_icms, " + "\tSUM(sp.vr_icms_isento) AS vr_icms_isento, SUM(sp.vr_icms_nao_tributado) AS vr_icms_nao_tributado, SUM(sp.vr_icms_st) AS vr_icms_st" + " FROM ger_saida_produto AS sp " + " \tINNER JOIN   ger_empresa AS emp ON emp.id in " + getMatrizFilialSQL() + " \tINNER JOIN   ger_empresa_endereco AS ender ON ender.id_ger_empresa = emp.id AND ender.tipo_endereco_principal = 'T' " + "\tINNER JOIN   ger_cep_uf AS uf ON uf.id = ender.id_ger_cep_uf AND uf.sigla = 'BA' "
					+ "\tINNER JOIN   ger_saida AS s ON s.id = sp.id_ger_saida " + "\tINNER JOIN   ger_produto AS p ON p.id = sp.id_ger_produto " + " \tINNER JOIN   ger_especie AS esp ON esp.id = s.id_ger_especie " + "\tLEFT JOIN ger_unidade_medida AS und ON und.id = p.id_ger_unidade_medida " + " WHERE " + "\ts.id_ger_empresa in " + getMatrizFilialSQL() + "\tAND s.dt_emissao >= " + getDtInicialSQL() + "\tAND s.dt_emissao <= " + getDtFinalSQL()
					+ "   AND sp.cancelado = false " + " \tAND not s.situacao in (2, 3, 4, 5)  " + " \tAND esp.modelo in (" + SPEDFiscalFunc.getModelos(RegistroC400SpedFiscal.getModelosRegistro()) + ")" + " GROUP BY  sp.vr_icms_aliquota,  p.codigo, und.abreviacao ";

			List<Map> lista = openSQL(sql);

			for (Map item : lista) {
				// The fourth and eighth values are always zero.
				gerador.addRegister(new RegistroC495SpedFiscal((BigDecimal) item.get("vr_icms_aliquota"), (String) item.get("codigo"), (BigDecimal) item.get("quantidade"), BigDecimal.ZERO, (String) item.get("undmedida"), (BigDecimal) item.get("vr_total"), (BigDecimal) item.get("vr_desconto"), BigDecimal.ZERO, (BigDecimal) item.get("vr_acrescimo"), (BigDecimal) item.get("vr_icms_base"), (BigDecimal) item.get("vr_icms"), (BigDecimal) item.get("vr_icms_isento"), (BigDecimal) item.get("vr_icms_nao_tributado"),
						(BigDecimal) item.get("vr_icms_st")));
			}
		}
	}
}
