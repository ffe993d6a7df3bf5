// Stand-in for the platform's head/child value object: the head entity and its child rows, each list
// keyed "<childClass uncapitalised>List" (as JSON {entity, sublist}).
package com.galnovex.iuap.baseservice.vo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GenericAssoVo<T> {

    private T entity;

    private Map<String, List> sublist = new LinkedHashMap<>();

    public GenericAssoVo() {
    }

    public GenericAssoVo(T entity) {
        this.entity = entity;
    }

    public T getEntity() {
        return entity;
    }

    public void setEntity(T entity) {
        this.entity = entity;
    }

    public Map<String, List> getSublist() {
        return sublist;
    }

    public void setSublist(Map<String, List> sublist) {
        this.sublist = sublist == null ? new LinkedHashMap<>() : sublist;
    }

    public List getList(String key) {
        return sublist.get(key);
    }

    public void addList(String key, List list) {
        sublist.put(key, list);
    }
}
