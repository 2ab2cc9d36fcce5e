// Stand-in for the maker's framework class novelty.datacontrol.dao.BasicDAOJDBC: only the members this project calls.
package novelty.datacontrol.dao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.springframework.util.LinkedCaseInsensitiveMap;

/**
 * Base of the JDBC DAOs. {@link #openSQL(String)} runs plain SQL on the JDBC connection of the
 * EntityManager, so it sees and joins the caller's JPA transaction when there is one.
 */
public abstract class BasicDAOJDBC {

	/** Set by the subclass (the project injects it through its own setter). */
	protected EntityManager entityManager;

	/** Name of the sequence used for new ids; subclasses override it. */
	public String getMainIDSequenceName() {
		return null;
	}

	/**
	 * Runs the SQL and returns one row map per row, keyed case-insensitively by column label, with
	 * the values as the JDBC driver's getObject gives them (SQL NULL stays a null value).
	 */
	@SuppressWarnings("rawtypes")
	protected List openSQL(String sql) throws Exception {
		if (entityManager == null)
			throw new IllegalStateException("No EntityManager set on " + getClass().getName());

		// Inside an active transaction the EntityManager hands out its own connection: use it as
		// is (flushing pending JPA changes first) and leave it open, the EntityManager owns it.
		Connection connection = transactionalConnection();
		if (connection != null) {
			entityManager.flush();
			return runSQL(connection, sql);
		}

		// No active transaction: run the statement in a short transaction of a new EntityManager
		// from the same factory (Spring's shared proxy allows neither unwrap nor getTransaction
		// outside a transaction).
		EntityManager em = entityManager.getEntityManagerFactory().createEntityManager();
		try {
			em.getTransaction().begin();
			List rows = runSQL(em.unwrap(Connection.class), sql);
			em.getTransaction().commit();
			return rows;
		} finally {
			if (em.getTransaction().isActive())
				em.getTransaction().rollback();
			em.close();
		}
	}

	/** The connection of the caller's transaction, or null when no transaction is active. */
	private Connection transactionalConnection() {
		try {
			return entityManager.unwrap(Connection.class);
		} catch (IllegalStateException | javax.persistence.PersistenceException e) {
			return null;
		}
	}

	private static List<LinkedCaseInsensitiveMap<Object>> runSQL(Connection connection, String sql) throws Exception {
		List<LinkedCaseInsensitiveMap<Object>> rows = new ArrayList<>();
		try (Statement statement = connection.createStatement()) {
			if (!statement.execute(sql))
				return rows;
			try (ResultSet rs = statement.getResultSet()) {
				ResultSetMetaData meta = rs.getMetaData();
				int columns = meta.getColumnCount();
				while (rs.next()) {
					LinkedCaseInsensitiveMap<Object> row = new LinkedCaseInsensitiveMap<>(columns);
					for (int i = 1; i <= columns; i++)
						row.put(meta.getColumnLabel(i), rs.getObject(i));
					rows.add(row);
				}
			}
		}
		return rows;
	}
}
