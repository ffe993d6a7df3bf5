/*
 * Serves projects together with their sub-project rows, building on GenericAssoService. Spring
 * setter injection registers the project mapper as the generic mapper, and registers an inner
 * service over ProjectBMapper as the sub-service for ProjectB. fillChildren turns imported child
 * rows into Project objects tied to a saved parent, and queryDict reads dictionary entries as maps
 * with lower-case keys.
 */
package com.galnovex.frm.secma.project.service;

import com.galnovex.frm.secma.project.dao.ProjectBMapper;
import com.galnovex.frm.secma.project.dao.ProjectMapper;
import com.galnovex.frm.secma.project.entity.Project;
import com.galnovex.frm.secma.project.entity.ProjectB;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.service.GenericAssoService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 项目档案主子表Service：项目与其子项目（子表行，parentid 指向项目）一起查询、保存、删除
 */
@Service("com.galnovex.frm.secma.project.service.ProjectAssoService")
public class ProjectAssoService extends GenericAssoService<Project> {

    /**
     * Kept for queryDict; it stays null until Spring calls the setter below.
     */
    private ProjectMapper projectMapper;

    @Autowired
    public void setProjectMapper(ProjectMapper projectMapper) {
        this.projectMapper = projectMapper;
        super.setGenericMapper(projectMapper);
    }

    /**
     * 子表：项目档案子表的行
     */
    @Autowired
    public void setProjectBMapper(ProjectBMapper projectBMapper) {
        // Created with new, so Spring injects nothing into it; it has only the mapper set below,
        // and logical delete is its single feature.
        GenericIntegrateService<ProjectB> subService = new GenericIntegrateService<ProjectB>() {
            @Override
            protected ServiceFeature[] getFeats() {
                return new ServiceFeature[]{ServiceFeature.LOGICAL_DEL};
            }
        };
        subService.setGenericMapper(projectBMapper);
        super.setSubService(ProjectB.class, subService);
    }

    @Override
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{
                ServiceFeature.I18N_ENUM,
                ServiceFeature.UNION_REFERENCE,
                ServiceFeature.LOGICAL_DEL
        };
    }

    /**
     * 由导入的子表数据生成子项目：沿用所属项目的档案信息，填入子表各列，parentid 为所属项目主键
     *
     * @param parent   已保存的项目
     * @param children 子表数据（编码、名称、备注、成立日期、结束日期、真实结束日期）
     * @return 子项目
     */
    public List<Project> fillChildren(Project parent, List<Map<String, String>> children) {
        List<Project> result = new ArrayList<>();
        for (Map<String, String> child : children) {
            Project project = new Project();
            // Copies every other property of the parent; identity, the child's own columns,
            // parentId, ts, the audit fields and dr stay unset, so no child carries the parent's
            // identity or audit values.
            BeanUtils.copyProperties(parent, project, "id", "code", "name", "remark", "startDate", "endDate",
                    "actualEndDate", "parentId", "ts", "createTime", "createUser", "lastModified", "lastModifyUser", "dr");
            // A key missing from a row leaves that property null, and an empty list gives no
            // children.
            project.setCode(child.get("code"));
            project.setName(child.get("name"));
            project.setRemark(child.get("remark"));
            project.setStartDate(child.get("startDate"));
            project.setEndDate(child.get("endDate"));
            project.setActualEndDate(child.get("actualEndDate"));
            // Needs the parent's id, so the parent must be saved first; for example, parent P1
            // with two rows gives two projects whose parentId is P1.
            project.setParentId(parent.getId());
            result.add(project);
        }
        return result;
    }

    /**
     * 数据字典的编码与名称
     *
     * @param dictType 字典编码
     * @return 每项 {code, name}
     */
    public List<Map<String, Object>> queryDict(String dictType) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> row : projectMapper.queryEnumValueMap(dictType)) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : row.entrySet()) {
                // Lower-cases keys so that column labels returned as CODE and NAME come out as
                // code and name; keys that differ only by case collapse into one, and the later
                // one wins.
                item.put(e.getKey().toLowerCase(), e.getValue());
            }
            result.add(item);
        }
        return result;
    }
}
