/*
 * Writes block H, the inventory records of the SPED Fiscal file, by adding record objects to the
 * shared generator. After init stores the generator, period, configuration and company ids,
 * gerarRegistroH001 writes the opening record and hands off to definirInventarioAutomatico. That
 * method may delete and regenerate a tax-substitution (ST) control inventory through a database
 * function, then calls getRegistrosH010 for each inventory to emit H005, H010 and the optional
 * H020 and H030 records. Records land in the file in call order, and most queries take the first
 * id in idsMatrizFiliais as the company.
 */
package br.com.jalvalio.spedfiscal.model.dao;

import br.com.jalvalio.calima.ger.model.entity.Inventario;
import br.com.jalvalio.calima.ger.model.enumerated.EnumTipoGeracaoInventario;
import br.com.jalvalio.calima.ger.model.enumerated.MotivoInventarioEnum;
import br.com.jalvalio.calima.mlf.model.entity.ConfigEFDIcmsIpi;
import br.com.jalvalio.calima.mlf.model.enumerated.OrigemLancamentoMLFEnum;
import br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil;
import br.com.jalvalio.novelty2.commons.utility.CollectionUtil;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.spedfiscal.GeracaoSPEDFiscal;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoPropriedadeSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.blocoh.RegistroH001SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoh.RegistroH0052012SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoh.RegistroH005SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoh.RegistroH0102014SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoh.RegistroH010SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoh.RegistroH020SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoh.RegistroH030SpedFiscal;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.EntityGraph;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring repository whose generation state lives in inherited fields, so init must run before any
 * generation method or the generator, dates and company ids are unset.
 */
@Repository
public class SPEDFiscalBlocoHDAO extends SPEDFiscalBlocoBasicDAO {

	/**
	 * Column alias used as a key into native-query row maps; the three names below are JPQL
	 * parameter names shared by several queries.
	 */
	public static final String VALOR_TOTAL = "valor_total";
	public static final String DATA_INICIAL = "dataInicial";
	public static final String DATA_FINAL = "dataFinal";
	public static final String ID_EMPRESA = "idEmpresa";

	/**
	 * Keeps the given list reference rather than a copy and returns this so calls can be chained
	 * after it.
	 */
	public SPEDFiscalBlocoHDAO init(final GeracaoSPEDFiscal geracaoSPEDFiscal, final List<Long> idsMatrizFiliais,
		final Date dtInicial, final Date dtFinal, final ConfigEFDIcmsIpi configEFDIcmsIpi) {

		this.gerador = geracaoSPEDFiscal;
		this.setDtInicial(dtInicial);
		this.setDtFinal(dtFinal);
		this.setConfigEFDIcmsIpi(configEFDIcmsIpi);
		this.idsMatrizFiliais = idsMatrizFiliais;

		return this;
	}

	/**
	 * Returns without writing anything when the inherited validarEmpresaData check returns true.
	 * The transaction covers the inventory deletion and regeneration done further down the call
	 * chain, so they commit or roll back together.
	 */
	@Transactional
	public void gerarRegistroH001(String existeDadosRegH001, Long idGerInventario) throws Exception {

		if (validarEmpresaData()) {
			return;
		}

		gerador.addRegister(new RegistroH001SpedFiscal(existeDadosRegH001));

		definirInventarioAutomatico(idGerInventario);
	}

	/**
	 * The record layout is chosen by the period start: before the cutoff date, the older layout is
	 * used and the motive is dropped.
	 */
	private void gerarRegistroH005(Date dataInventario, BigDecimal valorTotal, String motivo) throws Exception {

		if (this.getDtInicial().compareTo(DateTimeUtil.parse("01/07/2012")) < 0) {
			gerador.addRegister(new RegistroH0052012SpedFiscal(dataInventario, valorTotal));
		} else {
			gerador.addRegister(new RegistroH005SpedFiscal(dataInventario, valorTotal, motivo));
		}
	}

