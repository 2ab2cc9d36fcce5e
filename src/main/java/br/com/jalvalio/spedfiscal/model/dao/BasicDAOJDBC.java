package br.com.jalvalio.spedfiscal.model.dao;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import novelty.datacontrol.dao.JDBCTreatment;

public abstract class BasicDAOJDBC extends novelty.datacontrol.dao.BasicDAOJDBC{

	/**
	 * The container injects the EntityManager of persistence unit "calima" here and hands it to
	 * the inherited field that the base JDBC DAO uses.
	 */
	@PersistenceContext(unitName = "calima")
	protected void setEntityManager(EntityManager entityManager){
		super.entityManager = entityManager;
	}
	
	/** Nome da sequence que será utilizada na busca do nextID. <p>
	 * Se for necessário usar alguma sequence específica, é só
	 * <br>sobreescrever esse método em classes derivadas. */
	@Override
	public String getMainIDSequenceName() {
		return "s_ger_ids";
	}

	/** Deve ser usado classes derivadas para retornar a classe que se deseja usar como JDBCTreatment
	*   <i>(substituto dos métodos "endOfResultOpenSQL" e "endOfResultOpenCON").</i> The default return is null. */
	public Class<? extends JDBCTreatment> getJDBCTreatment(){
		return null;
	}
}
