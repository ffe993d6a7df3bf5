// Stand-in for the shared module's imported dynamic-factor values (ese_dynfactorimp), named by the project
// delete check: a row's project points at a project archive row.
package com.yfbank.frm.ese.dynfactorimp.entity;

import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.yfbank.utils.dataref.DataRefConfig;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "ese_dynfactorimp")
public class DynFactorImp extends AbsDrModel {

    @Id
    @Column(name = "id")
    protected String id;
    @Column(name = "project")
    @DataRefConfig(matchCode = "PK_PROJECT", hintMsg = "动因数据导入")
    private String project;

    @Override
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getProject() { return project; }
    public void setProject(String project) { this.project = project; }
}