	/**
	 * A null id writes nothing, which lets callers pass a generated id that may be null. The first
	 * query returns the inventory date, motive and the summed product total, and one H005 is
	 * written for each returned row.
	 */
	public void getRegistrosH010(Long idGerInventario) throws Exception {

		if(Objects.nonNull(idGerInventario)) {

			String sqlInventario = (new StringBuilder())
					.append(" SELECT i.data, i.motivo_inventario, (")
					.append("SELECT SUM(p.valor_total) FROM ger_inventario_produto AS p ")
					.append(" WHERE p.id_ger_inventario = i.id) total FROM ger_inventario AS i WHERE i.id = ")
					.append(idGerInventario).toString();

			List<Map> inventario = this.openSQL(sqlInventario);

			String motivo = "";

			// Running sum of the inventory totals; when it stays null or zero, no H010 is written
			// for any item. For example, an inventory whose products sum to 0 produces only its
			// H005.
			BigDecimal valorTotal = BigDecimal.ZERO;
			for (Map item : inventario) {
				motivo = (String) item.get("motivo_inventario");

				this.gerarRegistroH005((Date) item.get("data"), (BigDecimal) item.get("total"), motivo);

				valorTotal = BigDecimalUtil.add(valorTotal, (BigDecimal) item.get("total"));
			}

			// The state rate is queried only when H020 records will be written, since it is used
			// nowhere else.
			BigDecimal aliquotaICMS = BigDecimal.ZERO;
			boolean gerarRegistroH20= this.isGerarRegistroH20(motivo);
			if (gerarRegistroH20) {
				aliquotaICMS = this.aliqIcmsEstadual();
			}

			// The product-company row of the first company in idsMatrizFiliais is matched in the
			// LEFT JOIN, so a product without one is still listed, with an empty CST.
			String sql = (new StringBuilder())
					.append(" SELECT DISTINCT produto.id as idProduto, p.codigo_produto, p.unidade_medida_abreviacao, p.quantidade, p.valor_unitario, ")
					.append("			p.valor_total, p.cod_posse_mercadoria, c.conta, f.codigo AS forcli, ")
					.append("  CASE WHEN origMercadSaida IS NOT NULL AND sitTribSaida IS NOT NULL THEN CONCAT(origMercadSaida.codigo , sitTribSaida.codigo) ")
					.append("  ELSE CONCAT(origMercadEnt.codigo , sitTribEnt.codigo) END as cst_icms")
					.append(" FROM  ger_inventario_produto AS p ")
					.append("  LEFT JOIN ger_plano_conta AS c ON c.id = p.id_ger_plano_conta ")
					.append("  LEFT JOIN ger_forcli AS f ON f.id = p.id_ger_forcli ")
					.append("  INNER JOIN ger_produto produto ON produto.id = p.id_ger_produto ")
					.append(" LEFT JOIN ger_produto_emp AS prodEmp ON prodEmp.id_ger_produto = produto.id AND prodEmp.id_ger_empresa = ").append(idsMatrizFiliais.get(0))
					.append(" LEFT JOIN ger_origem_mercadoria as origMercadSaida on prodEmp.id_ger_origem_mercadoria_saida = origMercadSaida.id ")
					.append(" LEFT JOIN ger_situacao_tributaria as sitTribSaida on prodEmp.id_ger_situacao_tributaria_saida = sitTribSaida.id ")
					.append(" LEFT JOIN ger_origem_mercadoria as origMercadEnt on prodEmp.id_ger_origem_mercadoria_entrada = origMercadEnt.id ")
					.append(" LEFT JOIN ger_situacao_tributaria as sitTribEnt on prodEmp.id_ger_situacao_tributaria_entrada = sitTribEnt.id ")
					.append("WHERE p.id_ger_inventario = ")
					.append(idGerInventario).toString();

			// One row per inventory product, each carrying the CST built from the exit origin and
			// situation when both exist, else from the entry ones.
			List<Map> itens = this.openSQL(sql);

			for (Map item : itens) {

				// The check uses the total of the whole inventory, not the item's own value, so
				// zero-valued items of a non-zero inventory are still written.
				if (!BigDecimalUtil.isNullOrZero(valorTotal)) {
					// Código de posse gravado a partir de 1; o enum inicia em 0
					TipoPropriedadeSpedFiscalEnum codigoPosse = item.get("cod_posse_mercadoria") == null ? null :
							TipoPropriedadeSpedFiscalEnum.fromInt(
								(((Integer) item.get("cod_posse_mercadoria")) - 1)
							);

					// Stays null unless goods are held by or for a third party; in those two cases
					// a missing supplier or customer code becomes an empty string.
					String forcli = null;

					if (codigoPosse != null && (codigoPosse == TipoPropriedadeSpedFiscalEnum.PROPRIEDADE_INFORMANTE_POSSE_TERCEIROS ||
							codigoPosse == TipoPropriedadeSpedFiscalEnum.PROPRIEDADE_TERCEIROS_POSSE_INFORMANTE)) {
						if (item.get("forcli") == null) {
							forcli = "";
						} else {
							forcli = String.valueOf(item.get("forcli"));
						}
					}

					// Read once because H010 and H020 both need it.
					final BigDecimal valorUnitario = (BigDecimal) item.get("valor_unitario");

					// Geração do modelo registro tipo H010 conforme vigência
					if (getDtInicial().compareTo(DateTimeUtil.parse("01/01/2015")) < 0) {
						gerador.addRegister(
							new RegistroH0102014SpedFiscal((String) item.get("codigo_produto"),
								(String) item.get("unidade_medida_abreviacao"),
								(BigDecimal) item.get("quantidade"),
								valorUnitario,
								(BigDecimal) item.get(VALOR_TOTAL),
								codigoPosse,
								forcli, "", (String) item.get("conta"))
						);
					} else {
						// The newer layout takes one extra trailing value, always passed here as
						// zero.
						gerador.addRegister(
							new RegistroH010SpedFiscal((String) item.get("codigo_produto"),
								(String) item.get("unidade_medida_abreviacao"),
								(BigDecimal) item.get("quantidade"),
								valorUnitario,
								(BigDecimal) item.get(VALOR_TOTAL),
								codigoPosse, forcli, "", (String) item.get("conta"), BigDecimal.ZERO)
						);
					}

					// The H020 base is the unit value, and the tax is the unit value times the
					// rate divided by 100. With a rate of 18 the factor is 0.18, so a unit value
					// of 50 gives 9. A missing CST becomes an empty string.
					if (gerarRegistroH20) {
						gerador.addRegister(
							new RegistroH020SpedFiscal(Optional.ofNullable(item.get("cst_icms"))
								.map(it -> (String) it)
								.orElse(""), valorUnitario, valorUnitario.multiply(
									BigDecimalUtil.divide(aliquotaICMS,
										BigDecimal.valueOf(100))
								))
						);
					}

					// H030 is written only when the generator requires it for the state and the
					// inventory motive is ST control. The lowercase key matches the idProduto
					// alias because PostgreSQL folds unquoted aliases to lowercase.
					if (gerador.gerarRegistroEspecPorUF("H030") && StringUtils.isNotEmpty(motivo) && MotivoInventarioEnum.CONTROLE_MERCADORIAS_ST.value().equals(motivo)) {
						this.gerarRegistroH030((Long) item.get("idproduto"));
					}

				}
			}
		}
	}

