// Stand-in for the platform's processed search: table, selected statements, conditions and sort.
package com.galnovex.iuap.baseservice.statistics.support;

import org.springframework.data.domain.Sort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ParamProcessResult {

    private StatModel stateModel;
    private String tableName;
    private Collection<String> groupStatements;
    private List<String> groupFields;
    private List<WhereStatement> whereStatements = new ArrayList<>();
    private Sort sort;

    public StatModel getStateModel() { return stateModel; }
    public void setStateModel(StatModel stateModel) { this.stateModel = stateModel; }
    public String getTableName() { return tableName; }
    public void setTableName(String tableName) { this.tableName = tableName; }
    public Collection<String> getGroupStatements() { return groupStatements; }
    public void setGroupStatements(Collection<String> groupStatements) { this.groupStatements = groupStatements; }
    public List<String> getGroupFields() { return groupFields; }
    public void setGroupFields(List<String> groupFields) { this.groupFields = groupFields; }
    public List<WhereStatement> getWhereStatements() { return whereStatements; }
    public void setWhereStatements(List<WhereStatement> whereStatements) { this.whereStatements = whereStatements; }
    public Sort getSort() { return sort; }
    public void setSort(Sort sort) { this.sort = sort; }
}
