/*
 * Spring service over Project records that wraps the inherited generic CRUD methods and uses the
 * same mapper type and code pattern as ProjectService. The mapper setter has to run first, because
 * it hands the mapper to the base class behind deleteBatch, insertSelective, updateSelective and
 * queryList. For imports, callers map fields to column headers with getImportBHeadInfo. They then
 * pass the parsed rows and a code-to-row-index map to checkBeanList, which collects every row's
 * errors and throws them together.
 */
package com.galnovex.frm.secma.project.service;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.yfbank.utils.DateTool;
import com.yfbank.utils.model.BeanListValidateException;
import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueCheck;
import com.galnovex.frm.secma.project.dao.ProjectMapper;
import com.galnovex.frm.secma.project.entity.Project;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("com.galnovex.frm.secma.project.service.ProjectBService")
public class ProjectBService extends GenericIntegrateService<Project> {

    private ProjectMapper projectMapper;

    @Autowired
    public void setProjectMapper(ProjectMapper projectMapper) {
        this.projectMapper = projectMapper;
        // The inherited CRUD and query methods get this mapper here, so this injection has to
        // happen before any of them is used.
        super.setGenericMapper(projectMapper);
    }

    @Override
    @LogConfig(busiCode = "projectB_deleteBatch", busiName = "项目档案子表", operation = "项目档案子表删除", templateId = "projectB_deleteBatch")
    public int deleteBatch(List<Project> list) {
        return super.deleteBatch(list);
    }


    @Override
    @LogConfig(busiCode = "project_insertSelective", busiName = "项目档案子表", operation = "项目档案子表添加", templateId = "projectB_insertSelective")
    @UniqueCheck(type = Project.class)
    @Transactional(rollbackFor = Exception.class)
    public Project insertSelective(Project entity) {
        return super.insertSelective(entity);
    }


    @Override
    @LogConfig(busiCode = "projectB_updateSelective", busiName = "项目档案子表", operation = "项目档案子表修改", templateId = "projectB_updateSelective")
    @UniqueCheck(type = Project.class)
    @Transactional(rollbackFor = Exception.class)
    public Project updateSelective(Project entity) {
        return super.updateSelective(entity);
    }

    /**
     * Lists the base-service features this class opts into, and builds a new array on every call.
     */
    @Override
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{
                ServiceFeature.I18N_ENUM,
                ServiceFeature.UNION_REFERENCE,
                ServiceFeature.LOGICAL_DEL
        };
    }

    /**
     * Builds a criteria map whose only key is projectId and passes it to the inherited queryList,
     * so the result is whatever rows that query matches on that field.
     */
    public List<Project> findBySchId(String projectId) {
        Map<String,Object> map = new HashMap<>();
        map.put("projectId",projectId);
        return queryList(map);
    }

    public Map<String, String> getImportBHeadInfo() {
        // LinkedHashMap keeps insertion order, so the order below, from entity field name to
        // header text, is the column order callers get when iterating.
        Map<String, String> importMap = new LinkedHashMap<>();
        importMap.put("code", "编码");
        importMap.put("name", "名称");
        importMap.put("remark", "备注");
        importMap.put("startDate", "成立日期");
        importMap.put("endDate", "结束日期");
        importMap.put("actualEndDate", "真实结束日期");
        return importMap;
    }

    /**
     * Keeps checking after a failure, so one exception carries every problem. Each error is keyed
     * by the index code2Idx gives for the row's code, so rows with the same code share one index.
     */
    public void checkBeanList(List<Project> projects, Map<String, Integer> code2Idx){
        BeanListValidateException validateException = new BeanListValidateException();
        // The shared pattern accepts one or more letters, digits, hyphens or underscores, so
        // "AB-1_2" passes while "AB 12" and an empty string fail.
        Pattern pattern = Pattern.compile(ProjectService.CODE_PATTERN);
        for (Project project : projects) {
            String code = project.getCode();
            Integer idx = code2Idx.get(code);
            // A null code is reported as an error before matching, because Pattern.matcher throws
            // NullPointerException on null.
            if (code == null || !pattern.matcher(code).matches()){
                validateException.addError(idx, "项目子表->编码只能由数字和字母组成");
            }

            String startDate = project.getStartDate();
            String endDate = project.getEndDate();
            String actualEndDate = project.getActualEndDate();

            boolean isStartEmpty = StrUtil.isEmpty(startDate);
            boolean isEndEmpty = StrUtil.isEmpty(endDate);
            boolean isActualEndEmpty = StrUtil.isEmpty(actualEndDate);

            // Dates are checked only when present, so empty or null dates raise no error, and only
            // dates that passed are compared below.
            boolean isStartPassed = !isStartEmpty && DateTool.validateDate(startDate);
            boolean isEndPassed = !isEndEmpty && DateTool.validateDate(endDate);
            boolean isActualEndPassed = !isActualEndEmpty && DateTool.validateDate(actualEndDate);

            if (!isStartEmpty && !isStartPassed) {
                validateException.addError(idx, "项目子表->项目成立日格式必须为yyyy-MM-dd");
            }
            if (!isEndEmpty && !isEndPassed) {
                validateException.addError(idx, "项目子表->项目结束日格式必须为yyyy-MM-dd");
            }
            if (!isActualEndEmpty && !isActualEndPassed) {
                validateException.addError(idx, "项目子表->项目实际结束日格式必须为yyyy-MM-dd");
            }

            // isBefore is strict, so a start equal to the end is reported. A malformed date is
            // never compared, so it gets a format error but no order error.
            if (isStartPassed && isEndPassed && !DateUtil.parse(startDate).isBefore(DateUtil.parseDate(endDate))){
                validateException.addError(idx, "项目子表->项目成立日必须早于项目结束日");
            }
            if (isStartPassed && isActualEndPassed && !DateUtil.parse(startDate).isBefore(DateUtil.parseDate(actualEndDate))){
                validateException.addError(idx, "项目子表->项目成立日必须早于项目实际结束日");
            }
        }

        // Returns normally when every row passed, including for an empty list.
        if(validateException.hasException()){
            throw validateException;
        }
    }
}
