/*
 * Spring service for Project records that pairs inherited generic CRUD with lookup, in-memory
 * sorting, import validation and header maps. The mapper setter gives the same ProjectMapper to
 * the base class and to the direct queries in getProjectByKey and deleteSonNodes. For imports,
 * callers map fields to headers with getImportHeadInfo, then run checkBeanList, which checks
 * required fields, code format and date format and order on every row before throwing one combined
 * exception. sortPageContent orders rows that were already fetched, without touching the database.
 */
package com.galnovex.frm.secma.project.service;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.yfbank.utils.DateTool;
import com.yfbank.utils.model.BeanListValidateException;
import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueCheck;
import com.galnovex.frm.secma.common.service.ConvertCodeToIdService;
import com.galnovex.frm.secma.project.dao.ProjectMapper;
import com.galnovex.frm.secma.project.entity.Project;
import com.galnovex.frm.secma.projecttype.service.ProjecttypeService;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("com.galnovex.frm.secma.project.service.ProjectService")
public class ProjectService extends GenericIntegrateService<Project> {
    private static Logger log = LoggerFactory.getLogger(ProjectService.class);

    private ProjectMapper projectMapper;

    @Autowired
    public void setProjectMapper(ProjectMapper projectMapper) {
        this.projectMapper = projectMapper;
        // The base class receives the same mapper that getProjectByKey and deleteSonNodes use
        // directly, so both paths go through one mapper instance.
        super.setGenericMapper(projectMapper);

    }

    @Autowired
    private ProjecttypeService projecttypeService;

    @Autowired
    private ConvertCodeToIdService convertCodeToIdService;

    @Override
    @LogConfig(busiCode = "project_deleteBatch", busiName = "项目档案", operation = "项目档案删除", templateId = "project_deleteBatch")
    public int deleteBatch(List<Project> list) {
        return super.deleteBatch(list);
    }

    @Override
    @LogConfig(busiCode = "project_insertSelective", busiName = "项目档案", operation = "项目档案添加", templateId = "project_insertSelective")
    @UniqueCheck(type = Project.class)
    @Transactional(rollbackFor = Exception.class)
    public Project insertSelective(Project entity) {
        return super.insertSelective(entity);
    }


    @Override
    @LogConfig(busiCode = "project_updateSelective", busiName = "项目档案", operation = "项目档案修改", templateId = "project_updateSelective")
    @UniqueCheck(type = Project.class)
    @Transactional(rollbackFor = Exception.class)
    public Project updateSelective(Project entity) {
        return super.updateSelective(entity);
    }

