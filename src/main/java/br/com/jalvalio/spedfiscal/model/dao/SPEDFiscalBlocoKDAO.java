/*
 * Builds the K block of the fiscal file. init stores the generator, period, configuration and
 * branch ids. gerarRegistroK001 then adds K001 and, when the configuration enables the block, goes
 * on to K100 and one K200 per stock line read from the database. Records reach the shared
 * generator in the order K001, K100, K200.
 */
package br.com.jalvalio.spedfiscal.model.dao;

import br.com.jalvalio.calima.mlf.model.entity.ConfigEFDIcmsIpi;
import br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil;
import br.com.jalvalio.novelty2.commons.utility.ObjectUtil;
import br.com.jalvalio.spedfiscal.GeracaoSPEDFiscal;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoPropriedadeSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.blocok.RegistroK001SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocok.RegistroK100SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocok.RegistroK200SpedFiscal;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Repository;

@Repository
public class SPEDFiscalBlocoKDAO extends SPEDFiscalBlocoBasicDAO {

	/**
	 * Must run before any gerarRegistro method, which read the state set here; returns this for
	 * chaining.
	 */
	public SPEDFiscalBlocoKDAO init(GeracaoSPEDFiscal geracaoSPEDFiscal, List<Long> idsMatrizFiliais, Date dtInicial, Date dtFinal, ConfigEFDIcmsIpi configEFDIcmsIpi)  {		
		gerador = geracaoSPEDFiscal;
		setDtInicial(dtInicial);
		setDtFinal(dtFinal);
		setConfigEFDIcmsIpi(configEFDIcmsIpi);
		this.idsMatrizFiliais = idsMatrizFiliais;
		return this;
	}
	
	public void gerarRegistroK001(String existeDadosRegK001) throws Exception {
		// When validarEmpresaData() reports true, nothing is added, not even K001.
		if (validarEmpresaData()) {
			return;
		}
		gerador.addRegister(new RegistroK001SpedFiscal(existeDadosRegK001));
		// K001 is written whatever this flag says; only K100 and K200 depend on it.
		if (getConfigEFDIcmsIpi().isGerarBlocoK()) {
			gerarRegistroK100();
		}
	}
	
	public void gerarRegistroK100() throws Exception {
		gerador.addRegister(new RegistroK100SpedFiscal(getDtInicial(), getDtFinal()));
		gerarRegistroK200();
	}
	
	public void gerarRegistroK200() throws Exception {
		// Reads stock from f_mlf_calcula_estoque as of the final date for the listed branch ids,
		// keeping products whose tipo_item is in the fixed list.
		String sql = new StringBuilder("SELECT e.data, e.codigo, e.quantidade FROM f_mlf_calcula_estoque(")
				.append(getDtFinalSQL()).append(", '{")
				.append(getMatrizFilialSQL(false)).append("}'::bigint[])  AS e ")
				.append("  INNER JOIN ger_produto AS p ON p.id = e.idproduto ")
				.append("  INNER JOIN ger_tipo_produto AS tp ON  tp.id = p.id_ger_tipo_produto ")
				.append("  WHERE tp.tipo_item IN ('00', '01', '02', '03', '04', '05', '06', '10')").toString();

		List<Map> itens = openSQL(sql);
		// With no stock lines, the K100 already added stays without K200 children.
		if (ObjectUtil.isEmpty(itens)) {
			return;
		}
		
		// Items with zero quantity are only kept when the configuration allows it
		List<RegistroK200SpedFiscal> itensFiltered = itens.stream()
				.map( it -> new RegistroK200SpedFiscal(it.get("data"), it.get("codigo"), it.get("quantidade"), TipoPropriedadeSpedFiscalEnum.PROPRIEDADE_INFORMANTE_EM_SEU_PODER, "") )
				.filter( it -> getConfigEFDIcmsIpi().getGerarBlocoKProdutoZerado() || BigDecimalUtil.compare(it.getQtd(), BigDecimal.ZERO) > 0 )
				.collect(Collectors.toList());
		// The filter keeps strictly positive quantities unless zero items are allowed, so for 5, 0
		// and -2 only the 5 line is added with the flag off.
		for (RegistroK200SpedFiscal item : itensFiltered) {
			gerador.addRegister(item);
		}
	}
}