	/**
	 * Adds the record only when the lookup returned one.
	 */
	private void gerarRegistroH030(Long idProduto) throws Exception {
		RegistroH030SpedFiscal registroH030SpedFiscal = this.findItensRegistroH030(idProduto);
		if(Objects.nonNull(registroH030SpedFiscal)) {
			gerador.addRegister(registroH030SpedFiscal);
		}
	}

	/**
	 * This runs only when block C flagged ST entries or exits. An ST inventory found for the day
	 * before the period or for the last day of the previous year is deleted and regenerated if it
	 * is automatic and came from SPED. Any other one found is written as it is, and when none
	 * exists a new one is generated. Finally the selected inventory is written; a null selection
	 * writes nothing there.
	 */
	public void definirInventarioAutomatico(Long idGerInventario) throws Exception {
		Inventario inventario;

		if (gerador.isExistemRegistrosStSaida() || gerador.isExistemRegistrosStEntrada()) {
			inventario = this.findInventarioProdutoST();

			if (Objects.nonNull(inventario)) {
				if (inventario.getTipoGeracaoInvetario() != EnumTipoGeracaoInventario.manual &&
						inventario.getOrigemLancamento() == OrigemLancamentoMLFEnum.SPED) {

					// Deletion comes first so the SPED-generated inventory is replaced rather than
					// duplicated for the same date and motive.
					this.excluirInventario(inventario.getId());

					// May return null when no ST products are found, in which case the following
					// call writes nothing.
					Long idInventarioGerado = this.gerarInventarioProdutoST();
					this.getRegistrosH010(idInventarioGerado);
				} else if (!inventario.getId().equals(idGerInventario)) {
					// The selected inventory is written by the call at the end.
					this.getRegistrosH010(inventario.getId());
				}
			} else {
				Long idInventarioGerado = this.gerarInventarioProdutoST();
				this.getRegistrosH010(idInventarioGerado);
			}
		}

		if (Objects.isNull(idGerInventario)) {
			this.gerarInventarioSegundoMesSubsequente();
		}

		this.getRegistrosH010(idGerInventario);
	}