    @Override
    @UniqueCheck(type = Project.class)
    public void saveBatch(List<Project> listEntity) {
        super.saveBatch(listEntity);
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
     * Returns the first row the mapper finds for key, or null when the mapper returns null or an
     * empty list. Any further matches are ignored.
     */
    public Project getProjectByKey(String key) {
        List<Project> projectList = projectMapper.getProjectByKey(key);
        if (projectList != null && projectList.size() > 0) {
            return projectList.get(0);
        }
        return null;
    }

    /**
     * Sorts content in place, walking sortMap in its iteration order, so earlier entries take
     * priority and later ones only break ties. Each key is upper-cased before reading the row, so
     * "code" reads "CODE". Only a value of exactly "ASC" sorts ascending; any other value,
     * including "asc" or null, sorts descending. A null list is left alone.
     */
    public void sortPageContent(List<Map> content, Map<String, String> sortMap) {
        if (content!=null) {

            content.sort((a,b)->{
                Iterator<Entry<String, String>> entries = sortMap.entrySet()
                        .iterator();
                // Rows that are equal on every key, or whose values are neither String nor
                // BigDecimal, drop out of the loop and get 0. List.sort is stable, so such rows
                // keep their original order.
                while (entries.hasNext()) {
                    Entry<String, String> sort = entries.next();
                    String key =  sort.getKey();
                    String value = sort.getValue();
                    if ("ASC".equals(value)) {//排序 正序
                        Object valA = a.get(key.toUpperCase());
                        Object valB = b.get(key.toUpperCase());
                        if (valA == null && valB == null) {
                            continue;
                        }
                        // Ascending puts nulls first: valA null with valB set gives -1, so a goes
                        // ahead of b. The descending branch returns the opposite.
                        if (valB == null || valA == null) {
                            return valA == null && valB != null?-1:1;
                        }
                        // Equal values defer to the next sort key instead of deciding the order.
                        if (valA.equals(valB)) {
                            continue;
                        }

                        if(valA instanceof String){
                            return valA.toString().compareTo(valB.toString());
                        }

                        // compareTo ignores scale, so 1.0 against 1.00 gets past the equals check
                        // above, returns 0 here and ends the comparison without consulting later
                        // keys.
                        if (valA instanceof BigDecimal) {
                            return ((BigDecimal)valA).compareTo((BigDecimal)valB);
                        }

                    } else {//逆序
                        Object valA = a.get(key.toUpperCase());
                        Object valB = b.get(key.toUpperCase());
                        if (valA == null && valB == null) {
                            continue;
                        }
                        if (valB == null || valA == null) {
                            return valA == null && valB != null?1:-1;
                        }
                        if (valA.equals(valB)) {
                            continue;
                        }
                        if(valA instanceof String){
                            return valB.toString().compareTo(valA.toString());
                        }

                        if (valA instanceof BigDecimal) {
                            return ((BigDecimal)valB).compareTo((BigDecimal)valA);
                        }

                    }
                }
                return 0 ;

            });
        }
    }
    /**
     * Matches one or more letters, digits, hyphens or underscores from start to end.
     * ProjectBService reuses this constant.
     */
    public static final String CODE_PATTERN = "^[A-Za-z0-9\\-\\_]+$";

    /**
     * Validates every row before throwing, so the single exception lists every error found. Each
     * error carries the index code2Idx maps the row's code to, and rows with a duplicate code
     * share that index.
     */
    public void checkBeanList(List<Project> projects, Map<String, Integer> code2Idx){
        BeanListValidateException validateException = new BeanListValidateException();
        Pattern pattern = Pattern.compile(CODE_PATTERN);
        for (Project project : projects) {
            String code = project.getCode();
            String name = project.getName();
            String projectType = project.getProjectType();
            String costCenter = project.getCostCenter();
            String isenable = project.getIsenable();
            String is_ncneed = project.getIs_ncneed();

            Integer idx = code2Idx.get(code);
            // Null and empty codes both count as empty. An empty string also fails the pattern,
            // which needs at least one character, so it gets two errors, while the null guard
            // below gives null only one.
            if (StrUtil.isEmpty(code)) {
                validateException.addError(idx, "编码不能为空");
            }
            if (code != null && !pattern.matcher(code).matches()){
                validateException.addError(idx, "编码只能由数字和字母组成");
            }
            // Each required field is checked on its own, so a row missing several fields gets one
            // error per field.
            if (StrUtil.isEmpty(name)) {
                validateException.addError(idx, "名称不能为空");
            }
            if (StrUtil.isEmpty(projectType)) {
                validateException.addError(idx, "项目类型不能为空");
            }
            if (StrUtil.isEmpty(costCenter)) {
                validateException.addError(idx, "所属责任中心不能为空");
            }
            if (StrUtil.isEmpty(isenable)) {
                validateException.addError(idx, "是否启用不能为空");
            }
            if (StrUtil.isEmpty(is_ncneed)) {
                validateException.addError(idx, "是否同步NC不能为空");
            }

            String startDate = project.getStartDate();
            String endDate = project.getEndDate();
            String actualEndDate = project.getActualEndDate();

            boolean isStartEmpty = StrUtil.isEmpty(startDate);
            boolean isEndEmpty = StrUtil.isEmpty(endDate);
            boolean isActualEndEmpty = StrUtil.isEmpty(actualEndDate);

            // Dates are optional: only non-empty values are validated, and only values that passed
            // are compared for order below.
            boolean isStartPassed = !isStartEmpty && DateTool.validateDate(startDate);
            boolean isEndPassed = !isEndEmpty && DateTool.validateDate(endDate);
            boolean isActualEndPassed = !isActualEndEmpty && DateTool.validateDate(actualEndDate);

            if (!isStartEmpty && !isStartPassed) {
                validateException.addError(idx, "项目成立日格式必须为yyyy-MM-dd");
            }
            if (!isEndEmpty && !isEndPassed) {
                validateException.addError(idx, "项目结束日格式必须为yyyy-MM-dd");
            }
            if (!isActualEndEmpty && !isActualEndPassed) {
                validateException.addError(idx, "项目实际结束日格式必须为yyyy-MM-dd");
            }

            // isBefore is strict, so a start equal to the end date or the actual end date is
            // reported. A malformed date gets only its format error, never an order error.
            if (isStartPassed && isEndPassed && !DateUtil.parse(startDate).isBefore(DateUtil.parseDate(endDate))){
                validateException.addError(idx, "项目成立日必须早于项目结束日");
            }
            if (isStartPassed && isActualEndPassed && !DateUtil.parse(startDate).isBefore(DateUtil.parseDate(actualEndDate))){
                validateException.addError(idx, "项目成立日必须早于项目实际结束日");
            }

        }

        // An empty list, or one with no errors, returns normally.
        if(validateException.hasException()){
            throw validateException;
        }
    }

    public Map<String, String> getImportHeadInfo() {
        // LinkedHashMap keeps the order below, which is the column order callers get, mapping each
        // entity field to its header text.
        Map<String, String> importMap = new LinkedHashMap<>();
        importMap.put("code", "编码");
        importMap.put("name", "名称");
        importMap.put("projectTypeName", "项目类型");
        importMap.put("costCenterName", "所属责任中心");
        importMap.put("isenable", "是否启用");
        importMap.put("is_ncneed", "是否同步NC");
        importMap.put("is_privateplacement", "是否私募产品");
        importMap.put("is_ncdisplay", "是否展示数据");
        importMap.put("leaderName","项目负责人");
        importMap.put("participantsName","项目参与人");
        importMap.put("startDate", "项目成立日");
        importMap.put("endDate", "项目结束日");
        importMap.put("actualEndDate", "项目实际结束日");
        importMap.put("projectSortName", "项目分类");
        importMap.put("customerName", "客户编码");
        importMap.put("securutiesCode", "债券档案");
        importMap.put("bondCode", "证券档案");
        importMap.put("projectStage", "项目阶段");
        importMap.put("projectPlate", "所属板块");
        importMap.put("projectRegfile", "所属地区档案");
        importMap.put("accountantUserName", "运营会计");
        importMap.put("remark", "备注");
        return importMap;
    }

    private Map<String, String> getExportHeadInfo() {
        // Keys here are raw fields such as projectType and costCenter rather than the *Name fields
        // used for import, and the insertion order again fixes the column order.
        Map<String, String> importMap = new LinkedHashMap<>();
        importMap.put("code", "编码");
        importMap.put("name", "名称");
        importMap.put("projectType", "项目类型");
        importMap.put("costCenter", "所属责任中心");
        importMap.put("isenable", "是否启用");
        importMap.put("is_ncneed", "是否同步NC");
        importMap.put("is_ncdisplay", "是否展示数据");
        importMap.put("leader","项目负责人");
        importMap.put("startDate", "项目成立日");
        importMap.put("endDate", "项目结束日");
        importMap.put("actualEndDate", "项目实际结束日");
        importMap.put("projectSort", "项目分类");
        importMap.put("customer", "客户");
        importMap.put("securutiesCode", "债券编码");
        importMap.put("securutiesName", "债券名称");
        importMap.put("remark", "备注");
        return importMap;

    }

    /**
     * Passes parentId straight to the mapper and returns its result unchanged.
     */
    public Integer deleteSonNodes(String parentId) {
        return projectMapper.deleteSonNodes(parentId);
    }

}
