// Stand-in for the maker's framework class novelty.datacontrol.dao.JDBCTreatment: only the members this project calls.
package novelty.datacontrol.dao;

/** Row treatment hook of the JDBC DAOs; the project only names the type. */
public interface JDBCTreatment {
}
