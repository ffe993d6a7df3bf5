// Stand-in for the platform's Excel head mapping: the head sheet's field -> title map, each child list's
// field -> title map and each child list's sheet name.
package com.galnovex.fdip.pub.utils.ExcelTool.convet.exlmapper;

import java.util.Map;

public class ExcelHeadMapper {

    private final Map<String, String> entity;
    private final Map<String, Map<String, String>> sublist;
    private final Map<String, String> subMap;

    public ExcelHeadMapper(Map<String, String> entity, Map<String, Map<String, String>> sublist, Map<String, String> subMap) {
        this.entity = entity;
        this.sublist = sublist;
        this.subMap = subMap;
    }

    public Map<String, String> getEntity() { return entity; }
    public Map<String, Map<String, String>> getSublist() { return sublist; }
    public Map<String, String> getSubMap() { return subMap; }
}