	/**
	 * Applies only when no inventory was selected and DateTimeUtil.getMonth of the period start
	 * returns 2. It writes one H005 dated the last day of the previous year, with a zero total and
	 * motive "05", and no H010 follows it. A start in year Y gives a date of December 31 of Y-1.
	 */
	private void gerarInventarioSegundoMesSubsequente() throws Exception {
		if(DateTimeUtil.getMonth(getDtInicial()) == 2) {
			int anoAnterior = DateTimeUtil.getYear(getDtInicial()) - 1;
			Date ultimoDiaAnoAnterior = DateTimeUtil.getDate(anoAnterior, 12, 31);
			this.gerarRegistroH005(ultimoDiaAnoAnterior, BigDecimal.ZERO, "05");
		}
	}

	/**
	 * The query matches the two dates that definirInventarioAutomatico accepts and returns at most
	 * one row, or null. With an empty company list the id -1 is bound, so nothing matches. The
	 * hints load the entity read-only with the fetch graph below.
	 */
	private Inventario findInventarioProdutoST() {
		final Date diaAnteriorGeracao = DateTimeUtil.addDay(getDtInicial(), -1);
		final int anoAnterior = DateTimeUtil.getYear(this.getDtInicial()) - 1;
		final Date ultimoDiaAnoAnterior = DateTimeUtil.getDate(anoAnterior, 12, 31);
		Query jpql = entityManager.createQuery(
			" SELECT inventario FROM Inventario inventario " +
					" WHERE inventario.motivoInventario =:motivo " +
					" AND (inventario.data =:diaAnteriorGeracao OR inventario.data =:ultimoDiaAnoAnterior) " +
					" AND inventario.empresa.id =:idEmpresa",
			Inventario.class)
				.setParameter("diaAnteriorGeracao", diaAnteriorGeracao)
				.setParameter("ultimoDiaAnoAnterior", ultimoDiaAnoAnterior)
				.setParameter("motivo", MotivoInventarioEnum.CONTROLE_MERCADORIAS_ST)
				.setHint("javax.persistence.fetchgraph", this.getInventarioGraph())
				.setHint("eclipselink.read-only", "True")
				.setHint("eclipselink.query-type", "ReadAll");

		Long idEmpresa = -1L;
		if(CollectionUtils.isNotEmpty(idsMatrizFiliais)) {
			idEmpresa = idsMatrizFiliais.get(0);
		}

		jpql.setParameter(ID_EMPRESA, idEmpresa);

		final List<Inventario> inventarios = jpql.setMaxResults(1).getResultList();

		return CollectionUtil.optionalList(inventarios).stream().findFirst().orElse(null);
	}

