// Stand-in for the maker's framework class novelty.datacontrol.dao.BasicPojoMap: only the members this project calls.
package novelty.datacontrol.dao;

/** Maps a POJO to its table; the project only names the type (raw). */
public interface BasicPojoMap<T> {
}
