// Stand-in for the platform's search parameters: the JSON search map (whereParams, sortMap ...).
package com.galnovex.iuap.mvc.type;

import java.util.HashMap;
import java.util.Map;

public class SearchParams {

    private Map<String, Object> searchMap = new HashMap<>();

    public Map<String, Object> getSearchMap() { return searchMap; }

    public void setSearchMap(Map<String, Object> searchMap) { this.searchMap = searchMap; }

    public void addCondition(String key, Object value) { searchMap.put(key, value); }
}