	/**
	 * The fetch graph limits the loaded attributes to id and tipoGeracaoInt.
	 */
	public EntityGraph<Inventario> getInventarioGraph() {
		EntityGraph<Inventario> inventarioGraph = entityManager.createEntityGraph(Inventario.class);
		inventarioGraph.addAttributeNodes("id", "tipoGeracaoInt");

		return inventarioGraph;
	}

	/**
	 * ST products are gathered only when the generator holds ST item ids. Entry and exit products
	 * are appended to one list, so a product found in both appears twice. With no products the
	 * result is null and no inventory is created.
	 */
	private Long gerarInventarioProdutoST() {
		List<Long> idsProdutosSt = new LinkedList<>();

		if(CollectionUtils.isNotEmpty(gerador.getIdsItensPossuemSt())) {
			if (gerador.isExistemRegistrosStEntrada()) {
				idsProdutosSt.addAll(this.findProdutosEntradaIcmsSt(idsMatrizFiliais.get(0)));
			}

			if (gerador.isExistemRegistrosStSaida()) {
				idsProdutosSt.addAll(this.findProdutosSaidaIcmsSt(idsMatrizFiliais.get(0)));
			}
		}

		Long idInventarioGerado = null;
		if(CollectionUtils.isNotEmpty(idsProdutosSt)) {
			// Taken from the EFD configuration when both the configuration and its account are
			// present; otherwise null is passed to the function.
			Long idPlanoConta = null;
			if(Objects.nonNull(this.getConfigEFDIcmsIpi()) && Objects.nonNull(this.getConfigEFDIcmsIpi().getPlanoConta())) {
				idPlanoConta = this.getConfigEFDIcmsIpi().getPlanoConta().getId();
			}

			// The inventory is dated the day before the period start, one of the dates
			// findInventarioProdutoST later looks for.
			final Date diaAnteriorGeracao = DateTimeUtil.addDay(getDtInicial(), -1);
			idInventarioGerado = this.gerarInventarioPorProduto(idsMatrizFiliais.get(0), diaAnteriorGeracao, idPlanoConta, MotivoInventarioEnum.CONTROLE_MERCADORIAS_ST.value(), idsProdutosSt);
		}
		return idInventarioGerado;
	}

	/**
	 * Builds a native call to f_calcular_inventario and returns the id of the created inventory.
	 * Products become a PostgreSQL array literal, so the ids 10 and 20 give '{10, 20}'::bigint[].
	 * A null account is rendered by String.valueOf as the text null, which SQL reads as NULL. The
	 * date is written as a DATE literal and the origin as the SPED enum's integer.
	 */
	public Long gerarInventarioPorProduto(final Long idEmpresa, final Date dtInicial, final Long idPlanoConta, final String motivo, final List<Long> idsProdutos) {
		String idsProdutosParam = null;

		if(CollectionUtils.isNotEmpty(idsProdutos)) {
			String idsProdutosFmt = CollectionUtil.optionalList(idsProdutos).stream()
					.map(String::valueOf).collect(Collectors.joining(", "));
			idsProdutosParam = StringUtils.join("'{", idsProdutosFmt, "}'::bigint[]");
		}

		final int origem = OrigemLancamentoMLFEnum.SPED.toInt();

		String sql = StringUtils.join("SELECT f_calcular_inventario(", idEmpresa, ", DATE",
				DateTimeUtil.formatToStrSQL(dtInicial), ", ", String.valueOf(idPlanoConta),
				",", " '", motivo, "', ", origem, ", ", idsProdutosParam, ")");

		return (Long) entityManager.createNativeQuery(sql).setMaxResults(1).getSingleResult();
	}

