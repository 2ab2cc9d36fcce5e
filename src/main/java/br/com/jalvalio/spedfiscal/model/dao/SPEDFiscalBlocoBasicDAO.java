/*
 * Holds the state shared by the SPED Fiscal block DAOs (the generator that collects records, the
 * company ids, the period dates and the EFD ICMS/IPI configuration) and turns the ids and dates
 * into SQL text. Subclasses fill this state, usually through an init method, before any query is
 * built. The query-mapping members inherited from the base DAO are given null or empty results
 * here, because block DAOs build their own SQL. validarEmpresaData lets a subclass skip generation
 * when ids or dates are absent.
 */
package br.com.jalvalio.spedfiscal.model.dao;

import br.com.jalvalio.calima.mlf.model.entity.ConfigEFDIcmsIpi;
import br.com.jalvalio.spedfiscal.GeracaoSPEDFiscal;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import novelty.datacontrol.dao.BasicPojoMap;
import novelty.datacontrol.search.SearchMap;
import novelty.function.JDBCFunc;
import novelty.function.UtilFunc;

public abstract class SPEDFiscalBlocoBasicDAO extends BasicDAOJDBC {

	protected GeracaoSPEDFiscal gerador;
	
	protected List<Long> idsMatrizFiliais;

	protected String getMatrizFilialSQL(){
		return getMatrizFilialSQL(true);
	}

	/**
	 * Joins the ids with commas, e.g. [1, 5] gives "(1,5)", or "1,5" without parentheses; a null
	 * or empty list gives "".
	 */
	protected String getMatrizFilialSQL(boolean incluirParenteses){
		if (UtilFunc.isClear(idsMatrizFiliais) || idsMatrizFiliais.isEmpty())
			return "";
		StringBuilder retorno = new StringBuilder();
		for (Long codigo : idsMatrizFiliais)
			retorno.append(codigo).append(",");
		// Drops the trailing comma; the guard above ensures at least one id was appended.
		retorno = new StringBuilder(retorno.substring(0, retorno.length() - 1));
		if (incluirParenteses) retorno = new StringBuilder("(").append(retorno).append(")");
		return retorno.toString();
	}

	protected String getDtInicialSQL(){
		return JDBCFunc.parseJavaDateToSqlStr(getDtInicial());
	}

	protected String getDtFinalSQL(){
		return JDBCFunc.parseJavaDateToSqlStr(getDtFinal());
	}

	@SuppressWarnings("rawtypes")
	protected BasicPojoMap getInstanceMainPojoMap(){
		return null;
	}
	
	protected String getMainTableName(){
		return null;
	}

	@SuppressWarnings("rawtypes")
	public List findCon(Object crit){
		return Collections.emptyList();
	}
	
	public SearchMap getSearchMap(){
		return null;
	}

	/**
	 * True means the data is incomplete and generation should be skipped: no ids, or either period
	 * date is missing.
	 */
	protected boolean validarEmpresaData(){
		if (UtilFunc.isClear(idsMatrizFiliais) || idsMatrizFiliais.isEmpty() || UtilFunc.isClear(getDtInicial()) || UtilFunc.isClear(getDtFinal()))
			return true;
		return false;
	}
	
	private Date dtInicial;
	private Date dtFinal;

	private ConfigEFDIcmsIpi configEFDIcmsIpi;

	public Date getDtInicial() { return dtInicial; }
	public void setDtInicial(Date dtInicial) { this.dtInicial = dtInicial; }

	public Date getDtFinal(){ return dtFinal; }
	public void setDtFinal(Date dtFinal){ this.dtFinal = dtFinal; }

	public ConfigEFDIcmsIpi getConfigEFDIcmsIpi() {
		return configEFDIcmsIpi;
	}

	public void setConfigEFDIcmsIpi(ConfigEFDIcmsIpi configEFDIcmsIpi) {
		this.configEFDIcmsIpi = configEFDIcmsIpi;
	}

	/**
	 * setMaxResults(1) keeps several matching rows from raising NonUniqueResultException, and no
	 * match yields null instead of an exception.
	 */
	public Object findSingleResult(Query query) {
		try{
			return query.setMaxResults(1).getSingleResult();
		}catch (NoResultException e){
			return null;
		}
	}
}
