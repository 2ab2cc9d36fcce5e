package br.com.jalvalio.spedfiscal.model.dao;
import br.com.jalvalio.calima.ger.model.enumerated.EnumSituacaoDocumento;
import br.com.jalvalio.calima.mlf.model.enumerated.PerfilApresentacaoSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoRegistroC425SpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC350SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC370SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC390SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC400SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC405SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC410SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC420SpedFiscal;
import br.com.jalvalio.spedfiscal.util.SPEDFiscalFunc;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import novelty.function.JDBCFunc;
import org.springframework.stereotype.Repository;

@Repository
public class SPEDFiscalBlocoCDAO extends SPEDFiscalBlocoBasicDAO{
	
//	Contas Contabeis para fazer amrração da conta contabil do cliente com o produto.
	public void getRegistroC350() throws Exception{
		
		// Only PERFIL_A produces C350. Other profiles emit nothing here, including C370 and C390.
		if(getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() != PerfilApresentacaoSpedFiscalEnum.PERFIL_A){
			return;
		}
		
		// The subquery yields at most one debit account per sale, or null when none exists. The
		// LEFT JOINs leave serie and cnpj null when the sale has no series or customer.
		String sql = new StringBuilder(" SELECT s.id, ser.abreviacao AS serie, s.sub_serie, ")
	            .append(" \ts.numero, s.dt_emissao, forcli.cnpj, ")
	            .append(" \ttot.vr_total_produto, tot.vr_total, tot.vr_desconto_geral_produto, ")
	            .append(" \ttot.vr_pis, tot.vr_cofins, ")
	            .append(" (select pc.conta from ger_saida_divisao_produto_contas as  sdc ")
	            .append("  INNER JOIN ")
	            .append("  ger_plano_conta as pc ON pc.id = sdc.id_conta_debito ")
	            .append("  INNER JOIN ")
	            .append("  ger_saida_divisao_produto as sd ON sd.id = sdc.id_ger_saida_divisao_produto ")
	            .append("  INNER JOIN ")
	            .append("  ger_saida as sx ON sx.id = sd.id_ger_saida and sx.id = s.id ")
	            .append("  limit 1)AS conta ")
	            .append(" FROM ger_saida ").append(" AS s")
	            .append(" \tINNER JOIN ")
	            .append("  ger_saida_total AS tot ON tot.id_ger_saida = s.id ")
	            .append(" \tINNER JOIN ")
	            .append("  ger_especie AS esp ON esp.id = s.id_ger_especie ")
	            .append(" \tLEFT JOIN ger_serie AS ser ON ser.id = s.id_ger_serie ")
	            .append(" \tLEFT JOIN ger_forcli AS forcli ON forcli.id = s.id_ger_forcli ")
	            .append(" WHERE s.id_ger_empresa in ").append(getMatrizFilialSQL())
	            .append(" \tAND s.dt_emissao >= ").append(getDtInicialSQL())
	            .append("\tAND s.dt_emissao <= ").append(getDtFinalSQL())
	            .append(" \tAND esp.modelo in (")
	            .append(SPEDFiscalFunc.getModelos(RegistroC350SpedFiscal.getModelosRegistro())).append(")")
	            .append(" \tAND not s.situacao = ").append(EnumSituacaoDocumento.cancelado.toInt())
	            .append(" ORDER BY s.dt_emissao, s.numero ").toString();

		// Rows come ordered by emission date and number, which fixes the order of the C350
		// records.
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			gerador.addRegister(new RegistroC350SpedFiscal(
					(String)item.get("serie"),
					(String)item.get("sub_serie"),
					gerador.truncarNroNota((String)item.get("numero")),
					(Date)item.get("dt_emissao"),
					(String)item.get("cnpj"),
					(BigDecimal)item.get("vr_total_produto"),
					(BigDecimal)item.get("vr_total"),
					(BigDecimal)item.get("vr_desconto_geral_produto"),
					(BigDecimal)item.get("vr_pis"),
					(BigDecimal)item.get("vr_cofins"),
					(String)item.get("conta")));
			// Children must follow their parent C350 in the output, so C370 and C390 are added
			// right after it and before the next document.
			Long id = (Long) item.get("id");
			getRegistrosC370(id);
			getRegistrosC390(id);
		}//for
	}
	
	public void getRegistrosC370(long idSaida) throws Exception{
		String sql = new StringBuilder(" SELECT p.codigo, sp.quantidade, und.abreviacao, sp.vr_total, sp.vr_desconto ")
			.append(" FROM ger_saida_produto ").append(" AS sp")
			.append(" \tINNER JOIN ")
			.append("  ger_produto AS p ON p.id = sp.id_ger_produto")
			.append(" \tINNER JOIN ")
			.append("  ger_unidade_medida AS und ON und.id = p.id_ger_unidade_medida ")
			.append(" WHERE    sp.cancelado = false AND sp.id_ger_saida = ").append(idSaida).toString();
		List<Map> lista = openSQL(sql);
		// Numbering restarts at 1 for each sale and counts only non-cancelled items, in the order
		// the query returns them.
		int nroItem = 1;
		for (Map item : lista) {
			gerador.addRegister(new RegistroC370SpedFiscal(
					nroItem, 
					(String)item.get("codigo"),
					(BigDecimal)item.get("quantidade"),
					(String)item.get("abreviacao"),
					(BigDecimal)item.get("vr_total"),
					(BigDecimal)item.get("vr_desconto")));
			nroItem++;
		}
	}
	
	public void getRegistrosC390(long idSaida) throws Exception{
		// The CST is the origin code joined to the tax situation code. Items are summed per CST,
		// rate and CFOP, so each combination gives one C390.
		String sql = new StringBuilder(" SELECT om.codigo || st.codigo AS cst, cfop.codigo AS cfop, sp.vr_icms_aliquota, ")
		.append(" \tSUM(sp.vr_total) AS vr_total, SUM(sp.vr_icms_base) AS vr_icms_base, SUM(sp.vr_icms) AS vr_icms, ")
		.append("\tSUM(sp.vr_icms_parc_base_calc_reduzida) AS vr_icms_parc_base_calc_reduzida ")
		.append(" FROM ger_saida_produto AS sp ")
		.append(" \tINNER JOIN ")
		.append("  ger_saida AS s ON s.id = sp.id_ger_saida ")
		.append(" \tINNER JOIN ")
		.append("  ger_produto AS p ON p.id = sp.id_ger_produto ")
		.append(" \tINNER JOIN ")
		.append("  ger_cfop AS cfop ON cfop.id = sp.id_ger_cfop ")
		.append(" \tLEFT JOIN ger_origem_mercadoria AS om ON om.id = sp.id_ger_origem_mercadoria ")
		.append(" \tLEFT JOIN ger_situacao_tributaria AS st ON st.id = sp.id_ger_situacao_tributaria ")
		.append(" WHERE ")
			.append("\tsp.cancelado = false AND sp.id_ger_saida = ").append(idSaida)
			.append("   AND not s.situacao in (2, 3, 4, 5)  ")
			.append(" GROUP BY om.codigo, st.codigo, sp.vr_icms_aliquota, cfop.codigo ").toString();			
		
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			gerador.addRegister(new RegistroC390SpedFiscal(
					(String)item.get("cst"),
					(String)item.get("cfop"),
					(BigDecimal)item.get("vr_icms_aliquota"),
					(BigDecimal)item.get("vr_total"),
					(BigDecimal)item.get("vr_icms_base"),  
					(BigDecimal)item.get("vr_icms"),  
					(BigDecimal)item.get("vr_icms_parc_base_calc_reduzida"),				
					""));
		}//for		
	}
	
	public void getRegistroC400() throws Exception{
		
		// DISTINCT gives one C400 per model, serial number and equipment number found among the
		// period's reductions.
		String sql = new StringBuilder(" SELECT DISTINCT esp.modelo, ef.nroserie, ef.nroequipamento FROM mlf_reducaoz AS z")
			.append(" \tINNER JOIN ")
			.append("  ger_especie AS esp ON esp.id = z.id_ger_especie")
			.append(" \tINNER JOIN ")
			.append("  ger_equipamento_fiscal AS ef ON ef.id = z.id_ger_equipamento_fiscal ")
			.append(" WHERE ").append("	z.data_movimento >= ").append(getDtInicialSQL())
			.append("\tAND z.data_movimento <= ").append(getDtFinalSQL())
			.append("	AND z.id_ger_empresa in ").append(getMatrizFilialSQL())
			.append(" \tAND esp.modelo in (").append(SPEDFiscalFunc.getModelos(RegistroC400SpedFiscal.getModelosRegistro())).append(")").toString();
			
		List<Map> lista = openSQL(sql);
		
		for (Map item : lista) {
			// A null equipment number becomes an empty string, and non-string values are turned
			// into text before being used as the key for C405.
			String nroEquipamento = String.valueOf(item.get("nroequipamento")==null ? "" : item.get("nroequipamento"));
			gerador.addRegister(new RegistroC400SpedFiscal(
					(String)item.get("modelo"),
					(String)item.get("modelo"),
					(String)item.get("nroserie"),
					nroEquipamento));
			// The C405 rows for this equipment are added directly after its C400.
			getRegistroC405(nroEquipamento);
		}//for
	}
	
	public void getRegistroC405(String nroEquipamento) throws Exception{
		String sql = new StringBuilder(" SELECT z.id, z.id_ger_equipamento_fiscal, z.data_movimento, z.contador_reinicio_operacao, z.nro_coo, ")
			.append(" \tz.nro_ultimo_documento_dia, z.vr_totalizador_geral, z.vr_venda_bruta ")
			.append(" FROM mlf_reducaoz AS z")
			.append(" \tINNER JOIN ")
			.append("  ger_especie AS esp ON esp.id = z.id_ger_especie")
			.append(" \tINNER JOIN ")
			.append("  ger_equipamento_fiscal AS ef ON ef.id = z.id_ger_equipamento_fiscal ")
			.append(" WHERE ").append("	z.data_movimento >= ").append(getDtInicialSQL())
			.append("\tAND z.data_movimento <= ").append(getDtFinalSQL())
			.append("	AND z.id_ger_empresa in ").append(getMatrizFilialSQL())
			.append(" \tAND ef.nroequipamento = ").append(nroEquipamento).append("   order by z.data_movimento").toString();
		
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			gerador.addRegister(new RegistroC405SpedFiscal(
					(Date)item.get("data_movimento"),
					(Integer)item.get("contador_reinicio_operacao"),
					(Integer)item.get("nro_coo"),                    
					(Integer)item.get("nro_ultimo_documento_dia"), 
					(BigDecimal)item.get("vr_totalizador_geral"),  
					(BigDecimal)item.get("vr_venda_bruta")));
			Long id = (Long) item.get("id");
			// This is the equipment's id, not its number. It is unboxed to long in the calls
			// below, so a null would throw NullPointerException.
			Long nroEquip = (Long) item.get("id_ger_equipamento_fiscal");
			Date	data			 = (Date) item.get("data_movimento");
			// Child records are produced only for reductions with positive gross sales. A null
			// vr_venda_bruta throws NullPointerException here.
			if(((BigDecimal)item.get("vr_venda_bruta")).compareTo(BigDecimal.ZERO)>0){
				// C410 and C460 depend on the per-UF switch in gerador. C420 and C490 are always
				// produced for a qualifying reduction.
				if(gerador.gerarRegistroEspecPorUF("C410")){
					getRegistrosC410(id, nroEquip, data);	
				}
				
				getRegistrosC420(id, nroEquip, data);
				if(gerador.gerarRegistroEspecPorUF("C460")){
					getRegistrosC460(id, nroEquip, data);
				}
				
				getRegistroC490(id, nroEquip, data);
			}
			
		}//for
		
	}
	
	public void getRegistrosC410(long idReducaoZ, long idEquipamentoFiscal, Date data) throws Exception {
		// PERFIL_C never gets C410.
		if (getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
            return;
        }

		// The aggregate has no GROUP BY, so it always returns exactly one row. One C410 is
		// therefore added per reduction Z even when no sale matches, and then both sums are null.
		// Only sales of this equipment on this date whose number, cast to integer, lies between
		// the reduction's first and last document of the day are summed.
		String sql = new StringBuilder(" SELECT sum(tot.vr_pis) AS vr_pis, sum(tot.vr_cofins) AS vr_cofins FROM ger_saida AS sai")
			.append(" \tINNER JOIN ")
			.append("  ger_saida_total AS tot ON tot.id_ger_saida = sai.id ")
			.append(" WHERE ")
			.append(" \tsai.id_ger_equipamento_fiscal = ")
			.append(idEquipamentoFiscal).append(" \tAND sai.dt_emissao = ")
			.append(JDBCFunc.parseJavaDateToSqlStr(data))
			.append(" \tAND cast (sai.numero AS INTEGER) >= (select z.nro_primeiro_documento_dia from ").append(" mlf_reducaoz AS z WHERE ").append(" z.id = ").append(idReducaoZ).append(") ")
			.append(" \tAND cast (sai.numero AS INTEGER) <= (select z.nro_ultimo_documento_dia from ").append(" mlf_reducaoz AS z WHERE ").append(" z.id = ").append(idReducaoZ).append(") ")
			.toString();
		
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			gerador.addRegister(new RegistroC410SpedFiscal(
					(BigDecimal)item.get("vr_pis"),
					(BigDecimal)item.get("vr_cofins")));
		}//for			
	}
	
	/**
	 * Emits C420 totalizers for one reduction Z. First come the fixed codes from the reduction's
	 * own columns, then one "T" record per ICMS rate and one "S" record per ISSQN rate, each
	 * followed by its C425 records.
	 */
	public void getRegistrosC420(long idReduzoZ, long idGerEquipamentoFiscal, Date data) throws Exception {
		
		String sql = new StringBuilder(" SELECT z.vr_cancelamento_icms, z.vr_cancelamento_issqn, z.vr_desconto_icms, z.vr_desconto_issqn, ")
			.append(" \tz.vr_substituicao_tributaria_icms, z.vr_isento_icms, z.vr_nao_tributado_icms, z.vr_nao_tributado_issqn, ") 
			.append(" \tz.vr_isento_issqn, z.vr_substituicao_tributaria_issqn, z.vr_acrescimo_icms, z.vr_acrescimo_issqn, ")
			.append("   z.vr_total_opnf, z.vr_acrescimo_opnf, z.vr_desconto_opnf, z.vr_cancelamento_opnf").append(" FROM mlf_reducaoz AS z ")
			.append(" WHERE ").append("\tz.id = ").append(idReduzoZ).toString();
				
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			
			// Each totalizer is emitted only when strictly positive, and a null column throws
			// NullPointerException. The six ICMS/ISSQN totalizers below use the four-argument
			// constructor and add C425 children with rate zero.
			if(((BigDecimal)item.get("vr_substituicao_tributaria_icms")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"F1",
						(BigDecimal)item.get("vr_substituicao_tributaria_icms"),null,null));
				getRegistrosC425(idReduzoZ,BigDecimal.ZERO, data, idGerEquipamentoFiscal, TipoRegistroC425SpedFiscalEnum.ICMS_SUBSTITUICAO_TRIBUTARIA);
			}
			
			if(((BigDecimal)item.get("vr_isento_icms")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"I1",
						(BigDecimal)item.get("vr_isento_icms"),null,null));
				getRegistrosC425(idReduzoZ,BigDecimal.ZERO, data, idGerEquipamentoFiscal, TipoRegistroC425SpedFiscalEnum.ICMS_ISENTO);
			}
			
			if(((BigDecimal)item.get("vr_nao_tributado_icms")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"N1",
						(BigDecimal)item.get("vr_nao_tributado_icms"),null,null));
				getRegistrosC425(idReduzoZ,BigDecimal.ZERO, data, idGerEquipamentoFiscal, TipoRegistroC425SpedFiscalEnum.ICMS_NAO_TRIBUTADO);
			}
			
			if(((BigDecimal)item.get("vr_substituicao_tributaria_issqn")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"FS1",
						(BigDecimal)item.get("vr_substituicao_tributaria_issqn"),null,null));
				getRegistrosC425(idReduzoZ,BigDecimal.ZERO, data, idGerEquipamentoFiscal, TipoRegistroC425SpedFiscalEnum.ISSQN_SUBSTITUICAO_TRIBUTARIA);
			}
			
			if(((BigDecimal)item.get("vr_isento_issqn")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"IS1",
						(BigDecimal)item.get("vr_isento_issqn"),null,null));
				getRegistrosC425(idReduzoZ,BigDecimal.ZERO, data, idGerEquipamentoFiscal, TipoRegistroC425SpedFiscalEnum.ISSQN_ISENTO);
			}
			
			if(((BigDecimal)item.get("vr_nao_tributado_issqn")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"NS1",
						(BigDecimal)item.get("vr_nao_tributado_issqn"),null,null));
				getRegistrosC425(idReduzoZ,BigDecimal.ZERO, data, idGerEquipamentoFiscal, TipoRegistroC425SpedFiscalEnum.ISSQN_NAO_TRIBUTADO);
			}
			
			// OPNF, discount, increase and cancellation totalizers use the five-argument
			// constructor and never get C425 children.
			if(((BigDecimal)item.get("vr_total_opnf")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"OPNF",
						(BigDecimal)item.get("vr_total_opnf"),null,null,null));
			}
			
			if(((BigDecimal)item.get("vr_desconto_icms")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"DT",
						(BigDecimal)item.get("vr_desconto_icms"),null,null,null));
			}
			
			if(((BigDecimal)item.get("vr_desconto_issqn")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"DS",
						(BigDecimal)item.get("vr_desconto_issqn"),null,null,null));
			}
			
			if(((BigDecimal)item.get("vr_desconto_opnf")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"DO",
						(BigDecimal)item.get("vr_desconto_opnf"),null,null,null));
			}
			
			if(((BigDecimal)item.get("vr_acrescimo_icms")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"AT",
						(BigDecimal)item.get("vr_acrescimo_icms"),null,null,null));
			}
			
			if(((BigDecimal)item.get("vr_acrescimo_issqn")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"AS",
						(BigDecimal)item.get("vr_acrescimo_issqn"),null,null,null));
			}
			
			if(((BigDecimal)item.get("vr_acrescimo_opnf")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"AO",
						(BigDecimal)item.get("vr_acrescimo_opnf"),null,null,null));
			}
			
			if(((BigDecimal)item.get("vr_cancelamento_icms")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"Can-T",
						(BigDecimal)item.get("vr_cancelamento_icms"),null,null,null));
			}
			
			if(((BigDecimal)item.get("vr_cancelamento_issqn")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"Can-S",
						(BigDecimal)item.get("vr_cancelamento_issqn"),null,null,null));
			}
			
			if(((BigDecimal)item.get("vr_cancelamento_opnf")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"Can-O",
						(BigDecimal)item.get("vr_cancelamento_opnf"),null,null,null));
			}	
			
		}//for
		
		
		String sql1 = new StringBuilder(" SELECT zicms.aliquota, zicms.valor FROM mlf_reducaoz_icms AS zicms ")
			.append(" WHERE ").append("\tzicms.id_mlf_reducaoz = ").append(idReduzoZ).append(" order by zicms.aliquota ").toString();
			
		lista = openSQL(sql1);
		// The -1 start never equals a real rate, so the first row always gets counter 1. Because
		// rows are ordered by rate, equal rates sit together and are numbered in turn: rates 7,
		// 12, 12, 18 give counters 1, 1, 2, 1.
		BigDecimal aliqAnt = new BigDecimal(-1);
		int contador = 0;
		for (Map item : lista) {
			
			if(aliqAnt.compareTo((BigDecimal)item.get("aliquota"))==0){
				contador++;
			}else{
				contador = 1;
			}
			aliqAnt = (BigDecimal) item.get("aliquota");
			
			// The code is the prefix plus the formatted rate. The counter tells apart repeated
			// rates within the same reduction.
			gerador.addRegister(new RegistroC420SpedFiscal(
					new StringBuilder("T").append(SPEDFiscalFunc.getAliquotaStr((BigDecimal)item.get("aliquota"))).toString(),
					(BigDecimal)item.get("valor"),
					String.valueOf(contador),null));
			getRegistrosC425(idReduzoZ,(BigDecimal)item.get("aliquota"), data, idGerEquipamentoFiscal, TipoRegistroC425SpedFiscalEnum.ICMS);
		}//for
		
		
		String sql2 = new StringBuilder(" SELECT zissqn.aliquota, zissqn.valor FROM mlf_reducaoz_issqn AS zissqn ")
			.append(" WHERE ").append("\tzissqn.id_mlf_reducaoz = ").append(idReduzoZ).toString();
		
		
		lista = openSQL(sql2);
		// This query has no ORDER BY, so the counter only climbs for equal rates that the database
		// happens to return next to each other.
		aliqAnt = new BigDecimal(-1);
		contador = 0;
		for (Map item : lista) {
						
			if(aliqAnt.compareTo((BigDecimal)item.get("aliquota"))==0){
				contador++;
				}else{
				contador = 1;
				}
			aliqAnt = (BigDecimal) item.get("aliquota");
			
			gerador.addRegister(new RegistroC420SpedFiscal(
					new StringBuilder("S").append(SPEDFiscalFunc.getAliquotaStr((BigDecimal)item.get("aliquota"))).toString(),
					(BigDecimal)item.get("valor"),
					String.valueOf(contador),null));
			getRegistrosC425(idReduzoZ,(BigDecimal)item.get("aliquota"), data, idGerEquipamentoFiscal, TipoRegistroC425SpedFiscalEnum.ISSQN);
		}//for					
	}
	
	/**
	 * Adds C425 records for one totalizer of a reduction Z, for the given rate and type.
	 */
	public void getRegistrosC425(long idReduzoZ, BigDecimal aliquota, Date data, Long idGerEquipamentoFiscal, TipoRegistroC425SpedFiscalEnum tipo) throws Exception {
        // C425 is generated only for PERFIL_B. Because this uses equals, a null profile throws
        // NullPointerException rather than returning.
        if (!getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo().equals(PerfilApresentacaoSpedFiscalEnum.PERFIL_B)) {
            return;
        }
        // Both the ICMS and ISS variants are called for every type.
        getRegistrosC425ICMS(idReduzoZ, aliquota, data, idGerEquipamentoFiscal, tipo);
        getRegistrosC425ISS(idReduzoZ, aliquota, data, idGerEquipamentoFiscal, tipo);
    }
}