	/**
	 * A bulk JPQL delete that runs against the database directly, without going through loaded
	 * entities; a null id is ignored.
	 */
	void excluirInventario(Long idInventario) {
		if (Objects.nonNull(idInventario)) {
			entityManager.createQuery("DELETE FROM Inventario i WHERE i.id = :id")
				.setParameter("id", idInventario).executeUpdate();
		}
	}

	/**
	 * Returns the distinct products of entry items that are among the generator's ST item ids,
	 * belong to the company, have an entry date inside the period and a positive ST base.
	 */
	public List<Long> findProdutosEntradaIcmsSt(final Long idEmpresa) {
		return CollectionUtil.optionalList(entityManager.createQuery(
			" SELECT DISTINCT produto.id " +
					" FROM EntradaProduto item " +
					" INNER JOIN item.produto produto " +
					" INNER JOIN item.entrada entrada " +
					" INNER JOIN entrada.empresa empresa " +
					" WHERE empresa.id = :idEmpresa " +
					" AND item.id IN :idsItensNotas " +
					" AND entrada.dtEntrada BETWEEN :dataInicial AND :dataFinal " +
					" AND item.vrICMSSTBase > 0 ",
			Long.class)
				.setParameter(ID_EMPRESA, idEmpresa)
				.setParameter("idsItensNotas", gerador.getIdsItensPossuemSt())
				.setParameter(DATA_INICIAL, getDtInicial())
				.setParameter(DATA_FINAL, getDtFinal())
				.getResultList());
	}

	/**
	 * Matches the ST item ids and the ST invoice ids that block C recorded. An empty set is bound
	 * as the id -1, which matches nothing, because EclipseLink writes an empty one as "IN ()".
	 */
	public List<Long> findProdutosSaidaIcmsSt(final Long idEmpresa) {
		// Unlike the entry query, this one filters on the emission date and also accepts items of
		// whole ST invoices.
		return CollectionUtil.optionalList(entityManager.createQuery(
			" SELECT DISTINCT produto.id " +
					" FROM SaidaProduto item " +
					" INNER JOIN item.produto produto " +
					" INNER JOIN item.saida saida " +
					" INNER JOIN saida.empresa empresa " +
					" WHERE empresa.id = :idEmpresa " +
					" AND (item.id IN :idsItensNotas OR saida.id IN :idsNotas) " +
					" AND saida.dtEmissao BETWEEN :dataInicial AND :dataFinal " +
					" AND item.vrICMSSTBase > 0 ",
			Long.class)
				.setParameter(ID_EMPRESA, idEmpresa)
				.setParameter("idsItensNotas", gerador.getIdsItensPossuemSt().isEmpty() ? Set.of(-1L) : gerador.getIdsItensPossuemSt())
				.setParameter("idsNotas", gerador.getIdsNotasPossuemSt().isEmpty() ? Set.of(-1L) : gerador.getIdsNotasPossuemSt())
				.setParameter(DATA_INICIAL, getDtInicial())
				.setParameter(DATA_FINAL, getDtFinal())
				.getResultList());
	}

