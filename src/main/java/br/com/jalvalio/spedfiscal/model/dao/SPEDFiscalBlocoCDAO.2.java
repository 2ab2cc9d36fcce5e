package br.com.jalvalio.spedfiscal.model.dao;
import br.com.jalvalio.calima.ger.model.enumerated.EnumSituacaoDocumento;
import br.com.jalvalio.calima.mlf.model.enumerated.PerfilApresentacaoSpedFiscalEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoEmitenteSpedFiscalEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoOperacaoSpedFiscalEnum;
import br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.spedfiscal.model.enumerated.DocumentoImportacaoSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoFreteSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoPagamentoSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC100SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC101SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC110SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC1132016SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC113SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC114SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC120SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC130SpedFiscal;
import br.com.jalvalio.spedfiscal.util.SPEDFiscalFunc;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import novelty.function.UtilFunc;
import org.springframework.stereotype.Repository;

@Repository
public class SPEDFiscalBlocoCDAO extends SPEDFiscalBlocoBasicDAO {

	/**
	 * Registro C100: DOCUMENTO - NOTA FISCAL (código 01), NOTA FISCAL AVULSA
	 * (código 1B), NOTA FISCAL DE PRODUTOR (código 04), NF-e (código 55) e NFC-e
	 * (código 65).
	 * 
	 * @param tipo
	 * @param sql
	 * @param ufEmpresa
	 * @throws Exception
	 */
	public void gerarRegistroC100(TipoOperacaoSpedFiscalEnum tipo, String sql, String ufEmpresa) throws Exception {
		// The caller supplies the query. Each row must carry the columns read below: id, modelo,
		// situacao, tipo_emitente, chavenfe, tipo_pagamento, tipo_frete, uf and the totals.
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			// Outgoing documents are always reported as own issue. Only incoming rows take the
			// issuer from tipo_emitente.
			TipoEmitenteSpedFiscalEnum emitente = TipoEmitenteSpedFiscalEnum.proprio;
			if (tipo == TipoOperacaoSpedFiscalEnum.entrada) {
				emitente = TipoEmitenteSpedFiscalEnum.fromInt((Integer) item.get("tipo_emitente"));
			}
			String chaveNFe = (String) item.get("chavenfe");
			// For third-party documents in a period starting before 01/01/2012, the access key is
			// left empty.
			if (emitente == TipoEmitenteSpedFiscalEnum.terceiro
					&& getDtInicial().compareTo(DateTimeUtil.parse("01/01/2012")) < 0) {
				chaveNFe = "";
			}
			// Regra:
			// Código do modelo do documento fiscal (Utilizar a Tabela Documentos
			// Fiscais, conforme Apêndice IV):
			// 57 para CT-e
			// 55 para NF-e
			// 65 para NFC-e
			// Caso contrário, informar vazio
			TipoPagamentoSpedFiscalEnum tipoPagamento = TipoPagamentoSpedFiscalEnum.fromInt((Integer) item.get("tipo_pagamento"));
			// From periods starting 01/07/2012, "no payment" is reported as OUTROS instead.
			if (getDtInicial().compareTo(DateTimeUtil.parse("01/07/2012")) >= 0) {
				if (tipoPagamento == TipoPagamentoSpedFiscalEnum.SEM_PAGAMENTO) {
					tipoPagamento = TipoPagamentoSpedFiscalEnum.OUTROS;
				}
			}
			if (!"57".equals(item.get("modelo")) && !"55".equals(item.get("modelo"))
					&& !"65".equals(item.get("modelo"))) {
				chaveNFe = "";
			}
			// Unboxing a null situacao here throws a NullPointerException.
			int situacao = (Integer) item.get("situacao");
			Long id = (Long) item.get("id");
			String modelo = (String) item.get("modelo");
			TipoFreteSpedFiscalEnum tipoFrete = SPEDFiscalFunc.getTipoFrete((Integer) item.get("tipo_frete"), null);
			// NFC-e (65) always reports SEMFRETE, whatever tipo_frete holds.
			if ("65".equals(modelo)) {
				tipoFrete = TipoFreteSpedFiscalEnum.SEMFRETE;
			}
			// caso o documento esteja cancelado, denegado ou com numeração inutilizada
			// o C100 informa apenas o modelo, a situação, a série, o número e a chave
			if (EnumSituacaoDocumento.fromInt(situacao) == EnumSituacaoDocumento.cancelado
					|| EnumSituacaoDocumento.fromInt(situacao) == EnumSituacaoDocumento.denegada
					|| EnumSituacaoDocumento.fromInt(situacao) == EnumSituacaoDocumento.numeracaoInutilizada) {
				gerador.addRegister(new RegistroC100SpedFiscal().indOper(tipo).indEmit(emitente)
						.codMod((String) item.get("modelo")).codSit(EnumSituacaoDocumento.fromInt(situacao).toStr())
						.ser((String) item.get("serie")).numDoc((String) item.get("numero")).chvNfe(chaveNFe));
			} else {
				if (EnumSituacaoDocumento.fromInt(situacao) == EnumSituacaoDocumento.ajuste
						|| EnumSituacaoDocumento.fromInt(situacao) == EnumSituacaoDocumento.devolucaoRetorno) {
					// documentos de ajuste ou devolução são informados com a situação normal
					situacao = 0;
				}
				// The ST, IPI, PIS and COFINS fields start as null and are filled below only for
				// models other than 65. A null dt_saida_entrada would throw in the dtES
				// comparison, so the query must always return it. The situacao reset above must
				// run before this point, because codSit reads it here.
				RegistroC100SpedFiscal registroC100 = new RegistroC100SpedFiscal().indOper(tipo).indEmit(emitente)
						.codPart(
								String.valueOf(item.get("codigo") == null || "65".equals(modelo) ? "" : item.get("codigo")))
						.codMod((String) item.get("modelo")).codSit(EnumSituacaoDocumento.fromInt(situacao).toStr())
						.ser((String) item.get("serie")).numDoc((String) item.get("numero")).chvNfe(chaveNFe)
						.dtDoc((Date) item.get("dt_emissao"))
						// caso a data de saída/entrada seja posterior à data final, ela não é informada
						.dtES(
								((Date) item.get("dt_saida_entrada")).compareTo(getDtFinal()) > 0 ? null : (Date) item.get("dt_saida_entrada"))
						.vlDoc((BigDecimal) item.get("vr_total")).indPgto(tipoPagamento)
						.vlDesc((BigDecimal) item.get("vr_total_desconto"))
						.vlAbatNt(BigDecimal.ZERO)
						.vlMerc((BigDecimal) item.get("vr_total_mercadorias")).indFrt(tipoFrete)
						.vlFrt((BigDecimal) item.get("vr_frete"))
						.vlSeg((BigDecimal) item.get("vr_seguro"))
						.vlOutDa((BigDecimal) item.get("vr_outras_despesas"))
						.vlBcIcms((BigDecimal) item.get("vr_icms_base")).vlIcms((BigDecimal) item.get("vr_icms")).vlBcIcmsSt(null).vlIcmsSt(null)
						.vlIpi(null).vlPis(null).vlCofins(null).vlPisSt(null).vlCofinsSt(null);
				// Para o modelo 65 os valores de ST, IPI, PIS e COFINS não são informados
				if (!"65".equals(modelo)) {
					registroC100
						.vlBcIcmsSt((BigDecimal) item.get("vr_icms_st_base"))
						.vlIcmsSt((BigDecimal) item.get("vr_icms_st"))
						.vlIpi((BigDecimal) item.get("vr_ipi"))
						.vlPis((BigDecimal) item.get("vr_pis"))
						.vlCofins((BigDecimal) item.get("vr_cofins"))
						.vlPisSt((BigDecimal) item.get("vr_pis_st"))
						.vlCofinsSt((BigDecimal) item.get("vr_cofins_st"));
				}
				// The C100 is added before its child records, so the children follow their parent
				// in the file.
				gerador.addRegister(registroC100);
				// An NFC-e gets only C110 and C190. The continue skips C101, C120 to C170, C195
				// and the 2020 registers.
				if("65".equals(modelo)) {
					getRegistrosC110(id, tipo);
					getRegistrosC190(id, tipo, modelo);
					continue;
				}
				// C101 is attempted only for an NF-e whose UF differs from the company's and is a
				// Brazilian UF. Objects.equals keeps a null UF from throwing here.
				if ("55".equals(modelo)) {
					String ufNota = (String) item.get("uf");
					if(!java.util.Objects.equals(ufNota, ufEmpresa)) {
						if(SPEDFiscalFunc.isUFBrasil(ufNota)) {
							getRegistrosC101(id, tipo);
						}						
					}
				}
				// Third-party documents never produce C130, and C140 is generated only when the UF
				// requires it.
				if (emitente == TipoEmitenteSpedFiscalEnum.terceiro) {
					getRegistrosC110(id, tipo);
					getRegistrosC120(id);
					if (gerador.gerarRegistroEspecPorUF("C140")) {
						getRegistrosC140(modelo, id, tipo);
					}
					getRegistrosC170(id, tipo);
				} else {
					// NOTE: para notas próprias modelo 55 (NFe) os registros C130, C140
					// e C170 não são gerados
					getRegistrosC110(id, tipo);
					getRegistrosC120(id);
					if(!"55".equals(modelo)) {
						if (gerador.gerarRegistroEspecPorUF("C130")) {
							getRegistrosC130(id);
						}
						if (gerador.gerarRegistroEspecPorUF("C140")) {
							getRegistrosC140(modelo, id, tipo);
						}
						getRegistrosC170(id, tipo);
					}
				}
				// C190 and C195 are written for every non-cancelled document except model 65.
				getRegistrosC190(id, tipo, modelo);
				getRegistrosC195(id, tipo, ufEmpresa);
				// Only periods starting from 01/01/2020 produce C330/C380 (model 02) and C430/C480
				// (models 02, 2D and 60), each also gated by the UF.
				if (getDtInicial().compareTo(DateTimeUtil.parse("01/01/2020")) >= 0) {
					if ("02".equals(modelo)) {
						if (gerador.gerarRegistroEspecPorUF("C330")) {
							getRegistrosC330(id, tipo);
						}
						if (gerador.gerarRegistroEspecPorUF("C380")) {
							getRegistrosC380(id, tipo);
						}
					}
					if (Arrays.asList("02", "2D", "60").contains(modelo)) {
						if (gerador.gerarRegistroEspecPorUF("C430")) {
							getRegistrosC430(id, tipo);
						}
						if (gerador.gerarRegistroEspecPorUF("C480")) {
							getRegistrosC480(id, tipo);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Writes C101 only for periods starting from 01/01/2016, and nothing when the id or the
	 * operation type is empty.
	 */
	private void getRegistrosC101(Long idEntradaSaida, TipoOperacaoSpedFiscalEnum tipoOperacao) throws Exception {
		if (UtilFunc.isClear(idEntradaSaida) || UtilFunc.isClear(tipoOperacao)
				|| (getDtInicial().compareTo(DateTimeUtil.parse("01/01/2016")) < 0)) {
			return;
		}
		// Anything other than entrada reads the saida tables.
		String entradaSaida = tipoOperacao == TipoOperacaoSpedFiscalEnum.entrada ? "entrada" : "saida";
		
		// The aggregate has no GROUP BY, so it returns at most one row. HAVING drops that row when
		// all three totals sum to zero, so no C101 is written then. Only items whose CFOP is
		// flagged diferenca_aliquota are summed.
		String sql = new StringBuilder(" SELECT SUM(COALESCE(dp.vr_icms_fpc,0.00)) AS vr_icms_fpc,")
				.append(" SUM(COALESCE(dp.vr_icms_interestadual_uf_destino,0.00)) AS vr_icms_interestadual_uf_destino, SUM(COALESCE(dp.vr_icms_interestadual_uf_origem,0.00)) AS vr_icms_interestadual_uf_origem ")
				.append(" FROM ger_").append(entradaSaida).append("_divisao_produto AS dp ")
				.append(" INNER JOIN ger_cfop AS cfop ON dp.id_ger_cfop = cfop.id ")
				.append(" INNER JOIN mlf_cfop AS cfopMlf ON cfop.id = cfopMlf.id_ger_cfop ")
				.append(" WHERE  dp.id_ger_").append(entradaSaida).append(" = ").append(idEntradaSaida)
				.append(" AND cfopMlf.diferenca_aliquota IS TRUE ")
				.append(" HAVING (SUM(COALESCE(dp.vr_icms_fpc,0.00)) + SUM(COALESCE(dp.vr_icms_interestadual_uf_destino,0.00)) + SUM(COALESCE(dp.vr_icms_interestadual_uf_origem,0.00))) > 0  ").toString();
		
		List<Map> lista = (List<Map>) openSQL(sql);
		for (Map item : lista) {
			// The null-to-zero conversion keeps the register from receiving null amounts.
			gerador.addRegister(new RegistroC101SpedFiscal(
					BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_icms_fpc")), 
					BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_icms_interestadual_uf_destino")), 
					BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_icms_interestadual_uf_origem"))
			));
		}
	}
	
	/**
	 * NOTE: Utilizar os registros de Informação Complementar do Documento Fiscal
	 * para informar complementos necessários e previstos na Legislação Tributária
	 * para informar outros valores cujos códigos foram criados pela Administração
	 * Tributária de sua UF.
	 * 
	 * @param idEntradaSaida
	 * @param tipoOperacao
	 * @throws Exception
	 */
	public void getRegistrosC110(Long idEntradaSaida, TipoOperacaoSpedFiscalEnum tipoOperacao) throws Exception {
		// Profile C omits C110, and with it the C113 and C114 that only this method emits.
		if (getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
			return;
		}
		if (UtilFunc.isClear(idEntradaSaida) || UtilFunc.isClear(tipoOperacao)) {
			return;
		}
		String sql;
		if (tipoOperacao == TipoOperacaoSpedFiscalEnum.entrada) {
			sql = new StringBuilder(" SELECT  e.id, ic.codigo, e.complemento ")
					.append("  FROM ger_entrada_informacao_complementar AS e ")
					.append(" INNER JOIN ger_informacao_complementar  AS ic ON ic.id = e.id_ger_informacao_complementar ")
					.append(" WHERE e.id_ger_entrada = ").append(idEntradaSaida).toString();
		} else {
			sql = new StringBuilder(" SELECT  s.id, ic.codigo, s.complemento ")
					.append("  FROM ger_saida_informacao_complementar AS s ")
					.append(" INNER JOIN ger_informacao_complementar  AS ic ON ic.id = s.id_ger_informacao_complementar ")
					.append(" WHERE s.id_ger_saida = ").append(idEntradaSaida).toString();
		}
		List<Map> lista = (List<Map>) openSQL(sql);
		for (Map item : lista) {
			gerador.addRegister(new RegistroC110SpedFiscal((String) item.get("codigo"), (String) item.get("complemento")));
			// C113 and C114 are keyed by this complementary-information row's id, so they nest
			// under the C110 just added.
			getRegistrosC113((Long) item.get("id"), tipoOperacao);
			getRegistrosC114((Long) item.get("id"), tipoOperacao);
		}
	}

	/**
	 * Registro C113: INFORMAÇÃO COMPLEMENTAR DO DOCUMENTO REFERENCIADO.
	 * 
	 * @param idEntradaSaidaInfComp
	 * @param tipoOperacaoNota
	 * @throws Exception
	 */
	public void getRegistrosC113(Long idEntradaSaidaInfComp, TipoOperacaoSpedFiscalEnum tipoOperacaoNota)
			throws Exception {
		if (getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
			return;
		}
		if (UtilFunc.isClear(idEntradaSaidaInfComp) || UtilFunc.isClear(tipoOperacaoNota)) {
			return;
		}
		String entradaSaida = tipoOperacaoNota == TipoOperacaoSpedFiscalEnum.entrada ? "entrada" : "saida";
		// The serie is a LEFT JOIN, so a reference without a serie still appears with a null
		// serie. The inner joins drop references that lack a participant or a species.
		String sql = new StringBuilder("  SELECT doc.tipo_emitente, fc.codigo, esp.modelo, ser.abreviacao as serie, doc.subserie, doc.numero, ")
				.append("   doc.dt_emissao, doc.chave_doce, doc.tipo_operacao ")
				.append(" FROM ger_").append(entradaSaida).append("_informacao_complementar_documento_referenciado AS doc ")
				.append("   INNER JOIN ger_forcli as fc ON fc.id = doc.id_ger_forcli ")
				.append("   INNER JOIN ger_especie as esp ON esp.id = doc.id_ger_especie ")
				.append("   LEFT JOIN ger_serie as ser ON ser.id = doc.id_ger_serie ")
				.append("   WHERE doc.id_ger_").append(entradaSaida).append("_informacao_complementar = ").append(idEntradaSaidaInfComp)
				.toString();
		List<Map> lista = (List<Map>) openSQL(sql);
		for (Map item : lista) {
			TipoEmitenteSpedFiscalEnum tipoEmitente = TipoEmitenteSpedFiscalEnum.fromInt((Integer) item.get("tipo_emitente"));
			TipoOperacaoSpedFiscalEnum tipoOperacao = TipoOperacaoSpedFiscalEnum.fromInt((Integer) item.get("tipo_operacao"));
			String modelo = (String) item.get("modelo");
			String serie = (String) item.get("serie");
			String subserie = (String) item.get("subserie");
			String numero = (String) item.get("numero");
			Date dtEmissao = (Date) item.get("dt_emissao");
			
			// Periods starting before 01/01/2017 use the older layout, which has no document key,
			// so chave_doce is ignored.
			if(DateTimeUtil.compareDate(getDtInicial(), DateTimeUtil.parse("01/01/2017")) < 0) {
				gerador.addRegister(new RegistroC1132016SpedFiscal(tipoOperacao, tipoEmitente,
					String.valueOf(item.get("codigo") == null ? "" : item.get("codigo")),
					modelo, 
					serie, 
					subserie, 
					numero, 
					dtEmissao
				));
				continue;
			}
			gerador.addRegister(new RegistroC113SpedFiscal(tipoOperacao, tipoEmitente,
					String.valueOf(item.get("codigo") == null ? "" : item.get("codigo")),
					modelo, serie, subserie, numero,
					dtEmissao, (String) item.get("chave_doce")));
		}
	}

	/**
	 * Registro C114: INFORMAÇÃO COMPLEMENTAR DA NOTA FISCAL (CÓDIGO 01), NOTA
	 * FISCAL AVULSA (CÓDIGO 1B) OU CUPOM FISCAL REFERENCIADO.
	 * 
	 * @param idEntradaSaidaInfComp
	 * @param tipoOperacao
	 * @throws Exception
	 */
	public void getRegistrosC114(Long idEntradaSaidaInfComp, TipoOperacaoSpedFiscalEnum tipoOperacao) throws Exception {
		// Profile C files carry no C114.
		if (getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
			return;
		}
		if (UtilFunc.isClear(idEntradaSaidaInfComp) || UtilFunc.isClear(tipoOperacao)) {
			return;
		}
		String sql;
		if (tipoOperacao == TipoOperacaoSpedFiscalEnum.entrada) {
			sql = new StringBuilder(" SELECT  esp.modelo, ef.nroserie, doc.numero_caixa, doc.numero, doc.dt_emissao ")
					.append("  FROM ger_entrada_informacao_complementar_cupom_referenciado AS doc  ")
					.append("  INNER JOIN ger_especie as esp ON esp.id = doc.id_ger_especie  ")
					.append("  INNER JOIN ger_equipamento_fiscal as ef ON ef.id = doc.id_ger_equipamento_fiscal  ")
					.append("   WHERE doc.id_ger_entrada_informacao_complementar = ").append(idEntradaSaidaInfComp)
					.toString();
		} else {
			sql = new StringBuilder(" SELECT  esp.modelo, ef.nroserie, doc.numero_caixa, doc.numero, doc.dt_emissao ")
					.append("  FROM ger_saida_informacao_complementar_cupom_referenciado AS doc  ")
					.append("  INNER JOIN ger_especie as esp ON esp.id = doc.id_ger_especie  ")
					.append("  INNER JOIN ger_equipamento_fiscal as ef ON ef.id = doc.id_ger_equipamento_fiscal  ")
					.append("   WHERE doc.id_ger_saida_informacao_complementar = ").append(idEntradaSaidaInfComp)
					.toString();
		}
		List<Map> lista = (List<Map>) openSQL(sql);
		for (Map item : lista) {
			gerador.addRegister(new RegistroC114SpedFiscal((String) item.get("modelo"), (String) item.get("nroserie"),
					(String) item.get("numero_caixa"), (String) item.get("numero"), (Date) item.get("dt_emissao")));
		}
	}

	/**
	 * Registro C120: COMPLEMENTOS DOCUMENTOS DE IMPORTAÇÃO (CÓDIGO 01, 1B E 55).
	 * Este registro tem por objetivo fornecer os dados de importação das mercadorias adquiridas por importação
	 * direta ou por encomenda.
	 * @param idEntrada
	 * @throws Exception
	 */
	public void getRegistrosC120(long idEntrada) throws Exception {
		// Profile C files carry no C120.
		if (getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
			return;
		}
		if (UtilFunc.isClear(idEntrada)) {
			return;
		}
		String sql = new StringBuilder("")
				.append(" SELECT imp.cod_documento_importacao, imp.nro_documento_importacao, imp.vr_pago_pis, imp.vr_pago_cofins")
				.append(" FROM ger_importacao AS imp ")
				.append("\tINNER JOIN   ger_importacao_entrada AS impEnt ON impEnt.id_ger_importacao = imp.id ")
				.append(" WHERE impEnt.id_ger_entrada = ").append(idEntrada)
				.toString();
		List<Map> lista = (List<Map>) openSQL(sql);
		for (Map item : lista) {
			// The document type comes from the numeric cod_documento_importacao.
			gerador.addRegister(new RegistroC120SpedFiscal(
					DocumentoImportacaoSpedFiscalEnum.fromInt((Integer) item.get("cod_documento_importacao")),
					String.valueOf(item.get("nro_documento_importacao")), (BigDecimal) item.get("vr_pago_pis"),
					(BigDecimal) item.get("vr_pago_cofins"), ""));
		}
	}
	
	/**
	 * Registro C130: ISSQN, IRRF E PREVIDÊNCIA SOCIAL (CÓDIGO 01)
	 * @param idSaida
	 * @throws Exception
	 */
	public void getRegistrosC130(long idSaida) throws Exception {
		// Profile C files carry no C130.
		if (getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
			return;
		}
		if (UtilFunc.isClear(idSaida)) {
			return;
		}
		// The IRRF base and the social security base are both taken from the service total
		// vr_total_servico.
		String sql = new StringBuilder("")
				.append(" SELECT s.vr_iss_isento, s.vr_iss_base, s.vr_iss, s.vr_total_servico AS vr_iss_base_irrf, ")
				.append(" 	s.vr_iss_irrf, s.vr_total_servico AS vr_iss_base_previdencia_rf, s.vr_iss_previdencia_rf ")
				.append(" FROM ger_saida_total AS s ")
				.append(" WHERE 	s.id_ger_saida = ").append(idSaida)
				.toString();
		List<Map> lista = (List<Map>) openSQL(sql);
		for (Map item : lista) {
			gerador.addRegister(new RegistroC130SpedFiscal(
					(BigDecimal) item.get("vr_iss_isento"), 
					(BigDecimal) item.get("vr_iss_base"), 
					(BigDecimal) item.get("vr_iss"),
					(BigDecimal) item.get("vr_iss_base_irrf"), 
					(BigDecimal) item.get("vr_iss_irrf"), 
					(BigDecimal) item.get("vr_iss_base_previdencia_rf"), 
					(BigDecimal) item.get("vr_iss_previdencia_rf")
					));
		}
	}

	/**
	 * Registro C140: FATURA (CÓDIGO 01) - FAC SIMILE (CÓDIGO 2D).
	 * 
	 * @param modelo
	 * @param idEntradaSaida
	 * @param tipo
	 * @throws Exception
	 */
	public void getRegistrosC140(String modelo, long idEntradaSaida, TipoOperacaoSpedFiscalEnum tipo) throws Exception {
		// Profile C files carry no C140.
		if (getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
			return;
		}
		// Only model 01 produces C140. Calls made for other models, including third-party ones,
		// return without output.
		if (!"01".equals(modelo)) {
			return;
		}
		if (tipo == TipoOperacaoSpedFiscalEnum.entrada) {
			// nroparcelas counts the installments of each payable title through a subquery, and is
			// 0 when a title has none.
			String sqle = new StringBuilder(" select cp.id, cp.numero_titulo, cp.tipo_titulo, cp.valor_total, ")
					.append(" cp.descricao_complementar, ")
					.append(" 	 (select count(*) from ger_conta_pagar_parcela as cpp where cpp.id_ger_conta_pagar = cp.id) as nroparcelas ")
					.append(" from ger_conta_pagar as cp ")
					.append("   inner join ger_conta_pagar_entrada as cpe on cpe.id_ger_conta_pagar = cp.id ")
					.append(" where  cpe.id_ger_entrada = ").append(idEntradaSaida)
					.toString();
			gerarRegistroC140(sqle, TipoOperacaoSpedFiscalEnum.entrada);
		} else {
			// Outgoing documents read receivable titles linked through ger_conta_receber_saida.
			String sqls = new StringBuilder(" select cr.id, cr.numero_titulo, cr.tipo_titulo, cr.valor_total, ")
					.append(" cr.descricao_complementar, ")
					.append(" 	 (select count(*) from ger_conta_receber_parcela as crp where crp.id_ger_conta_receber = cr.id) as nroparcelas ")
					.append(" from ger_conta_receber as cr ")
					.append("   inner join ger_conta_receber_saida as crs on crs.id_ger_conta_receber = cr.id ")
					.append(" where  crs.id_ger_saida = ").append(idEntradaSaida)
					.toString();
			gerarRegistroC140(sqls, tipo);
		}
	}

}
