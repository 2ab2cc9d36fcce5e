// Stand-in for the maker's framework class novelty.datacontrol.search.SearchMap: only the members this project calls.
package novelty.datacontrol.search;

/** Search description of a DAO; the project only names the type. */
public class SearchMap {
}