	/**
	 * Runs one aggregate query over entry items and one over exit items for the product, company
	 * and period, each built through the record's constructor. Because every sum is wrapped in
	 * COALESCE, each query yields one row even with no match, so getSingleResult gets a
	 * zero-filled record. The inner join on the unit of measure excludes products without one.
	 */
	private RegistroH030SpedFiscal findItensRegistroH030(Long idProduto) {
		String className = RegistroH030SpedFiscal.class.getName();

		String jpqlEntradas = new StringBuilder(" SELECT NEW ").append(className).append(
			"(COALESCE(SUM(item.vrICMS), 0), COALESCE(SUM(item.vrICMSSTBase), 0), ").append(
			" COALESCE(SUM(item.vrICMSST), 0), COALESCE(SUM(item.vrICMSFCPST), 0))").append(
			" FROM EntradaProduto item ").append(
			" INNER JOIN item.entrada entrada").append(
			" INNER JOIN item.produto produto ").append(
			" INNER JOIN produto.unidadeMedida uniMedida ").append(
			" WHERE produto.id =:idProduto ").append(
			" AND entrada.empresa.id = :idEmpresa ").append(
			" AND entrada.dtEmissao BETWEEN :dataInicial AND :dataFinal").append(
			" AND item.vrICMSSTBase > 0 ").toString();

		RegistroH030SpedFiscal regEntradas = entityManager.createQuery(jpqlEntradas, RegistroH030SpedFiscal.class)
				.setParameter("idProduto", idProduto)
				.setParameter(ID_EMPRESA, idsMatrizFiliais.get(0))
				.setParameter(DATA_INICIAL, getDtInicial())
				.setParameter(DATA_FINAL, getDtFinal())
				.getSingleResult();

		String jpqlSaidas = new StringBuilder(" SELECT NEW ").append(className).append(
			"(COALESCE(SUM(item.vrICMS), 0), COALESCE(SUM(item.vrICMSSTBase), 0), ").append(
			" COALESCE(SUM(item.vrICMSST), 0), COALESCE(SUM(item.vrICMSFCPST), 0))").append(
			" FROM SaidaProduto item ").append(
			" INNER JOIN item.saida saida").append(
			" INNER JOIN item.produto produto ").append(
			" INNER JOIN produto.unidadeMedida uniMedida ").append(
			" WHERE produto.id =:idProduto ").append(
			" AND saida.empresa.id = :idEmpresa ").append(
			" AND saida.dtEmissao BETWEEN :dataInicial AND :dataFinal").append(
			" AND item.vrICMSSTBase > 0 ").toString();

		RegistroH030SpedFiscal regSaidas = entityManager.createQuery(jpqlSaidas, RegistroH030SpedFiscal.class)
				.setParameter("idProduto", idProduto)
				.setParameter(ID_EMPRESA, idsMatrizFiliais.get(0))
				.setParameter(DATA_INICIAL, getDtInicial())
				.setParameter(DATA_FINAL, getDtFinal())
				.getSingleResult();

		// Sums the two results into the entry record through its fluent setters; for example an
		// entry ST of 30 and an exit ST of 12 give 42.
		return regEntradas.vlIcmsSt(BigDecimalUtil.add(regEntradas.getVlIcmsSt(), regSaidas.getVlIcmsSt()))
							.vlBcIcmsSt(BigDecimalUtil.add(regEntradas.getVlBcIcmsSt(), regSaidas.getVlBcIcmsSt()))
							.vlIcmsOp(BigDecimalUtil.add(regEntradas.getVlIcmsOp(), regSaidas.getVlIcmsOp()))
							.vlFcp(BigDecimalUtil.add(regEntradas.getVlFcp(), regSaidas.getVlFcp()));
	}

	/**
	 * Reads the rate whose origin and destination are both the state of the company's main
	 * address, and returns zero when there is none.
	 */
	private BigDecimal aliqIcmsEstadual() {
		final TypedQuery<BigDecimal> jpql = entityManager.createQuery(
			" SELECT aliq.aliqICMS FROM Empresa AS emp " +
					" 	INNER JOIN EmpresaEndereco ender ON ender.empresa.id = emp.id AND ender.tipoEnderecoPrincipal = true " +
					" 	INNER JOIN AliquotaUF aliq ON ender.uf.id = aliq.ufOrigem.id AND ender.uf.id = aliq.ufDestino.id" +
					" WHERE emp.id = :idEmpresa", BigDecimal.class)
					.setParameter(ID_EMPRESA, idsMatrizFiliais.get(0));

		return BigDecimalUtil.convertNullToZero((BigDecimal) findSingleResult(jpql));
	}

	/**
	 * True for any non-null motive except end of period and ST control, so those two motives never
	 * produce H020.
	 */
	private boolean isGerarRegistroH20(final String motivo) {
		return Objects.nonNull(motivo)
				&& (!motivo.contentEquals(MotivoInventarioEnum.FIM_PERIODO.value())
				&& !motivo.contentEquals(MotivoInventarioEnum.CONTROLE_MERCADORIAS_ST.value()));
	}
	
}
