/*
 * Writes block G (CIAP) records into the generator. gerarRegistroG001 adds G001 and, for companies
 * outside Simples Nacional whose configuration enables outputs, computes G110 from two sales
 * queries and the assets returned by ciapFuncDAO. After G110, each asset yields a G125 record
 * followed at once by its G130 and G140, so the nesting order in the file follows the call order.
 * init must run first, because every generator method reads the generator, ids and dates it sets.
 */
package br.com.jalvalio.spedfiscal.model.dao;

import br.com.jalvalio.calima.mlf.model.entity.ConfigEFDIcmsIpi;
import br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.spedfiscal.GeracaoSPEDFiscal;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoMovimentoAtivoSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.blocog.CiapDemonstrativoCon;
import br.com.jalvalio.spedfiscal.model.registro.blocog.CiapFuncDAO;
import br.com.jalvalio.spedfiscal.model.registro.blocog.RegistroG001SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocog.RegistroG110SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocog.RegistroG125SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocog.RegistroG130SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocog.RegistroG140SpedFiscal;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SPEDFiscalBlocoGDAO extends SPEDFiscalBlocoBasicDAO {

	@Autowired
	private CiapFuncDAO ciapFuncDAO;
	
	private boolean simplesNacional;

	/**
	 * simplesNacional is unboxed into the primitive field, so it must not be null.
	 */
	public SPEDFiscalBlocoGDAO init(GeracaoSPEDFiscal geracaoSPEDFiscal, List<Long> idsMatrizFiliais,
			Date dtInicial, Date dtFinal, ConfigEFDIcmsIpi configEFDIcmsIpi, Boolean simplesNacional) {
		gerador = geracaoSPEDFiscal;
		setDtInicial(dtInicial);
		setDtFinal(dtFinal);
		setConfigEFDIcmsIpi(configEFDIcmsIpi);
		this.idsMatrizFiliais = idsMatrizFiliais;
		this.simplesNacional = simplesNacional;
		return this;
	}

	public void gerarRegistroG001(String existeDadosRegG001) throws Exception {
		
		// When ids or dates are missing, neither G001 nor any record beneath it is written.
		if (validarEmpresaData()) {
			return;
		}

		// Bloco G
		gerador.addRegister(new RegistroG001SpedFiscal(existeDadosRegG001));
		
		// G110 – CIAP - Apuração do ICMS do Ativo Permanente
		if (!simplesNacional && getConfigEFDIcmsIpi().getGerarSaidas())
			this.gerarRegistroG110();
	}

	public void gerarRegistroG110() throws Exception {
		// Sums total and ICMS base of outputs in the period for all listed companies, leaving out
		// rows whose situacao is 2, 3, 4 or 5.
		String sql = new StringBuilder(" SELECT SUM(t0.vr_total) vr_total, sum(t0.vr_icms_base) vr_icms_base ") //Valores
				.append(" FROM ger_saida_total t0, ger_saida t1 ") //Tabelas
				.append(" WHERE    t1.id_ger_empresa IN ").append(getMatrizFilialSQL())
				.append(" AND ")
				.append("   t1.dt_emissao >= ").append(getDtInicialSQL())
				.append("  AND ")
				.append("   t1.dt_emissao <= ").append(getDtFinalSQL())
				.append("  AND ")
				.append("   t1.situacao not in (2, 3, 4, 5)")
				.append("  AND ")
				.append("   t1.ID = t0.id_ger_saida ")
				.toString();
		
		BigDecimal vrTotalSaida = BigDecimal.ZERO;
		BigDecimal vrTotalTributado = BigDecimal.ZERO;

		List<Map> itens = openSQL(sql);
		// The aggregate returns a single row, so plain assignment is enough; SUM over no rows is
		// null and becomes zero.
		for (Map item : itens) {
			vrTotalSaida = BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_total"));
			vrTotalTributado = BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_icms_base"));
		}
		
		// Consulta - CT Saída
		sql = new StringBuilder(" SELECT SUM(t1.vr_total) vr_total, SUM(t1.vr_base_icms) vr_icms_base ") //Valores
			.append(" FROM ger_conhecimento_transporte_saida t1 ") //Tabelas
			.append("   WHERE    t1.id_ger_empresa IN ").append(getMatrizFilialSQL())
			.append(" AND ")
			.append("   t1.dt_emissao >= ").append(getDtInicialSQL())
			.append("  AND ")
			.append("   t1.dt_emissao <= ").append(getDtFinalSQL())
			.append("  AND ")
			.append("   t1.situacao not in (2, 3, 4, 5)  ")
			.toString();
	
		// Transport-document totals for the same companies, period and situacao filter are added
		// to the output totals.
		itens = openSQL(sql);
		for (Map item : itens) {
			vrTotalSaida = vrTotalSaida.add(BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_total")));
			vrTotalTributado = vrTotalTributado.add(BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_icms_base")));
		}
		
		// Index = taxed / total to 8 places, half-up, e.g. 250 / 1000 = 0.25000000; a zero total
		// keeps the index at zero and avoids dividing by zero.
		BigDecimal indice = BigDecimal.ZERO;
		if (vrTotalSaida.compareTo(BigDecimal.ZERO) > 0) {
			//Define a quantidade de casas decimais para o arredondamento	
			indice = BigDecimalUtil.divide(vrTotalTributado, vrTotalSaida, 8, BigDecimal.ROUND_HALF_UP);
		}
		
		// ciapFuncDAO must be given the same ids and period before getBens is read.
		ciapFuncDAO.init(idsMatrizFiliais, getDtInicial(), getDtFinal());
		List<CiapDemonstrativoCon> bens = ciapFuncDAO.getBens();
		
		// With no assets, G110 and the records below it are not written, though G001 has already
		// been added.
		if (bens == null || bens.isEmpty()) {
			return;
		}
		
		BigDecimal vrTotalParcela = getVrTotalParcelas(bens);
		
		// The credit is the installment total times the index, e.g. 3 × 0.25 = 0.75; the final
		// argument is always zero.
		gerador.addRegister(new RegistroG110SpedFiscal(getDtInicial(), getDtFinal(),
				getSaldoAnterior(), vrTotalParcela,
				vrTotalTributado, vrTotalSaida, indice,
				vrTotalParcela.multiply(indice), BigDecimal.ZERO));
	
		gerarRegistroG125(bens);
	}
	
	public void gerarRegistroG125(List<CiapDemonstrativoCon> bens) throws Exception {
		
		for (CiapDemonstrativoCon bem : bens) {
			
			// Installment number = months from the asset date to period end, plus one, so a
			// zero-month gap gives installment 1.
			Integer nroParcela = DateTimeUtil.monthsBetween(bem.getData(), getDtFinal()) + 1;
			// The installment value uses the same one-forty-eighth formula as getVrTotalParcelas;
			// change both together.
			gerador.addRegister(new RegistroG125SpedFiscal(bem.getCodProduto(), getDtFinal(),
					TipoMovimentoAtivoSpedFiscalEnum.IMOBILIZACAO_BEM_INDIVIDUAL, bem.getVrICMS(),
					bem.getVrICMSST(), BigDecimal.ZERO, bem.getVrDifAliquota(), nroParcela,
					BigDecimalUtil.divide(bem.getVrICMS().add(bem.getVrICMSST().add(bem.getVrDifAliquota())), new BigDecimal(48))));  
			
			gerarRegistroG130(bem);
		}
	}
	
	public void gerarRegistroG130(CiapDemonstrativoCon bem) throws Exception {
		
		// The document field passed last is always an empty string.
		gerador.addRegister(
				new RegistroG130SpedFiscal(bem.getTipoEmitente(),bem.getEmitente(),bem.getModelo(),
						bem.getSerie(),bem.getNroNF(),bem.getChaveNFe(),bem.getDtEmissao(),""));
		
		gerarRegistroG140(bem);
	}

	public void gerarRegistroG140(CiapDemonstrativoCon bem) throws Exception {
	
		// Each asset gives exactly one item, numbered 1; the field between ICMS ST and
		// differential rate is always zero.
		gerador.addRegister(new RegistroG140SpedFiscal(1, bem.getCodigoProduto(), bem.getQtde(), 
				bem.getUnid(), bem.getVrICMS(), bem.getVrICMSST(), BigDecimal.ZERO, bem.getVrDifAliquota()));
	}
	
	/**
	 * Adds (ICMS + ICMS ST + differential rate) / 48 for each asset, e.g. 96 + 0 + 48 = 144, which
	 * gives 3.
	 */
	public BigDecimal getVrTotalParcelas(List<CiapDemonstrativoCon> bens) {
		BigDecimal vrTotal = BigDecimal.ZERO;
		for (CiapDemonstrativoCon bem : bens) 
			vrTotal = vrTotal.add(BigDecimalUtil.divide(bem.getVrICMS().add(bem.getVrICMSST().add(bem.getVrDifAliquota())), new BigDecimal(48)));
		return vrTotal;
	}
	
	/**
	 * Always zero for now, so G110 reports no prior balance.
	 */
	public BigDecimal getSaldoAnterior() {
		//Verificar regra para saldo anterior
		return BigDecimal.ZERO;
	}
	
	/**
	 * Replaces the flag set by init, and affects only later calls to gerarRegistroG001.
	 */
	public void setSimplesNacional(boolean simplesNacional) {
		this.simplesNacional = simplesNacional;
	}
}
