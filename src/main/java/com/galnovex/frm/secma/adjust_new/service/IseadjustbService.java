/*
 * Manages adjustment detail rows: it saves and deletes them, sums them by group, fills in display
 * names for reference, enum and query-template columns, builds the Excel import template, converts
 * imported rows, and validates periods, amounts, business-type/factor pairs and classify/factor
 * mappings. Column definitions arrive as lists of maps carrying keys such as fieldCode, fieldType,
 * refCode, refInfo and enumContent. These maps drive the export helpers (getSheetName,
 * getCnEnHeaders, getExportData) and the import conversion in importOperate. Each export helper
 * walks the fixed columns, then adds a business-type/factor mapping sheet, then walks the
 * extension columns. importOperate fills the instance caches refcode2AllRefData and
 * templateCode2AllData as it goes and clears them when it finishes. init must have run before
 * statistic or getPids, because both read the field-to-column map it builds.
 */
package com.galnovex.frm.secma.adjust_new.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.lang.TypeReference;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.yfbank.frm.ese.factorasoa.service.FactorasoaService;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.adjustcustomize.entity.AdjustcustomizeEnum;
import com.yfbank.pubserver.adjustcustomize.entity.Adjustcustomizefixed;
import com.yfbank.pubserver.adjustcustomize.entity.AdjustcustomizefixedEnum;
import com.yfbank.pubserver.adjustcustomize.service.AdjustcustomizeextendService;
import com.yfbank.pubserver.adjustcustomize.service.AdjustcustomizefixedService;
import com.yfbank.pubserver.datamap.service.DatamapService;
import com.yfbank.pubserver.paramset.service.ParamSetService;
import com.yfbank.utils.DateTool;
import com.yfbank.utils.FrmMapUtil;
import com.yfbank.utils.MybatisBatchUtils;
import com.yfbank.utils.RefUtils;
import com.yfbank.utils.business.service.BusinessService;
import com.yfbank.utils.excel.ImportErrorInfo;
import com.yfbank.utils.excel.tools.BeanUtil;
import com.yfbank.utils.model.BeanListValidateException;
import com.yfbank.utils.secmacc.QueryWithAuthService;
import com.galnovex.fdip.pap.newref.api.refmodel.vo.RefParamConfig;
import com.galnovex.frm.secma.SecmaConst;
import com.galnovex.frm.secma.adjust_new.dao.IseadjustbMapper;
import com.galnovex.frm.secma.adjust_new.entity.Iseadjust;
import com.galnovex.frm.secma.adjust_new.entity.Iseadjustb;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.statistics.support.ParamProcessResult;
import com.galnovex.iuap.baseservice.statistics.support.StatModel;
import com.galnovex.iuap.baseservice.statistics.support.StatParam;
import com.galnovex.iuap.baseservice.statistics.util.SearchParamUtil;
import com.galnovex.iuap.baseservice.support.generator.GeneratorManager;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;
import com.galnovex.iuap.pap.base.ref.dao.mapper.RefBaseCommonMapper;
import com.galnovex.iuap.pap.base.ref.utils.RefCommonUtil;
import com.galnovex.iuap.pap.base.ref.utils.RefIdToNameUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ReflectionUtils;

/**
 * Spring bean registered under its fully qualified class name. It extends the generic integrate
 * service, so the inherited CRUD calls run against the mapper handed over in setIseadjustbMapper.
 */
@Service("com.galnovex.frm.secma.adjust_new.service.IseadjustbService")
public class IseadjustbService extends GenericIntegrateService<Iseadjustb> {

    private Logger logger = LoggerFactory.getLogger(IseadjustbService.class);

    /**
     * Reference code whose presence among the fixed columns makes the export add the
     * classify-to-factor mapping sheet and header. init also adds it to ALL_DIM_NAME, so import
     * keeps it unchanged.
     */
    public static final String SYNECLASSFY_REF_CODE = "syneclassifyRefEnable";

    /**
     * Static set of reference codes that checkAndReplaceRefCode passes through unchanged. It is
     * filled by init, and because it is a set, running init again adds no duplicates. Its initial
     * capacity is twice SecmaConst.ALL_DIM_SIZE.
     */
    private static final Set<String> ALL_DIM_NAME = new HashSet<>(SecmaConst.ALL_DIM_SIZE * 2);

    /**
     * Appended by checkAndReplaceRefCode to fixed-column reference codes that are neither listed
     * dimensions nor cost-center codes; for example, a code "x" becomes "xForExport".
     */
    private static final String REF_CODE_SUFFIX = "ForExport";

    /**
     * Field type of extension columns whose stored value is one or more ids from a query template.
     * The template code itself sits in the column's refInfo key.
     */
    private static final String DTYPE_QTTEMPLATE_CODE = "qttemplate";

    /**
     * Suffix of the companion key that holds a display name. For example, field "dept" is
     * translated into "deptName" by the translate methods and by the import fillers.
     */
    private static final String REF_FIELD_SUFFIX = "Name";

    /**
     * Fixed enum columns keep Y/N under the field code and the text the user typed under code +
     * "EnumValue". getExpHead exports that companion key.
     */
    private static final String ENUM_FIELD_SUFFIX = "EnumValue";

    /**
     * Field-type code for reference columns. It is compared against the fieldType value of every
     * column map.
     */
    private static final String DTYPE_REF_CODE = "ref";

    private static final String DTYPE_ENUM_CODE = "enum";

    /**
     * Cache key in refcode2AllRefData for the factor long-name-to-ids map. fillImportDataRef
     * stores the map under this key; it is never passed to businessService as a reference code.
     */
    private static final String FACTOR_REF_CODE = "factorAsoaRefForExcel";

    /**
     * System parameter read by needFilterFactor. Only the value "Y" switches on factor filtering,
     * which changes the factor reference code and the mapping query used during export.
     */
    private static final String FACTOR_REF_SYSTEM_CODE = "FACTOR_BUSITYPE_ISFILTERATE";

    /**
     * Set through setIseadjustbMapper, not by field injection, so that the same mapper instance is
     * also registered with the generic parent service.
     */
    private IseadjustbMapper iseadjustbMapper;

    @Autowired
    private QueryWithAuthService queryWithAuthService;

    @Autowired
    private RefBaseCommonMapper refBaseCommonMapper;

    /**
     * Supplies the extension-column definitions (fieldCode, enumContent, refInfo, refCode,
     * fieldType) for a template id. The translateExtColumn methods read them from here.
     */
    @Autowired
    private AdjustcustomizeextendService extColumnService;

    @Autowired
    private AdjustcustomizefixedService fixedColumnService;

    @Autowired
    private BusinessService businessService;

    @Autowired
    private FactorasoaService factorasoaService;

    @Autowired
    private DatamapService datamapService;

    @Autowired
    private ParamSetService paramSetService;

    /**
     * Maps Java field names of Iseadjustb to database column names. It is built once in init.
     * statistic falls back to "" for unknown codes, and getPids skips codes the map does not
     * contain.
     */
    private Map<String, String> classField2DBFieldMap;

    /**
     * Import cache: reference code (or FACTOR_REF_CODE) to a map from entered text to an id array.
     * It is created on the first importOperate call, filled lazily by fillImportDataRef, and
     * emptied by clearRefCache at the end of each import.
     */
    Map<String, Map<String, String[]>> refcode2AllRefData;

    /**
     * Import cache: query-template code to a name-to-id map. fillImportDataQt fills it lazily, and
     * clearRefCache empties it after each import.
     */
    Map<String, Map<String, String>> templateCode2AllData;

    /**
     * Runs once after dependency injection. It registers the reference codes that import must not
     * rename and builds the field-to-column map.
     */
    @PostConstruct
    void init() {
        ALL_DIM_NAME.add("productRef");
        ALL_DIM_NAME.add("project");
        ALL_DIM_NAME.add("contract");
        ALL_DIM_NAME.add("productRefWithEnable");
        ALL_DIM_NAME.add("projectWithEnable");
        ALL_DIM_NAME.add("contractWithEnable");
        ALL_DIM_NAME.add("fundacc");
        ALL_DIM_NAME.add("custBaseRef");
        ALL_DIM_NAME.add("custBaseRefWithEnable");
        ALL_DIM_NAME.add("neworgdeptstaff_treegrid");
        ALL_DIM_NAME.add("channelRef");
        ALL_DIM_NAME.add("channelRefWithEnabled");
        ALL_DIM_NAME.add("blineRef");
        ALL_DIM_NAME.add("seat_rev");
        ALL_DIM_NAME.add("Ccurrency");
        ALL_DIM_NAME.add("CcurrencyWithEnabled");
        ALL_DIM_NAME.add(SYNECLASSFY_REF_CODE);
        // Must stay in init. statistic and getPids dereference this map, so a call made before it
        // is built would fail.
        classField2DBFieldMap = BeanUtil.getClassField2DBFieldMap(Iseadjustb.class);
    }

    /**
     * Setter injection that keeps the typed mapper for the custom queries and also hands it to the
     * parent. That way inherited operations such as insertSelective and deleteBatch use the same
     * table mapping.
     */
    @Autowired
    public void setIseadjustbMapper(IseadjustbMapper iseadjustbMapper) {
        this.iseadjustbMapper = iseadjustbMapper;
        super.setGenericMapper(iseadjustbMapper);
    }

    /**
     * The override exists only to attach business-log metadata. The deletion itself is done
     * entirely by the parent implementation.
     */
    @Override
    @LogConfig(busiCode = "iseadjustb_deleteBatch", busiName = "分成调整单子表", operation = "分成调整单子表删除", templateId = "iseadjustb_deleteBatch")
    public int deleteBatch(List<Iseadjustb> list) {
        return super.deleteBatch(list);
    }

    /**
     * Deletes every detail row belonging to one parent document and returns the count reported by
     * the mapper.
     */
    public int deleteByPid(String pid) {
        return iseadjustbMapper.deleteByPid(pid);
    }

    /**
     * Adds business logging to single-row insert; the insert is done by the parent.
     */
    @Override
    @LogConfig(busiCode = "iseadjustb_insertSelective", busiName = "分成调整单子表", operation = "分成调整单子表添加", templateId = "iseadjustb_insertSelective")
    public Iseadjustb insertSelective(Iseadjustb entity) {
        return super.insertSelective(entity);
    }

    /**
     * Adds business logging to selective update; the update is done by the parent.
     */
    @Override
    @LogConfig(busiCode = "iseadjustb_updateSelective", busiName = "分成调整单子表", operation = "分成调整单子表修改", templateId = "iseadjustb_updateSelective")
    public Iseadjustb updateSelective(Iseadjustb entity) {
        return super.updateSelective(entity);
    }

    /**
     * Features the generic parent enables for this entity: enum i18n, union reference translation,
     * BPM and logical delete.
     */
    @Override
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.BPM, ServiceFeature.LOGICAL_DEL};
    }

    /**
     * Fills display names on entity rows for a template's extension columns. Enum columns are
     * translated at once, one column at a time. Columns with refInfo are grouped by refCode, with
     * an empty id list created per code, and then translated together in one batch by
     * translateExtRefForEntity.
     */
    public void translateExtColumnForEntity(List<Iseadjustb> data, String templateId) throws Exception {
        List<Map> extCols = extColumnService.getExtColsByPid(templateId);
        Map<String, List<String>> refCode2FieldMap = new HashMap<>();
        Map<String, List<String>> refCode2IdsMap = new HashMap<>();
        // Missing keys default to "", so a column without enumContent or refInfo is simply not
        // translated.
        for (Map extCol : extCols) {
            String fieldCode = extCol.getOrDefault("fieldCode", "").toString();
            String enumContent = extCol.getOrDefault("enumContent", "").toString();
            if (StrUtil.isNotEmpty(enumContent)) {
                translateExtEnumForEntity(data, enumContent, fieldCode);
            }
            String refInfo = extCol.getOrDefault("refInfo", "").toString();
            String refCode = extCol.getOrDefault("refCode", "").toString();
            // Only refInfo decides whether a column is a reference here; fieldType is not checked.
            // Two columns that share a refCode land in one list, so their ids are converted in a
            // single lookup.
            if (StrUtil.isNotEmpty(refInfo)) {
                List<String> fieldNames = refCode2FieldMap.get(refCode);
                if (fieldNames == null) {
                    fieldNames = new ArrayList<>();
                    refCode2FieldMap.put(refCode, fieldNames);
                }
                fieldNames.add(fieldCode);
                List<String> ids = refCode2IdsMap.get(refCode);
                if (ids == null) {
                    ids = new ArrayList<>();
                    refCode2IdsMap.put(refCode, ids);
                }
            }
        }
        // Called even when no reference column was found; in that case both maps are empty.
        translateExtRefForEntity(data, refCode2FieldMap, refCode2IdsMap);
    }

    /**
     * Translates one enum extension column on every row by reflection. For example, enumContent
     * "1,High;2,Low" with levels value "1" sets levelsName to "High". A value with no entry in the
     * map sets null.
     */
    private void translateExtEnumForEntity(List<Iseadjustb> data, String enumContent, String fieldCode) throws BusinessException, NoSuchFieldException {
        String setField = fieldCode + REF_FIELD_SUFFIX;
        Map<String, String> enumValue = buildEnumValueMap(enumContent, false);
        for (Iseadjustb adjustb : data) {
            // Class.getField sees only public fields, so both the field code and its "Name"
            // companion must be public fields of Iseadjustb. Otherwise NoSuchFieldException
            // propagates to the caller.
            String key = ReflectionUtils.getField(adjustb.getClass().getField(fieldCode), adjustb).toString();
            ReflectionUtils.setField(adjustb.getClass().getField(setField), adjustb, enumValue.get(key));
        }
    }

    /**
     * Parses enumContent of the form "code,label;code,label". Empty segments, such as the one
     * after a trailing ";", are skipped. Any other segment that does not split into exactly two
     * comma parts raises UserEndException. isImport flips the direction: "Y,Yes;N,No" gives
     * {Y→Yes, N→No} for display and {Yes→Y, No→N} for import. The result is a HashMap, so
     * iteration order is not the configured order.
     */
    private Map<String, String> buildEnumValueMap(String enumContent, boolean isImport) throws BusinessException {
        Map<String, String> enumValue = new HashMap<>();
        String[] enumItems = enumContent.split(";");
        for (String enumItem : enumItems) {
            if (StrUtil.isEmpty(enumItem)) {
                continue;
            }
            String[] enumKv = enumItem.split(",");
            // A label that itself contains a comma also splits into more than two parts and is
            // rejected.
            if (enumKv.length != 2) {
                throw new UserEndException("当前调整场景对应模板的扩展字段枚举值配置有误,请重新配置");
            }
            if (isImport) {
                enumValue.put(enumKv[1], enumKv[0]);
            } else {
                enumValue.put(enumKv[0], enumKv[1]);
            }
        }
        return enumValue;
    }

    /**
     * Runs in three passes. First it appends every row's id for each reference field into the list
     * for its refCode (duplicates are kept). Then it resolves all ids per refCode in one
     * RefIdToNameUtil call and builds refpk → display-name maps. Finally it writes each name to
     * the field's "Name" companion on every row.
     */
    private void translateExtRefForEntity(List<Iseadjustb> data, Map<String, List<String>> refCode2fieldMap, Map<String, List<String>> refCode2IdMap) throws NoSuchFieldException {
        for (String refCode : refCode2fieldMap.keySet()) {
            List<String> getFieldNames = refCode2fieldMap.get(refCode);
            for (String getField : getFieldNames) {
                for (Iseadjustb adjustB : data) {
                    String id = ReflectionUtils.getField(adjustB.getClass().getField(getField), adjustB).toString();
                    refCode2IdMap.get(refCode).add(id);
                }
            }
        }
        Map<String, Map<String, String>> allIdRefNameMaps = new HashMap<>();
        // Takes refCode → ids and returns refCode → list of reference rows, so the number of
        // lookups grows with the number of distinct reference codes, not with the number of rows.
        Map<String, List<Map<String, Object>>> allIdRefDataMaps = RefIdToNameUtil.convertIdToName(refCode2IdMap);//批量把参照id转换为name
        if (allIdRefDataMaps != null && allIdRefDataMaps.size() > 0) {
            for (Map.Entry<String, List<Map<String, Object>>> entry : allIdRefDataMaps.entrySet()) {
                //k=参照code,v=参照数据集合
                String refCode = entry.getKey();
                RefParamConfig refParamConfig = RefCommonUtil.getRefParamConfig(refCode);
                Map<String, String> idRefNameMap = new HashMap<>();
                for (Map<String, Object> refData : entry.getValue()) {
                    // "refpk" holds the id. The column holding the display name differs per
                    // reference and comes from that reference's RefParamConfig.
                    idRefNameMap.put((String) refData.get("refpk"), (String) refData.get(refParamConfig.getRefname()));
                }
                allIdRefNameMaps.put(refCode, idRefNameMap);
            }
        }
        for (String refCode : refCode2fieldMap.keySet()) {
            List<String> getFieldNames = refCode2fieldMap.get(refCode);
            for (String getField : getFieldNames) {
                String setField = getField + REF_FIELD_SUFFIX;
                for (Iseadjustb adjustB : data) {
                    String id = ReflectionUtils.getField(adjustB.getClass().getField(getField), adjustB).toString();
                    // An id the lookup did not return yields null, so the companion field is set
                    // to null.
                    String refName = allIdRefNameMaps.get(refCode).get(id);
                    ReflectionUtils.setField(adjustB.getClass().getField(setField), adjustB, refName);
                }
            }
        }

    }

    /**
     * Map-based counterpart used by statistic. It returns early when there is no data or the
     * template has no extension columns. Three column kinds are handled: any column with
     * enumContent, "ref" columns with refInfo (ids gathered into sets so each id is looked up
     * once), and "qttemplate" columns grouped by their template code in refInfo.
     */
    public void translateExtColumnForMap(List<Map> data, String templateId) throws Exception {
        if (data == null || data.size() <= 0) {
            return;
        }
        List<Map> extCols = extColumnService.getExtColsByPid(templateId);
        if (extCols == null || extCols.size() <= 0) {
            return;
        }
        Map<String, List<String>> refCode2FieldMap = new HashMap<>();
        Map<String, Set<String>> refCode2IdsMap = new HashMap<>();
        Map<String, List<String>> templateCode2FieldMap = new HashMap<>();
        Map<String, List<String>> templateCode2IdsMap = new HashMap<>();
        for (Map extCol : extCols) {
            String fieldCode = extCol.getOrDefault("fieldCode", "").toString();
            String enumContent = extCol.getOrDefault("enumContent", "").toString();
            // The enum translation runs for any column that has enumContent, whatever its
            // fieldType, and it runs inside the loop before the reference batches are built.
            if (StrUtil.isNotEmpty(enumContent)) {
                translateExtEnumForMap(data, enumContent, fieldCode);
            }
            String refInfo = extCol.getOrDefault("refInfo", "").toString();
            String refCode = extCol.getOrDefault("refCode", "").toString();
            String type = extCol.getOrDefault("fieldType", "").toString();
            // Unlike the entity version, a reference column must also have fieldType "ref";
            // refInfo alone is not enough.
            if (DTYPE_REF_CODE.equals(type) && StrUtil.isNotEmpty(refInfo)) {
                List<String> fieldNames = refCode2FieldMap.get(refCode);
                if (fieldNames == null) {
                    fieldNames = new ArrayList<>();
                    refCode2FieldMap.put(refCode, fieldNames);
                }
                fieldNames.add(fieldCode);
                Set<String> ids = refCode2IdsMap.get(refCode);
                if (ids == null) {
                    ids = new HashSet<>();
                    refCode2IdsMap.put(refCode, ids);
                }
            }
            // Query-template fields are grouped under refInfo, which holds the template code that
            // getQtConfig expects.
            if (DTYPE_QTTEMPLATE_CODE.equals(type) && StrUtil.isNotEmpty(refInfo)) {
                List<String> fieldNames = templateCode2FieldMap.get(refInfo);
                if (fieldNames == null) {
                    fieldNames = new ArrayList<>();
                    templateCode2FieldMap.put(refInfo, fieldNames);
                }
                fieldNames.add(fieldCode);
                List<String> ids = templateCode2IdsMap.get(refCode);
                if (ids == null) {
                    ids = new ArrayList<>();
                    templateCode2IdsMap.put(refCode, ids);
                }
            }
        }
        // Reference translation is skipped entirely when no "ref" column was found, which avoids
        // an empty converter call.
        if (!refCode2IdsMap.isEmpty() && !refCode2FieldMap.isEmpty()) {
            translateExtRefForMap(data, refCode2FieldMap, refCode2IdsMap);
        }
        // Stops here when no query-template column exists. Otherwise translateExtQtForMap walks
        // the template-code-to-field groups.
        if (templateCode2FieldMap.isEmpty() && templateCode2IdsMap.isEmpty()) {
            return;
        }
        translateExtQtForMap(data, templateCode2FieldMap, templateCode2IdsMap);
    }

    /**
     * Map version of the enum translation. A row lacking the field looks up "" and receives a null
     * name, because buildEnumValueMap never stores an empty code.
     */
    private void translateExtEnumForMap(List<Map> data, String enumContent, String fieldCode) throws BusinessException, NoSuchFieldException {
        String setField = fieldCode + REF_FIELD_SUFFIX;
        Map<String, String> enumValue = buildEnumValueMap(enumContent, false);
        for (Map adjustb : data) {
            String key = adjustb.getOrDefault(fieldCode, "").toString();
            adjustb.put(setField, enumValue.get(key));
        }
    }

    /**
     * Resolves reference ids for map rows. Ids go into a set, so duplicates across rows and fields
     * collapse before the batch lookup. For each refCode, the resolved rows become refpk → name,
     * and each row gets field + "Name".
     */
    private void translateExtRefForMap(List<Map> data, Map<String, List<String>> refCode2fieldMap, Map<String, Set<String>> refCode2IdMap) throws NoSuchFieldException {
        for (String refCode : refCode2fieldMap.keySet()) {
            List<String> getFieldNames = refCode2fieldMap.get(refCode);
            for (String getField : getFieldNames) {
                for (Map adjustB : data) {
                    // A row without the field contributes "" to the id set, and that empty id is
                    // sent to the converter as well.
                    String id = adjustB.getOrDefault(getField, "").toString();
                    refCode2IdMap.get(refCode).add(id);
                }
            }
        }
        Map<String, Map<String, String>> allIdRefNameMaps = new HashMap<>();
        // The converter takes lists, so each id set is copied into a list under the same refCode.
        Map<String, List<String>> tempRefCode2IdMap = new HashMap<>();
        for (String key : refCode2IdMap.keySet()) {
            Set<String> ids = refCode2IdMap.get(key);
            tempRefCode2IdMap.put(key, new ArrayList<>(ids));
        }
        Map<String, List<Map<String, Object>>> allIdRefDataMaps = RefIdToNameUtil.convertIdToName(tempRefCode2IdMap);//批量把参照id转换为name
        if (allIdRefDataMaps != null && allIdRefDataMaps.size() > 0) {
            for (Map.Entry<String, List<Map<String, Object>>> entry : allIdRefDataMaps.entrySet()) {
                //k=参照code,v=参照数据集合
                String refCode = entry.getKey();
                List<Map<String, Object>> values = entry.getValue();
                Map<String, String> idRefNameMap = new HashMap<>();
                String refname = "";
                // When the converter returns no rows for a code, the full reference data is loaded
                // instead and its "refname" column is used. The entry is also replaced so that
                // later readers of allIdRefDataMaps see the loaded rows.
                if (CollectionUtil.isEmpty(values)) {
                    List<Map<String, Object>> refData = businessService.getAllRefData(refCode);
                    if (refData != null && refData.size() > 0) {
                        refname = "refname";
                        entry.setValue(refData);
                        values = refData;
                    }
                }
                // The name column comes from the reference configuration only when the fallback
                // above did not run or found nothing.
                if (StrUtil.isEmpty(refname)) {
                    RefParamConfig refParamConfig = RefCommonUtil.getRefParamConfig(refCode);
                    refname = refParamConfig.getRefname();
                }
                for (Map<String, Object> refData : values) {
                    // refname is reassigned from the previous call's result. Once
                    // checkAndReplaceRefName swaps the column for one row, the next rows start
                    // from the swapped name.
                    refname = businessService.checkAndReplaceRefName(refname, refData);
                    idRefNameMap.put((String) refData.get("refpk"), (String) refData.get(refname));
                }
                allIdRefNameMaps.put(refCode, idRefNameMap);
            }
        }
        // Write-back pass. Every row gets a "Name" entry for every reference field, and ids that
        // were not found map to null.
        for (String refCode : refCode2fieldMap.keySet()) {
            List<String> getFieldNames = refCode2fieldMap.get(refCode);
            for (String getField : getFieldNames) {
                String setField = getField + REF_FIELD_SUFFIX;
                for (Map adjustB : data) {
                    String id = adjustB.getOrDefault(getField, "").toString();
                    String refName = allIdRefNameMaps.get(refCode).get(id);
                    adjustB.put(setField, refName);
                }
            }
        }

    }

    /**
     * For each query-template code, loads its config (url, id field, name field) and the full id →
     * name data. It then writes field + "Name" for every row and every field grouped under that
     * code. Codes with no config or no data are skipped, so their rows get no "Name" key.
     */
    private void translateExtQtForMap(List<Map> data, Map<String, List<String>> templateCode2FieldMap, Map<String, List<String>> templateCode2IdsMap) {
        for (String code : templateCode2FieldMap.keySet()) {
            Map<String, String> qtConfig = getQtConfig(code);
            if (qtConfig == null) {
                continue;
            }
            Map<String, String> qtId2Name = getQtData(qtConfig);
            if (qtId2Name == null) {
                continue;
            }
            // The field list is fetched per row, but it depends only on the template code, so each
            // row receives the same set of names.
            for (Map item : data) {
                List<String> fields = templateCode2FieldMap.get(code);
                for (String field : fields) {
                    // The value is cast to String, so query-template fields must hold strings; a
                    // missing field becomes "".
                    String id = (String) item.getOrDefault(field, "");
                    String name = getQtTempName(id, qtId2Name);
                    item.put(field + REF_FIELD_SUFFIX, name);
                }
            }
        }
    }

    /**
     * Translates a comma-separated id list piece by piece and joins the names with commas. For
     * example, "a,b" with {a→X, b→Y} gives "X,Y". A single id is looked up directly.
     */
    private String getQtTempName(String id, Map<String, String> qtId2Name) {
        if (id.contains(",")) {
            String[] ids = id.split(",");
            StringBuilder names = new StringBuilder();
            for (String item : ids) {
                String name = qtId2Name.get(item);
                names.append(name).append(",");
            }
            // Drops the comma appended after the last name.
            names.deleteCharAt(names.length() - 1);
            return names.toString();
        } else {
            return qtId2Name.get(id);
        }
    }

    /**
     * Builds the body of a query-template sheet for export as rows of the form {"name": value},
     * one per template entry. A missing config or missing data gives an empty list, so the sheet
     * keeps only its header row.
     */
    private List<Map<String, Object>> getQtTempData(String templateCode) {
        Map<String, String> qtConfig = getQtConfig(templateCode);
        Map<String, String> qtData = qtConfig == null ? null : getQtData(qtConfig);
        List<Map<String, Object>> res = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(qtData)) {
            for (String name : qtData.values()) {
                Map<String, Object> value = new HashMap<>();
                value.put("name", name);
                res.add(value);
            }
        }
        return res;
    }

    /**
     * 返回 template.id-template.name的map
     */
    private Map<String, String> getQtData(Map<String, String> qtConfig) {
        // Loads a query template's data through the configured url and maps each item's id-field
        // value to its name-field value. It returns null when the array is empty or null. It also
        // returns null, after logging, when reading an item throws, for example when an item is
        // not a map or a value is not a string.
        String url = qtConfig.get("url");
        String id = qtConfig.get("idField");
        String name = qtConfig.get("nameField");
        JSONArray jsonArray = datamapService.queryTemplateData(url);
        try {
            if (jsonArray != null && jsonArray.size() > 0) {
                // Sized at twice the item count so that the map does not resize while it is
                // filled.
                Map<String, String> id2Name = new HashMap<>(jsonArray.size() * 2);
                jsonArray.forEach(item -> {
                    String idVlaue = (String) ((Map) item).get(id);
                    String nameVlaue = (String) ((Map) item).get(name);
                    // Duplicate ids keep the last item's name.
                    id2Name.put(idVlaue, nameVlaue);
                });
                return id2Name;
            } else {
                return null;
            }
        } catch (Exception e) {
            logger.error("解析查询模板数据失败，原因：", e);
            return null;
        }
    }

    /**
     * Turns the template's field rows into a small config. url comes from the first row
     * (putIfAbsent). nameField and idField come from rows flagged "Y" in ISNAME and ISID, and a
     * later flagged row overrides an earlier one. It returns null when the template has no rows.
     */
    private Map<String, String> getQtConfig(String code) {
        //  返回查询模板的url、id字段与name字段
        List<Map<String, String>> data = datamapService.queryCoreTemplateInfo(code);
        if (CollectionUtil.isNotEmpty(data)) {
            Map<String, String> qtConfig = new HashMap<>();
            for (Map<String, String> item : data) {
                String url = item.get("URL");
                String fieldCode = item.get("FIELD_CODE");
                qtConfig.putIfAbsent("url", url);
                String isName = item.get("ISNAME");
                String isId = item.get("ISID");
                if ("Y".equals(isName)) {
                    qtConfig.put("nameField", fieldCode);
                }
                if ("Y".equals(isId)) {
                    qtConfig.put("idField", fieldCode);
                }
            }
            return qtConfig;
        }
        return null;
    }

    /**
     * 循环获取空ID
     */
    protected List<Iseadjustb> getPrepared4Insert(List<Iseadjustb> listEntity) {
        // Fills the generated id and the audit fields on rows about to be inserted. Blank or null
        // ids get a generated id. Both create and modify times are copied from ts, so preSetTs
        // must run first or the times are null. Both users are set to the current invocation user.
        for (int i = listEntity.size() - 1; i >= 0; i--) {
            Iseadjustb entity = listEntity.get(i);
            if (entity.getId() == null || StrUtil.isBlankIfStr(entity.getId())) {
                if (entity.getId() == null || StrUtil.isBlankIfStr(entity.getId())) {
                    Serializable id = GeneratorManager.generateID(entity);
                    entity.setId(id);
                }
            }
            String ts = entity.getTs();
            //设置创建时间
            entity.setCreateTime(ts);
            entity.setCreateUser(InvocationInfoProxy.getUserid());
            //设置修改时间
            entity.setLastModified(ts);
            entity.setLastModifyUser(InvocationInfoProxy.getUserid());
        }
        return listEntity;
    }

    /**
     * 设置TS
     */
    private void preSetTs(List<Iseadjustb> listEntity) {
        // Gives each row a distinct timestamp string in the format "yyyy-MM-dd HH:mm:ss SSS".
        // Starting from now, it adds one millisecond per row while walking from the last row to
        // the first. For example, with three rows at time T, row 2 gets T+1ms, row 1 gets T+2ms
        // and row 0 gets T+3ms, so earlier rows carry later timestamps.
        Date dt = DateTool.getNow();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        for (int i = listEntity.size() - 1; i >= 0; i--) {
            Calendar newTime = Calendar.getInstance();
            newTime.setTime(dt);
            newTime.add(Calendar.MILLISECOND, 1);
            dt = newTime.getTime();
            String ts = sdf.format(newTime.getTime());
            listEntity.get(i).setTs(ts);
        }
    }

    /**
     * Splits the list by id. A non-null row with a null id is collected for one batch insert.
     * Every other element goes through save one at a time, and that includes a row whose id is a
     * blank string.
     */
    @Override
    public void saveBatch(List<Iseadjustb> listEntity) {
        List<Iseadjustb> insertList = new ArrayList<>();//批量新增
        for (int i = 0; i < listEntity.size(); i++) {
            if (listEntity.get(i) != null && listEntity.get(i).getId() == null) {
                insertList.add(listEntity.get(i));//新增数据
            } else {
                this.save(listEntity.get(i));//修改数据
            }
        }

        if (insertList.size() > 0) {
            //插入前设置ts
            this.preSetTs(insertList);
            // The order matters: preSetTs sets ts, getPrepared4Insert copies ts into the audit
            // fields and assigns ids, and only then does batchSave write the rows.
            this.getPrepared4Insert(insertList);//填充主键以及公共字段
            this.batchSave(insertList);//批量保存
        }
    }

    /**
     * Null or empty lists are ignored. Otherwise the rows are inserted through the project's batch
     * helper using the mapper's insertBatch, rather than one insertSelective per row.
     */
    public void batchSave(List<Iseadjustb> listEntity) {
        if (listEntity == null || listEntity.size() == 0) {
            return;
        }
        MybatisBatchUtils.batchInsertList(listEntity, IseadjustbMapper.class, (list, mapper) -> mapper.insertBatch(list));
    }

    /**
     * Aggregates a parent's detail rows for display. A column that is flagged isStatisticField "Y"
     * and has type "number" is summed; every other configured column is grouped. Field codes
     * become column names via classField2DBFieldMap. Without any usable column the result is
     * empty. The grouped beans are then turned into maps and translated in three steps:
     * references, i18n enums, then extension columns.
     */
    public List<Map> statistic(List<Map> statisticFields, String pid, String templateId, boolean needAuth, List<Map> sortMap) throws Exception {
        List<String> sumFields = new ArrayList<>();//求和字段
        List<String> groupByFields = new ArrayList<>();//分组字段
        List<String> orderByFields = new ArrayList<>();//排序字段
        List<String> allFields = new ArrayList<>();//全部字段
        for (Map statisticCol : statisticFields) {
            String fieldName = statisticCol.getOrDefault("fieldCode", "").toString();//字段名称 java命名规范
            String fieldType = statisticCol.getOrDefault("fieldType", "").toString();//字段类型 文本/下拉单选/参照/数字/日期
            String isStatisticField = statisticCol.getOrDefault("isStatisticField", "").toString();//是否统计字段，Y/N
            if (StrUtil.isEmpty(fieldName)) {
                continue;
            }
            allFields.add(fieldName);
            // A field code with no database column maps to "", and that empty name is still added
            // to the sum or group list.
            String dbFieldName = classField2DBFieldMap.getOrDefault(fieldName, "");//转成下划线命名
            if ("Y".equals(isStatisticField) && "number".equals(fieldType)) {
                sumFields.add(dbFieldName);
            } else {
                groupByFields.add(dbFieldName);
            }
        }
        List<Iseadjustb> data = null;
        if (sumFields.size() == 0 && groupByFields.size() == 0) {
            return new ArrayList<>();
        } else {
            String userid = InvocationInfoProxy.getUserid();
            Set<String> ccData = null;
            // With needAuth, the query is limited to the cost centers returned for "costcenterRef"
            // and the current user. Without it, ccData stays null.
            if (needAuth) {//需要进行数据鉴权
                ccData = queryWithAuthService.getAuthData("costcenterRef", userid);
            }
            // sortMap must not be null. Each entry maps a field code to a direction: a blank
            // direction adds the bare column, "asc"/"desc" in any case adds "column direction",
            // and any other direction is dropped. For example, {inPeriod: "DESC"} becomes the
            // column of inPeriod followed by " DESC".
            if (sortMap.size() > 0) {
                for (Map<String, String> sort : sortMap) {
                    for (String key : sort.keySet()) {
                        String dbFieldName = classField2DBFieldMap.getOrDefault(key, "");
                        Object sortValue = sort.get(key);
                        String direction = sortValue == null ? "" : sortValue.toString().trim();
                        if (StrUtil.isEmpty(direction)) {
                            orderByFields.add(dbFieldName);
                        } else if ("asc".equalsIgnoreCase(direction) || "desc".equalsIgnoreCase(direction)) {
                            orderByFields.add(dbFieldName + " " + direction);
                        }
                    }
                }
            }
            data = iseadjustbMapper.statistic(sumFields, groupByFields, pid, ccData, orderByFields);
        }

        List<Map> res = new ArrayList<>();
        if (data == null || data.size() == 0) {
            return res;
        }
        for (Iseadjustb iseadjustb : data) {
            // Keys stay as Java property names (no underscore conversion) and null-valued
            // properties are left out. Later translation steps therefore see only the fields that
            // carry values.
            Map<String, Object> map = cn.hutool.core.bean.BeanUtil.beanToMap(iseadjustb, false, true);
            res.add(map);
        }
        //这里根据group对于字段进行特字段名与id的转换
        ParamProcessResult processResult = buildParamProcessResult(res, allFields);
        // Every configured field, summed or grouped, is passed as a group field, so
        // SearchParamUtil translates reference ids to names for all of them on the Iseadjustb
        // model.
        SearchParamUtil.processSelectList(res, processResult, refBaseCommonMapper);
        //业务翻译
        EnumValueUtils.i18nEnumMapKeyToValue(res, Iseadjustb.class);
        translateExtColumnForMap(res, templateId);

        return res;
    }

    private ParamProcessResult buildParamProcessResult(List<Map> res, List<String> allField) {
        // Wraps the field list and a stat model for Iseadjustb in the shape
        // SearchParamUtil.processSelectList expects. The res argument is not read here.
        ParamProcessResult ppr = new ParamProcessResult();
        StatModel statModel = new StatModel();
        statModel.setCode("分成调整单");
        statModel.setmClass(Iseadjustb.class);
        ppr.setGroupFields(allField);
        ppr.setStateModel(statModel);
        return ppr;
    }

    /**
     * 获取子表的pid
     */
    public Set<String> getPids(List<Map> subWhereParams) {
        // Turns client conditions into a where-clause string and asks the mapper for the parent
        // ids of matching rows. Keys unknown to classField2DBFieldMap and empty values are
        // skipped. EQ adds "=", IN adds "in", and any other condition adds no operator. Values are
        // single-quoted with embedded quotes doubled. For example, key inPeriod, value A'B and
        // condition EQ give "<column> = 'A''B'and ". With no usable condition, an empty set is
        // returned without a query.
        Set<String> pids = new HashSet<>();
        //转下划线的字段名
        StringBuilder whereParam = new StringBuilder();
        for (Map where : subWhereParams) {
            String key = classField2DBFieldMap.get(where.getOrDefault("key", ""));
            if (StrUtil.isEmpty(key)) {
                continue;
            }
            String value = where.getOrDefault("value", "").toString();
            String condition = where.getOrDefault("condition", "").toString();
            if (StrUtil.isEmpty(key) || StrUtil.isEmpty(value)) {
                continue;
            }
            whereParam.append(key).append(" ");
            switch (condition) {
                case "EQ":
                    whereParam.append("=").append(" ");
                    break;
                case "IN":
                    whereParam.append("in").append(" ");
                    break;
                default:

            }
            whereParam.append("'").append(value.replace("'", "''")).append("'").append("and ");
        }
        if (whereParam.length() != 0) {
            pids = iseadjustbMapper.findPidsByConditions(whereParam.toString());
        }
        return pids;
    }

    /**
     * Builds the export workbook as a list of sheets, each sheet a list of row maps whose first
     * row is a header. Fixed columns add one reference sheet per distinct refCode. Then come the
     * business-type/factor mapping sheet and, if a classify column was seen, the classify sheet.
     * Extension columns add reference, enum and query-template sheets. Finally the main sheet is
     * inserted at position 0.
     */
    public List<List<Map<String, Object>>> getExportData(List<Map> fixedColumn, List<Map> extendColumn, String splitType) throws Exception {
        List<List<Map<String, Object>>> data = new LinkedList<>();
        Set<String> visited = new HashSet<>();
        List<Map<String, Object>> mainSheet = new ArrayList<>();//主sheet页
        boolean isSyneTemplate = false;
        // Collects the decorated column labels keyed by their column index as a string.
        Map<String, Object> mainRow = new LinkedHashMap<>();
        Map<String, Object> refSheetHead = new LinkedHashMap<>();
        refSheetHead.put("code", "编码");
        refSheetHead.put("name", "名称");
        Map<String, Object> qtTempSheetHead = new LinkedHashMap<>();
        qtTempSheetHead.put("name", "名称");
        //查询可用的业务类型-要素映射表
        List<LinkedHashMap<String, Object>> tempBusiFactorRef = null;
        // With factor filtering on, splitType "1" selects one mapping query and any other value
        // selects the second one. With filtering off, a third query returns the unfiltered
        // mapping.
        if (needFilterFactor()) {
            tempBusiFactorRef = "1".equals(splitType) ? iseadjustbMapper.findBusiFactorA() : iseadjustbMapper.findBusiFactorB();
        } else {
            tempBusiFactorRef = iseadjustbMapper.findBusiFactor();
        }
        List<Map<String, Object>> busiFactorRef = new ArrayList<>();
        if (tempBusiFactorRef != null) {
            for (Map<String, Object> item : tempBusiFactorRef) {
                // Keys are upper-cased so that the rows line up with the BUSITYPECODE/…/FACTORNAME
                // header keys added below.
                Map<String, Object> upperKeys = FrmMapUtil.upperKeys(item);
                busiFactorRef.add(upperKeys);
            }
        }

        //查询可用的要素与业务类型
        List<Map<String, Object>> busiTypeRef = iseadjustbMapper.findbusiType();
        // Business-type and product data are loaded once before the loop and reused by any column
        // whose label names them.
        List<Map<String, Object>> productRef = iseadjustbMapper.findproduct();
        int startIndex = 0;
        for (Map fixedCol : fixedColumn) {
            String fieldName = fixedCol.getOrDefault("fieldName", "").toString();//字段名称
            String fieldType = fixedCol.getOrDefault("fieldType", "").toString();//字段类型 文本/下拉单选/参照/数字/日期
            String isRequired = fixedCol.getOrDefault("isRequired", "").toString();
            String isEnable = fixedCol.getOrDefault("is_enable", "").toString();
            //跳过无名称或未启用的字段
            if (StrUtil.isEmpty(fieldName) || "N".equals(isEnable)) {
                continue;
            }
            // Required columns get a leading "*" and enum columns get a yes/no suffix. The later
            // contains checks run on this decorated label, which still includes the original text.
            if (AdjustcustomizefixedEnum.ISREQUIRED_Y.getCode().equals(isRequired)) {
                fieldName = "*" + fieldName;
            }
            if (StrUtil.isNotEmpty(fieldType) && DTYPE_ENUM_CODE.equals(fieldType)) {
                fieldName += "(是/否)";
            }
            mainRow.put(String.valueOf(startIndex), fieldName);
            startIndex++;
            String refCode = fixedCol.getOrDefault("refCode", "").toString();//参照code
            String fieldCode = fixedCol.getOrDefault("fieldCode", "").toString();//字段code
            // Besides columns without a reference and references already emitted, columns whose
            // field code is in SecmaConst.EXCLUDE_DIM get no sheet either. Checking visited first
            // means two columns sharing one refCode produce only one sheet.
            if (StrUtil.isEmpty(refCode) || visited.contains(refCode) || SecmaConst.EXCLUDE_DIM.contains(fieldCode)) {
                continue;//扩展字段没有参照 或 参照当前已经加入excel了
            }
            if (SYNECLASSFY_REF_CODE.equals(refCode)) {
                isSyneTemplate = true;
            }
            // The refCode is marked visited before the label branches. A project column therefore
            // uses up its code even though it adds no sheet.
            visited.add(refCode);
            //数据
            List<Map<String, Object>> refDataSheet = new ArrayList<>();
            //添加表头
            refDataSheet.add(refSheetHead);
            // Branch order decides the sheet content. A label containing the factor text takes the
            // factor branch, even if it also mentions business type, product or project.
            if (fieldName.contains("要素")) {
                //要素因为是实时进行匹配，所以需要进行单独翻译处理
                List<Map<String, Object>> refData = getTemplateFactorData(splitType);
                // Factor data depends on the filter switch and on splitType; see
                // getTemplateFactorData.
                refDataSheet.addAll(refData);
            } else if (fieldName.contains("业务类型")) {
                //业务类型进行单独翻译处理
                refDataSheet.addAll(busiTypeRef);
            } else if (fieldName.contains("产品")) {
                //产品进行单独翻译处理
                refDataSheet.addAll(productRef);
            } else if (fieldName.contains("项目")) {
                continue;
            } else {
                // Any other reference is loaded in full and reshaped for the template. If loading
                // fails, the error is logged and the sheet is still added with only its header
                // row.
                try {
                    List<Map<String, Object>> tempData = businessService.getAllRefData(refCode);
                    List<Map<String, Object>> refdata = RefUtils.processRefDataForTemplate(tempData);
                    refDataSheet.addAll(refdata);
                } catch (Exception e) {
                    logger.error("获取参照" + refCode + "出错", e);
                }
            }
            //组装数据
            data.add(new ArrayList<>(refDataSheet));
        }
        //业务类型-要素映射 页签处理
        List<Map<String, Object>> busiFactorSheet = new ArrayList<>();
        Map<String, Object> busiFactorHead = new LinkedHashMap<>();
        busiFactorHead.put("BUSITYPECODE", "业务类型编码");
        busiFactorHead.put("BUSITYPENAME", "业务类型名称");
        busiFactorHead.put("FACTORCODE", "要素编码");
        busiFactorHead.put("FACTORNAME", "要素名称");
        busiFactorSheet.add(busiFactorHead);
        busiFactorSheet.addAll(busiFactorRef);
        // The mapping sheet is always added, even when no mapping rows were found.
        data.add(busiFactorSheet);
        //协同小类对应数据查询
        if (isSyneTemplate) {
            // Added only when a fixed column uses the classify reference code, matching the
            // optional header in getCnEnHeaders.
            List<Map<String, Object>> refData = getSyneclassifyRefData();
            data.add(refData);
        }
        // Extension columns are added to the main header after the fixed ones. Only "ref" and
        // "enum" columns not excluded by EXCLUDE_DIM_REF get a code/name sheet, and "qttemplate"
        // columns get a one-column name sheet.
        for (Map extCol : extendColumn) {
            String displayName = extCol.getOrDefault("displayName", "").toString();//字段名称
            String templateCode = extCol.getOrDefault("refInfo", "").toString();//查询模板编码
            String fieldType = extCol.getOrDefault("fieldType", "").toString();//字段类型 文本/下拉单选/参照/数字/日期
            if (StrUtil.isEmpty(displayName)) {
                continue;
            }
            // startIndex is increased before the label is stored, so extension labels continue the
            // numbering from the fixed columns.
            startIndex++;
            String refCode = extCol.getOrDefault("refCode", "").toString();//参照code
            String enumContent = extCol.getOrDefault("enumContent", "").toString();//枚举内容
            if (DTYPE_ENUM_CODE.equals(fieldType)) {
                // Enum labels list their options, for example "Level(High/Low)", built from the
                // import-direction map.
                displayName = buildEnumTableHeader(displayName, enumContent);
            }
            if ("Y".equals(extCol.getOrDefault("isRequired", "").toString())) {
                displayName = "*" + displayName;
            }
            mainRow.put(String.valueOf(startIndex), displayName);
            if ((DTYPE_REF_CODE.equals(fieldType) || DTYPE_ENUM_CODE.equals(fieldType)) && !SecmaConst.EXCLUDE_DIM_REF.contains(refCode)) {
                List<Map<String, Object>> refDataSheet = new ArrayList<>();
                //添加表头
                refDataSheet.add(refSheetHead);
                //存在参照
                if (StrUtil.isNotEmpty(refCode) && !visited.contains(refCode)) {
                    // A non-empty, unvisited refCode wins over enumContent. A load failure logs
                    // only the message and still adds a header-only sheet. A reference already
                    // emitted, with no enumContent, adds nothing.
                    try {
                        visited.add(refCode);
                        List<Map<String, Object>> temp = businessService.getAllRefData(refCode);
                        List<Map<String, Object>> refData = RefUtils.processRefDataForTemplate(temp);
                        refDataSheet.addAll(refData);
                    } catch (Exception e) {
                        logger.error(e.getMessage());
                    }
                    //组装数据
                    data.add(new ArrayList<>(refDataSheet));
                } else if (StrUtil.isNotEmpty(enumContent)) {
                    //存在枚举
                    Map<String, String> enumValueMap = buildEnumValueMap(enumContent, false);
                    // Enum sheet rows are code → label pairs in HashMap order, not the configured
                    // order.
                    for (Map.Entry<String, String> enumValue : enumValueMap.entrySet()) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("code", enumValue.getKey());
                        item.put("name", enumValue.getValue());
                        refDataSheet.add(item);
                    }
                    //组装数据
                    data.add(new ArrayList<>(refDataSheet));
                }
            }
            // A template code shares the visited set with reference codes, so each distinct
            // template code yields one name sheet.
            if (DTYPE_QTTEMPLATE_CODE.equals(fieldType) && StrUtil.isNotEmpty(templateCode) && !visited.contains(templateCode)) {
                List<Map<String, Object>> templateSheet = new ArrayList<>();
                templateSheet.add(qtTempSheetHead);
                List<Map<String, Object>> templateData = getQtTempData(templateCode);
                templateSheet.addAll(templateData);
                visited.add(templateCode);
                data.add(new ArrayList<>(templateSheet));
            }
        }
        // The main sheet goes in first position, ahead of every reference and mapping sheet added
        // above.
        data.add(0, mainSheet);
        return data;
    }

    /**
     * Picks the factor reference code. Without filtering it is "factorAsoaRefForExport". With
     * filtering, a splitType equal to the SPLITTYPE_1 code selects "iseFactorAsoaRefWithEnable"
     * and any other value selects "eseFactorAsoaRefWithEnable". All rows of the chosen reference
     * are returned.
     */
    private List<Map<String, Object>> getTemplateFactorData(String splitType) {
        String refCode = "factorAsoaRefForExport";
        if (needFilterFactor()) {
            refCode = AdjustcustomizeEnum.SPLITTYPE_1.getCode().equals(splitType) ? "iseFactorAsoaRefWithEnable" : "eseFactorAsoaRefWithEnable";
        }
        List<Map<String, Object>> refData = businessService.getAllRefData(refCode);
        return refData;
    }

    /**
     * Reads the system parameter on every call, so changes take effect without a restart. Only
     * exactly "Y" returns true.
     */
    public boolean needFilterFactor() {
        String value = paramSetService.getSysValueByCode(FACTOR_REF_SYSTEM_CODE);
        return "Y".equals(value);
    }

    /**
     * 获取表头 中文与英文
     *
     * @param fixedColumns  固定字段信息
     * @param extendColumns 扩展字段
     */
    public Map<String, List<List<String>>> getCnEnHeaders(List<Map> fixedColumns, List<Map> extendColumns) throws Exception {
        // Builds parallel Chinese and English header rows for every sheet and returns them under
        // "cnHeader" and "enHeader". Index 0 is the main sheet, and each label is appended
        // together with its field code, so both main rows always have the same length. Reference,
        // mapping, classify and query-template sheets follow the same order as getExportData.
        Map<String, List<List<String>>> headerMap = new HashMap<>();
        boolean isSyneTemplate = false;
        Set<String> visited = new HashSet<>();
        List<List<String>> cnHeaders = new ArrayList<>();
        List<List<String>> enHeaders = new ArrayList<>();

        //主sheet页
        List<String> mainCnHeaders = new ArrayList<>();
        cnHeaders.add(mainCnHeaders);
        List<String> mainEnHeaders = new ArrayList<>();
        enHeaders.add(mainEnHeaders);

        //被引用的sheet页固定表头
        List<String> refCnHeader = new ArrayList<>();
        // Shared code/name header for reference sheets. Each sheet gets its own copy so that the
        // sheets never share one list.
        refCnHeader.add("编码");
        refCnHeader.add("名称");
        List<String> refEnHeader = new ArrayList<>();
        refEnHeader.add("code");
        refEnHeader.add("name");
        for (Map fixedCol : fixedColumns) {
            String fieldName = fixedCol.getOrDefault("fieldName", "").toString();//字段名称
            String fieldType = fixedCol.getOrDefault("fieldType", "").toString();//字段类型
            String fieldCode = fixedCol.getOrDefault("fieldCode", "").toString();//字段code
            String refCode = fixedCol.getOrDefault("refCode", "").toString();//参照类型
            String isRequired = fixedCol.getOrDefault("isRequired", "").toString();//是否必填
            String isEnable = fixedCol.getOrDefault("is_enable", "").toString();
            //跳过无名称或未启用的字段
            if (StrUtil.isEmpty(fieldName) || AdjustcustomizefixedEnum.IS_ENABLE_N.getCode().equals(isEnable)) {
                // Skips the same columns as the export: no label, or disabled by the IS_ENABLE_N
                // code.
                continue;
            }
            if (AdjustcustomizefixedEnum.ISREQUIRED_Y.getCode().equals(isRequired)) {
                fieldName = "*" + fieldName;
            }
            // Fixed reference columns are labelled with a trailing "name" word, since users enter
            // names that import turns into ids.
            if (DTYPE_REF_CODE.equals(fieldType)) {
                fieldName += "名称";
            }
            if (StrUtil.isNotEmpty(fieldType) && DTYPE_ENUM_CODE.equals(fieldType)) {
                fieldName += "(是/否)";
            }
            if (SYNECLASSFY_REF_CODE.equals(refCode)) {
                isSyneTemplate = true;
            }
            mainCnHeaders.add(fieldName);
            mainEnHeaders.add(fieldCode);
            //判断参照需要重新配置表头
            if (DTYPE_REF_CODE.equals(fieldType) && !"project".equals(fieldCode) && !SecmaConst.EXCLUDE_DIM.contains(fieldCode) && !visited.contains(refCode)) {
                // Only "ref" columns other than "project", not listed in EXCLUDE_DIM, and with an
                // unseen refCode add a reference-sheet header. Each distinct code is counted once.
                cnHeaders.add(new ArrayList<>(refCnHeader));
                enHeaders.add(new ArrayList<>(refEnHeader));
                visited.add(refCode);
            }
        }
        //单独处理业务类型-要素映射表头
        Map<String, Object> busiFactorHead = new LinkedHashMap<>();
        busiFactorHead.put("BUSITYPECODE", "业务类型编码");
        busiFactorHead.put("BUSITYPNAME", "业务类型名称");
        busiFactorHead.put("FACTORCODE", "要素编码");
        busiFactorHead.put("FACTORNAME", "要素名称");
        List<String> busiFactorCnHeader = new ArrayList<>();
        List<String> busiFactorEnHeader = new ArrayList<>();
        // The four English keys are the same ones used as keys of the mapping sheet header in
        // getExportData.
        busiFactorCnHeader.add("业务类型编码");
        busiFactorCnHeader.add("业务类型名称");
        busiFactorCnHeader.add("要素编码");
        busiFactorCnHeader.add("要素名称");
        busiFactorEnHeader.add("BUSITYPECODE");
        busiFactorEnHeader.add("BUSITYPENAME");
        busiFactorEnHeader.add("FACTORCODE");
        busiFactorEnHeader.add("FACTORNAME");
        cnHeaders.add(busiFactorCnHeader);
        enHeaders.add(busiFactorEnHeader);
        // The classify header's English keys match the header map built in getSyneclassifyRefData.
        if (isSyneTemplate) {
            List<String> syneClassCnName = new ArrayList<>();
            List<String> syneClassEnName = new ArrayList<>();
            syneClassCnName.add("调整场景");
            syneClassCnName.add("协同小类");
            syneClassCnName.add("要素编码");
            syneClassCnName.add("要素名称");
            syneClassEnName.add("adjustScenario");
            syneClassEnName.add("syneclassify");
            syneClassEnName.add("factorCode");
            syneClassEnName.add("fatcorName");
            cnHeaders.add(syneClassCnName);
            enHeaders.add(syneClassEnName);
        }
        //扩展字段处理 需要考虑到要生成页签 又要生成表头
        for (Map extCol : extendColumns) {
            // Extension columns produce both main-sheet labels and extra sheet headers. Here every
            // non-excluded ref or enum column adds a header sheet, without a visited check.
            String displayName = extCol.getOrDefault("displayName", "").toString();//字段名称
            String templateCode = extCol.getOrDefault("refInfo", "").toString();//查询模板编码
            String refCode = extCol.getOrDefault("refCode", "").toString();//参照类型
            String fieldType = extCol.getOrDefault("fieldType", "").toString();//字段类型
            String fieldCode = extCol.getOrDefault("fieldCode", "").toString();//字段code
            String enumContent = extCol.getOrDefault("enumContent", "").toString();//枚举内容
            // Missing isRequired defaults to "N", so such a column is treated as optional.
            String isRequired = extCol.getOrDefault("isRequired", "N").toString();//是否必填
            if ("Y".equals(isRequired)) {
                displayName = "*" + displayName;
            }
            if (DTYPE_ENUM_CODE.equals(fieldType)) {
                //构造枚举值
                displayName = buildEnumTableHeader(displayName, enumContent);
            }
            if (DTYPE_REF_CODE.equals(fieldType) || DTYPE_ENUM_CODE.equals(fieldType)) {
                // Only reference columns get the "name" suffix; enum labels keep their option list
                // instead.
                displayName = DTYPE_REF_CODE.equals(fieldType) ? displayName + "名称" : displayName;
                if (!SecmaConst.EXCLUDE_DIM_REF.contains(refCode)) {
                    cnHeaders.add(new ArrayList<>(refCnHeader));
                    enHeaders.add(new ArrayList<>(refEnHeader));
                }
            }
            // A query-template column with a template code adds a single-column "name" header
            // sheet and a "name" suffix on its label.
            if (DTYPE_QTTEMPLATE_CODE.equals(fieldType) && StrUtil.isNotEmpty(templateCode)) {
                displayName = displayName + "名称";
                List<String> qtCnHeader = new ArrayList<>();
                qtCnHeader.add("名称");
                List<String> qtEnHeader = new ArrayList<>();
                qtEnHeader.add("name");
                cnHeaders.add(qtCnHeader);
                enHeaders.add(qtEnHeader);
            }
            //其它类型不需要处理
            mainCnHeaders.add(displayName);
            mainEnHeaders.add(fieldCode);
        }
        headerMap.put("cnHeader", cnHeaders);
        headerMap.put("enHeader", enHeaders);
        return headerMap;
    }

    /**
     * Appends the column's option labels to the header. For example, "Level" with "1,High;2,Low"
     * gives "Level(High/Low)", in HashMap order. The labels come from the import-direction map, so
     * they are exactly the texts that importOperate accepts.
     */
    private String buildEnumTableHeader(String displayName, String enumContent) throws Exception {
        Map<String, String> enumValueMap = buildEnumValueMap(enumContent, true);
        StringBuilder newName = new StringBuilder(displayName);
        newName.append("(");
        for (String key : enumValueMap.keySet()) {
            newName.append(key).append('/');
        }
        newName.deleteCharAt(newName.length() - 1);
        newName.append(")");
        return newName.toString();
    }

    /**
     * 返回下载时 sheetName数组
     */
    public List<String> getSheetName(List<Map> fixedColumn, List<Map> extendColumn) {
        // Lists the sheet names in export order: the main sheet, then the sheets for fixed
        // reference columns, the business-type/factor mapping sheet, the optional classify mapping
        // sheet, and finally the extension reference, enum and template sheets.
        List<String> sheetNames = new ArrayList<>();
        boolean isSyneTemplate = false;
        Set<String> visited = new HashSet<>();
        sheetNames.add("调整单");//主页签
        for (Map fixCol : fixedColumn) {
            if (AdjustcustomizefixedEnum.IS_ENABLE_N.getCode().equals(fixCol.getOrDefault("is_enable", "").toString())) {
                continue;
            }
            // Only fixed reference columns can produce a sheet here.
            if (!DTYPE_REF_CODE.equals(fixCol.getOrDefault("fieldType", "").toString())) {
                continue;//非参照字段不需要在导出参照表
            }
            String fieldCode = fixCol.getOrDefault("fieldCode", "").toString();
            String refCode = fixCol.getOrDefault("refCode", "").toString();//参照
            if (SecmaConst.EXCLUDE_DIM.contains(fieldCode)) {
                //排除的维度字段不输出页签
                continue;
            }
            if (SYNECLASSFY_REF_CODE.equals(refCode)) {
                isSyneTemplate = true;
            }
            // isSyneTemplate is set before the visited check, so a repeated classify reference
            // still switches on the classify sheet.
            if (visited.contains(refCode)) {
                continue;
            }
            // Uses a default sheet name when the column has no fieldName key. Project labels add
            // no sheet, matching getExportData.
            String sheetName = fixCol.getOrDefault("fieldName", "固定字段参照").toString();
            if (sheetName.contains("项目")) {
                continue;
            }
            // Labels naming factor or business type, and the costcenterRef reference, get fixed
            // sheet names. Every other label is used as the sheet name itself.
            if (sheetName.contains("要素")) {
                sheetName = "要素";
                sheetNames.add(sheetName);
            } else if (sheetName.contains("业务类型")) {
                sheetName = "业务类型";
                sheetNames.add(sheetName);
            } else if (refCode.equals("costcenterRef")) {
                sheetName = "责任中心";
                sheetNames.add(sheetName);
            } else {
                sheetNames.add(sheetName);
            }
            visited.add(refCode);
        }
        //加一个业务类型与要素映射关系
        sheetNames.add("业务类型-要素映射");
        if (isSyneTemplate) {
            sheetNames.add("协同小类-要素映射");
        }
        for (Map extCol : extendColumn) {
            String fieldType = extCol.getOrDefault("fieldType", "").toString(); //字段类型 文本/下拉单选/参照/数字/日期
            if (!DTYPE_REF_CODE.equals(fieldType) && !DTYPE_ENUM_CODE.equals(fieldType) && !DTYPE_QTTEMPLATE_CODE.equals(fieldType)) {
                continue;
            }
            String sheetName = extCol.getOrDefault("displayName", "").toString();//字段名称
            String refCode = extCol.getOrDefault("refCode", "").toString();//参照类型
            if (SecmaConst.EXCLUDE_DIM_REF.contains(refCode)) {
                continue;
            }
            // An extension column without a refCode (enum or template) always adds a sheet. One
            // with a refCode adds a sheet only the first time that code appears.
            if (StrUtil.isEmpty(refCode)) {
                sheetNames.add(sheetName);
                continue;
            } else if (!visited.contains(refCode)) {
                sheetNames.add(sheetName);
                visited.add(refCode);
            }
        }
        return sheetNames;
    }

    /**
     * Returns a new list holding only the columns whose isImportField is exactly "Y"; the input
     * list is left unchanged.
     */
    public List<Map> filterImportColumn(List<Map> columns) {
        return columns.stream().filter(col -> {
            return "Y".equals(col.getOrDefault("isImportField", "").toString());
        }).collect(Collectors.toList());
    }

    /**
     * 检查前端传来的数据中间间期是否合理 转入转出间期不能为空 以及不能相等
     */
    public void checkSpanPeriod4Map(List<Map> adjustBList) {
        // Checks map rows in order and throws on the first row whose in-period or out-period is
        // empty, or whose two periods are equal. Row numbers in the messages start at 1. The
        // values are cast to String, so the periods must arrive as strings.
        int index = 1;
        for (Map item : adjustBList) {
            String inPeriod = (String) item.get("inPeriod");
            String outPeriod = (String) item.get("outPeriod");
            if (StrUtil.isEmpty(inPeriod)) {
                throw new UserEndException("第" + index + "行，转入期间不能为空");
            }
            if (StrUtil.isEmpty(outPeriod)) {
                throw new UserEndException("第" + index + "行，转出期间不能为空");
            }
            if (inPeriod.equals(outPeriod)) {
                throw new UserEndException("第" + index + "行，跨期调整时，转出期间不能与转入期间相同");
            }
            index++;
        }
    }

    /**
     * 检查前端传来的数据中间间期是否合理 转入转出间期不能为空 以及不能相等
     */
    public void checkSpanPeriod4Entity(List<Iseadjustb> adjustBList) {
        // Same check for entity rows: both periods required and different, stopping at the first
        // failing row, with 1-based row numbers in the messages.
        int index = 1;
        for (Iseadjustb item : adjustBList) {
            String inPeriod = item.getInPeriod();
            String outPeriod = item.getOutPeriod();
            if (StrUtil.isEmpty(inPeriod)) {
                throw new UserEndException("第" + index + "行，转入期间不能为空");
            }
            if (StrUtil.isEmpty(outPeriod)) {
                throw new UserEndException("第" + index + "行，转出期间不能为空");
            }
            if (inPeriod.equals(outPeriod)) {
                throw new UserEndException("第" + index + "行，跨期调整时，转出期间不能与转入期间相同");
            }
            index++;
        }
    }

    /**
     * Compares the total out-amount of the adjustment with the total amount of the responsibility
     * documents under one of three rules. Rule 1 requires out ≤ bill, rule 3 requires out = bill,
     * and rule 2 requires out < bill. Any other rule code checks nothing. compareTo ignores scale,
     * so 10.0 and 10.00 count as equal. For example, bill 100 with out 100 passes rules 1 and 3
     * but fails rule 2.
     */
    public void checkAmountSum(BigDecimal billAmountSum, BigDecimal adjustOutAmountSum, String checkRule) {
        logger.info("校验调整金额 责任单金额汇总：{},调整单转出金额汇总：{},校验规则：{}", new Object[]{billAmountSum, adjustOutAmountSum, checkRule});
        if (AdjustcustomizeEnum.ADJUSTAMOUNTCHECKRULE_1.getCode().equals(checkRule) && adjustOutAmountSum.compareTo(billAmountSum) > 0) {
            throw new UserEndException("不符合调整金额规则：调整单转出金额合计≤责任单金额合计");
        }
        if (AdjustcustomizeEnum.ADJUSTAMOUNTCHECKRULE_3.getCode().equals(checkRule) && adjustOutAmountSum.compareTo(billAmountSum) != 0) {
            throw new UserEndException("不符合调整金额规则：调整单转出金额合计=责任单金额合计");
        }
        if (AdjustcustomizeEnum.ADJUSTAMOUNTCHECKRULE_2.getCode().equals(checkRule) && adjustOutAmountSum.compareTo(billAmountSum) >= 0) {
            throw new UserEndException("不符合调整金额规则：调整单转出金额合计<责任单金额合计");
        }
    }

    /**
     * 导入前根据字段配置信息进行必填校验 和参照转换
     */
    public List<Map<String, Object>> importOperate(List<Map<String, String>> data, List<Map> fixedColumns, List<Map> extendColumns) throws Exception {
        // Converts imported string rows for saving. Each row goes through the fixed columns
        // (required check, reference names to ids, yes/no to Y/N, amounts to BigDecimal) and then
        // the extension columns. Errors are collected per 0-based row index and thrown together
        // after all rows are processed, so one bad row does not stop the others from being
        // checked. The rows are returned in input order.
        BeanListValidateException context = new BeanListValidateException();
        List<Map<String, Object>> res = new ArrayList<>();
        //按字段数量初始化参照数据缓存
        if (refcode2AllRefData == null) {
            // The caches are created on the first import only and sized by that import's column
            // counts. Afterwards they are cleared, not recreated.
            refcode2AllRefData = new ConcurrentHashMap<>((fixedColumns.size() + extendColumns.size()) * 2);
        }
        if (templateCode2AllData == null) {
            templateCode2AllData = new ConcurrentHashMap<>(extendColumns.size() * 2);
        }
        int idx = 0;
        try {
            for (Map<String, String> adjustb : data) {
                // Copies the row into a Map<String, Object> so that ids, BigDecimals and companion
                // keys can be stored alongside the original text.
                Map<String, Object> adjustB = Convert.convert(new TypeReference<Map<String, Object>>() {
                }, adjustb);//抹去泛型数据信息
                for (Map fixedCol : fixedColumns) {
                    String type = fixedCol.getOrDefault("fieldType", "").toString();//字段类型
                    String code = fixedCol.getOrDefault("fieldCode", "").toString();//字段code
                    String fieldName = fixedCol.getOrDefault("fieldName", "").toString();//字段名称
                    String isEnable = fixedCol.getOrDefault("is_enable", "").toString();//是否启用
                    String isRequired = fixedCol.getOrDefault("isRequired", "").toString();//是否必填
                    // Columns without a type or code, or disabled, are neither checked nor
                    // converted.
                    if (StrUtil.isEmpty(type) || StrUtil.isEmpty(code) || AdjustcustomizefixedEnum.IS_ENABLE_N.getCode().equals(isEnable)) {
                        continue;
                    }
                    Object o = adjustB.getOrDefault(code, "");
                    // An empty required currency is filled with the default currency text instead
                    // of raising an error. The reference branch below then translates that text to
                    // an id like any typed value.
                    if (StrUtil.isEmpty((String) o) && "Y".equals(isRequired)) {
                        if ("currency".equals(code)) {//币种默认人民币处理
                            adjustB.put("currency", "人民币");
                        } else {
                            context.addError(idx, fieldName + "不能为空");
                        }
                    }
                    switch (type) {
                        case DTYPE_REF_CODE:
                            String refCode = fixedCol.getOrDefault("refCode", "").toString();//参照编码
                            try {
                                // Passing true lets checkAndReplaceRefCode rename the fixed
                                // column's reference code before lookup. A name that cannot be
                                // found becomes an error on this row.
                                this.fillImportDataRef(adjustB, code, refCode, true);//进导入名称转变成id的过程
                            } catch (BusinessException e) {
                                context.addError(idx, fieldName + " " + e.getMessage() + "翻译失败");
                            }
                            break;
                        case DTYPE_ENUM_CODE:
                            //给enumValue值赋值 填写值为是/否的进行转换
                            String enumKey = o.toString();
                            // Maps the yes text to "Y" and the no text to "N". An empty cell stays
                            // "", and any other text adds an error and is also stored as "". The
                            // original text is kept under the EnumValue companion.
                            String enumValue = "";
                            if ("是".equals(enumKey)) {
                                enumValue = "Y";
                            } else if ("否".equals(enumKey)) {
                                enumValue = "N";
                            } else if (StrUtil.isNotEmpty(enumKey)) {
                                context.addError(idx, fixedCol.get("fieldName") + "只能填是或否!");
                            }
                            adjustB.put(code, enumValue);
                            adjustB.put(code + ENUM_FIELD_SUFFIX, enumKey);
                            break;
                        default:
                            // Any other fixed column whose code contains "Amount" must parse as a
                            // BigDecimal, which then replaces the text.
                            if (code.contains("Amount")) {//金额的处理
                                String strAmount = o.toString();
                                if (StrUtil.isEmpty(strAmount)) {
                                    context.addError(idx, "转入/转出金额不能为空");
                                }
                                try {
                                    BigDecimal numberAmount = new BigDecimal(strAmount);
                                    adjustB.put(code, numberAmount);
                                } catch (Exception e) {
                                    context.addError(idx, "转入/转出金额只能填数字");
                                }
                            }
                            break;
                    }
                }
                // For extension columns the required check compares against null or "". Empty
                // optional values are then skipped, so they keep whatever the sheet held.
                for (Map extCol : extendColumns) {
                    String type = extCol.getOrDefault("fieldType", "").toString();//字段类型
                    String code = extCol.getOrDefault("fieldCode", "").toString();//字段code
                    String name = extCol.getOrDefault("displayName", "").toString();//显示名称
                    if (StrUtil.isEmpty(type) || StrUtil.isEmpty(code)) {
                        continue;
                    }
                    Object o = adjustB.get(code);
                    if ("Y".equals(extCol.get("isRequired")) && (o == null || "".equals(o))) {
                        context.addError(idx, name + "不能为空");
                    }
                    if (o == null || StrUtil.isEmpty(o.toString())) {
                        continue;
                    }
                    switch (type) {
                        case DTYPE_REF_CODE:
                            String refCode = extCol.getOrDefault("refCode", "").toString();//参照编码
                            try {
                                // Passing false looks up the extension reference code exactly as
                                // configured.
                                this.fillImportDataRef(adjustB, code, refCode, false);//进导入名称转变成id的过程
                            } catch (BusinessException e) {
                                context.addError(idx, "所填" + name + "识别失败");
                            }
                            break;
                        case DTYPE_ENUM_CODE:
                            //枚举值需要传两套数据：字段值存id，Name字段存显示值
                            String enumContent = extCol.getOrDefault("enumContent", "").toString();
                            // Enum cells hold the label. The label's code replaces the value and
                            // the label goes into the Name companion, the reverse of
                            // translateExtEnumForMap.
                            Map<String, String> enumValueMap = buildEnumValueMap(enumContent, true);//key=显示值
                            String enumKey = o.toString();
                            String enumValue = enumValueMap.get(enumKey);
                            adjustB.put(code, enumValue);//这row数据中字段的值变成了id
                            adjustB.put(code + REF_FIELD_SUFFIX, enumKey);//只是加上一个键值 并给键值设上name值
                            break;
                        // "num" and "percent" values must parse as BigDecimal; otherwise an error
                        // naming the column is recorded.
                        case "num":
                        case "percent":
                            String strAmount = o.toString();
                            if (StrUtil.isNotEmpty(strAmount)) {
                                try {
                                    BigDecimal numberAmount = new BigDecimal(strAmount);
                                    adjustB.put(code, numberAmount);
                                } catch (Exception e) {
                                    context.addError(idx, extCol.get("displayName") + "只能填数字");
                                }
                            }
                            break;
                        case DTYPE_QTTEMPLATE_CODE:
                            String templateCode = extCol.getOrDefault("refInfo", "").toString();//查询模板编码
                            // Turns comma-separated template names into comma-separated ids; a
                            // name that is not found becomes an error on this row.
                            try {
                                this.fillImportDataQt(adjustB, code, templateCode, false);//进导入名称转变成id的过程
                            } catch (BusinessException e) {
                                context.addError(idx, "所填" + extCol.get("displayName") + "翻译失败");
                            }
                            break;
                        default:
                            String value = o.toString();
                            if (StrUtil.isNotEmpty(value)) {
                                adjustB.put(code, value);
                            }
                            break;
                    }
                }
                res.add(adjustB);
                // idx counts rows from 0 and is the index reported with each collected error.
                idx++;
            }
        } catch (Exception e) {
            // The caches are cleared before any unexpected exception is rethrown, so the next
            // import does not start with stale reference data.
            this.clearRefCache();
            throw e;
        }
        this.clearRefCache();
        // The caches are cleared before the collected validation errors are thrown.
        if (context.hasException()) {
            throw context;
        }
        return res;
    }

    private void clearRefCache() {
        // Empties the caches but keeps the map instances, so later imports reuse the same objects.
        if (refcode2AllRefData != null) {
            refcode2AllRefData.clear();
        }
        if (templateCode2AllData != null) {
            templateCode2AllData.clear();
        }
    }

    /**
     * 检查业务类型-要素是否匹配
     * 1. 业务类型是否在当前模板对应的业务组下
     * 2. 要素是否属于对应的业务类型
     */
    public void checkBusitTypeFactor(Iseadjust iseadjust, List<Iseadjustb> iseadjustbs) {
        // Validates saved entity rows. The in and out business types must belong to the template's
        // business types, and each factor must be listed for its business type. All failures are
        // gathered, with row numbers starting at 2, and thrown together as one RuntimeException.
        ImportErrorInfo errorInfo = new ImportErrorInfo();
        List<String> busiTypeIds = iseadjustbMapper.getBusiTypesByAdjDef(iseadjust.getTemplateId());
        Map<String, Set<String>> busiFactorMap = businessService.getBusiFactorMap();
        int rowIndex = 2;
        for (Iseadjustb iseadjustb : iseadjustbs) {
            String busitypeIn = iseadjustb.getBusitypeIn();
            String factorIn = iseadjustb.getFactorIn();
            if (!busiTypeIds.contains(busitypeIn)) {
                errorInfo.fillErrorInfo(rowIndex, "转入业务类型不在当前模板对应的业务组下");
            }
            Set<String> factorIns = busiFactorMap.get(busitypeIn);
            if (factorIns == null || !factorIns.contains(factorIn)) {
                errorInfo.fillErrorInfo(rowIndex, "转入要素与转入业务类型不匹配");
            }
            String busitypeOut = iseadjustb.getBusitypeOut();
            String factorOut = iseadjustb.getFactorOut();
            if (!busiTypeIds.contains(busitypeOut)) {
                errorInfo.fillErrorInfo(rowIndex, "转出业务类型不在当前模板对应的业务组下");
            }
            Set<String> factorOuts = busiFactorMap.get(busitypeOut);
            if (factorOuts == null || !factorOuts.contains(factorOut)) {
                errorInfo.fillErrorInfo(rowIndex, "转出要素与转出业务类型不匹配");
            }
            rowIndex++;
        }
        if (errorInfo.hasError()) {
            throw new RuntimeException(errorInfo.getErrMsg());
        }
    }

    /**
     * 导入前将name值转变成条目id 参照
     * 参照name-id缓存
     */
    private void fillImportDataRef(Map<String, Object> data, String fieldName, String refCode, boolean isFix) throws BusinessException {
        // Replaces a reference cell's text with its id. Factor references are looked up by long
        // name in a map cached under FACTOR_REF_CODE; the first id is used, and the text goes into
        // both the Name and LongName companions. Other references load and cache the full data for
        // the refCode. Unknown text throws BusinessException carrying that text, which callers
        // turn into a row error.
        String fieldKey = fieldName + REF_FIELD_SUFFIX;
        Object valueObj = data.get(fieldName);//name名称
        if (valueObj == null) {
            return;
        }
        //需要翻译 并 查看填写的要素是否存在
        if (refCode.contains("factorbusiClassRef")) {
            // Factor references take this branch whenever their code contains
            // "factorbusiClassRef", for fixed and extension columns alike.
            String longName = fieldName + "LongName";
            Map<String, String[]> factorMap = refcode2AllRefData.get(FACTOR_REF_CODE);
            if (factorMap == null) {
                factorMap = factorasoaService.getLongName2IdMap();
                refcode2AllRefData.put(FACTOR_REF_CODE, factorMap);
            }
            String refName = valueObj.toString();
            String[] ids = factorMap.get(refName);
            if (ids == null || ids.length == 0) {
                throw new BusinessException(refName);
            }
            // A long name shared by several factors resolves to the first id in the array.
            data.put(fieldName, ids[0]);//进行id替换 如果返回的是多个直接取第一个
            data.put(fieldKey, refName);//添加原来name值
            data.put(longName, refName);//需要同步加入LongName值
        } else {
            if (isFix) {
                refCode = checkAndReplaceRefCode(refCode);
            }
            Map<String, String[]> refDataForImport = refcode2AllRefData.get(refCode);//根据不同参照code返回map
            if (refDataForImport == null) {
                List<Map<String, Object>> allRefData = businessService.getAllRefData(refCode);
                refDataForImport = RefUtils.processRefDataForImportCode(allRefData);
                refcode2AllRefData.put(refCode, refDataForImport);
            }
            String value = valueObj.toString();
            // Only arrays of length 2, id then name, are written. An array of any other non-zero
            // length leaves the field untouched.
            String[] values = refDataForImport.get(value);
            if (values == null || values.length == 0) {
                throw new BusinessException(value);
            } else if (values.length == 2) {
                //key=code
                data.put(fieldName, values[0]);//进行id替换
                data.put(fieldKey, values[1]);//添加原来name值
            }
        }
    }

    /**
     * 填充引用数据到数据集
     */
    private void fillImportDataQt(Map<String, Object> adjustB, String field, String templateCode, boolean isFix) throws BusinessException {
        //1. 获取引用数据 name-id
        //2. 第一次需要查询
        Map<String, String> name2Id = templateCode2AllData.get(templateCode);//根据不同参照code返回map
        // Loads a template's name → id map once per import by inverting id → name. Any failure
        // while loading, including a template with no config or no data, is logged and rethrown as
        // BusinessException carrying the template code.
        try {
            if (name2Id == null) {
                Map<String, String> id2Name = getQtData(templateCode);
                name2Id = new HashMap<>();
                for (String key : id2Name.keySet()) {
                    String name = id2Name.get(key);
                    name2Id.put(name, key);
                }
                templateCode2AllData.put(templateCode, name2Id);
            }
        } catch (Exception e) {
            logger.error("获取查询模板数据失败！", e);
            throw new BusinessException(templateCode);
        }
        //3. 翻译
        String value = (String) adjustB.get(field);
        // Full-width commas are normalised before splitting, so "A，B" and "A,B" are read the same
        // way. Each name must resolve, or BusinessException names it. The ids are joined with a
        // trailing comma, so "A,B" becomes "idA,idB," and the Name companion keeps "A,B".
        value = value.replaceAll("，", ",");
        String[] names = value.split(",");
        StringBuilder ids = new StringBuilder();
        for (String name : names) {
            String id = name2Id.get(name);
            if (StrUtil.isEmpty(id)) {
                throw new BusinessException(name);
            }
            ids.append(id).append(",");
        }
        adjustB.put(field, ids.toString());
        adjustB.put(field + REF_FIELD_SUFFIX, value);
    }

    /**
     * Chains config lookup and data loading for one template code.
     */
    private Map<String, String> getQtData(String templateCode) {
        Map<String, String> qtConfig = getQtConfig(templateCode);
        Map<String, String> qtData = getQtData(qtConfig);
        return qtData;
    }

    /**
     * Collects the fixed and then extension field codes in column order, logging and skipping any
     * column without a code.
     */
    private String[] getImportFields(List<Map> fixedColumns, List<Map> extendColumns) {
        List<String> importFields = new ArrayList<>();
        for (Map fixedCol : fixedColumns) {
            String field = fixedCol.getOrDefault("fieldCode", "").toString();
            if (StrUtil.isNotEmpty(field)) {
                importFields.add(field);
            } else {
                logger.error("获取字段名失败！", fixedCol);
            }
        }
        for (Map extCol : extendColumns) {
            String field = extCol.getOrDefault("fieldCode", "").toString();
            if (StrUtil.isNotEmpty(field)) {
                importFields.add(field);
            } else {
                logger.error("获取字段名失败！", extCol);
            }
        }
        String[] res = new String[importFields.size()];
        return importFields.toArray(res);
    }

    /**
     * Maps the key each exported value is read from to its column label, in column order. Fixed
     * reference columns use LongName when the code contains "factor" (factorIn → factorInLongName)
     * and Name otherwise. Fixed enum columns use EnumValue. Extension ref, enum and template
     * columns use Name, and every other column uses the field code itself. A repeated key keeps
     * its first position but takes the later label.
     */
    public Map<String, String> getExpHead(List<Map> fixedColumns, List<Map> extendColumns) {
        Map<String, String> expHead = new LinkedHashMap<>((fixedColumns.size() + extendColumns.size()) * 2);
        for (Map fixedCol : fixedColumns) {
            String fieldCode = fixedCol.getOrDefault("fieldCode", "").toString();
            String fieldName = fixedCol.getOrDefault("fieldName", "").toString();
            String fieldType = fixedCol.getOrDefault("fieldType", "").toString();
            if (DTYPE_REF_CODE.equals(fieldType)) {
                if (fieldCode.contains("factor")) {
                    expHead.put(fieldCode + "LongName", fieldName);
                } else {
                    expHead.put(fieldCode + REF_FIELD_SUFFIX, fieldName);
                }
            } else if (DTYPE_ENUM_CODE.equals(fieldType)) {
                expHead.put(fieldCode + ENUM_FIELD_SUFFIX, fieldName);
            } else {
                expHead.put(fieldCode, fieldName);
            }
        }
        for (Map extCol : extendColumns) {
            String fieldCode = extCol.getOrDefault("fieldCode", "").toString();
            String fieldName = extCol.getOrDefault("displayName", "").toString();
            String fieldType = extCol.getOrDefault("fieldType", "").toString();
            if (DTYPE_REF_CODE.equals(fieldType) || DTYPE_ENUM_CODE.equals(fieldType) || DTYPE_QTTEMPLATE_CODE.equals(fieldType)) {
                expHead.put(fieldCode + REF_FIELD_SUFFIX, fieldName);
            } else {
                expHead.put(fieldCode, fieldName);
            }
        }
        return expHead;
    }

    /**
     * Same key rules for the statistic columns. A column with fieldName is treated as a fixed
     * column, otherwise one with displayName as an extension column, and a column with neither is
     * skipped.
     */
    public Map<String, String> getExpHead(List<Map> statisticCol) {
        Map<String, String> res = new LinkedHashMap<>(statisticCol.size() * 2);
        for (Map col : statisticCol) {
            String fieldType = col.getOrDefault("fieldType", "").toString();
            String fieldCode = col.getOrDefault("fieldCode", "").toString();
            String fieldName = col.getOrDefault("fieldName", "").toString();
            String displayName = col.getOrDefault("displayName", "").toString();
            if (StrUtil.isNotEmpty(fieldName)) {
                //固定字段
                switch (fieldType) {
                    case DTYPE_REF_CODE:
                        if (fieldCode.contains("factor")) {
                            res.put(fieldCode + "LongName", fieldName);
                        } else {
                            res.put(fieldCode + REF_FIELD_SUFFIX, fieldName);
                        }
                        break;
                    case DTYPE_ENUM_CODE:
                        res.put(fieldCode + ENUM_FIELD_SUFFIX, fieldName);
                        break;
                    default:
                        res.put(fieldCode, fieldName);
                        break;
                }
            } else if (StrUtil.isNotEmpty(displayName)) {
                //扩展字段
                switch (fieldType) {
                    case DTYPE_REF_CODE:
                    case DTYPE_QTTEMPLATE_CODE:
                    case DTYPE_ENUM_CODE:
                        res.put(fieldCode + REF_FIELD_SUFFIX, displayName);
                        break;
                    default:
                        res.put(fieldCode, displayName);
                        break;
                }
            }
        }
        return res;
    }

    /**
     * Checks each map row's in-side values and stops at the first failure, with 1-based row
     * numbers. An explicit business type must be one of the allowed ids, and the factor is
     * required. A blank business type is inferred from factorBusiMap and written back into the
     * row. The factor must then be listed for that business type, and an inferred type that is
     * missing from busiFactorMap also fails.
     */
    public void checkBusitypeFactorIn(List<String> busiTypeIds, List<Map> adjustBList, Map<String, Set<String>> busiFactorMap, Map<String, String> factorBusiMap) {
        int rowIdx = 1;
        for (Map adjustB : adjustBList) {
            String busitypeIn = adjustB.getOrDefault("busitypeIn", "").toString();
            if (StrUtil.isNotEmpty(busitypeIn) && !busiTypeIds.contains(busitypeIn)) {
                throw new UserEndException("第" + rowIdx + "行转入业务类型不在当前模板对应的业务组下");
            }
            String factorIn = adjustB.getOrDefault("factorIn", "").toString();
            if (StrUtil.isEmpty(factorIn)) {
                throw new UserEndException("第" + rowIdx + "行转入要素不能为空");
            }
            if (StrUtil.isEmpty(busitypeIn)) {
                busitypeIn = factorBusiMap.get(factorIn);
                adjustB.put("busitypeIn", busitypeIn);
            }
            Set<String> trueFactorIn = busiFactorMap.get(busitypeIn);
            if (trueFactorIn == null) {
                throw new UserEndException("第" + rowIdx + "行所填转入业务类型与转入要素无对应关系,请到[业务类型-要素]节点配置或重新填写转入要素");
            }
            if (busiFactorMap.containsKey(busitypeIn) && !trueFactorIn.contains(factorIn)) {
                throw new UserEndException("第" + rowIdx + "行所填转入业务类型与转入要素无对应关系,请到[业务类型-要素]节点配置或重新填写转入要素");
            }
            rowIdx++;
        }
    }

    /**
     * Mirror of checkBusitypeFactorIn for the out side. It checks busitypeOut/factorOut, infers a
     * blank business type from the factor and writes it back into the row.
     */
    public void checkBusitypeFactorOut(List<String> busiTypeIds, List<Map> adjustBList, Map<String, Set<String>> busiFactorMap, Map<String, String> factorBusiMap) {
        int rowIdx = 1;
        for (Map adjustB : adjustBList) {
            String busitypeOut = adjustB.getOrDefault("busitypeOut", "").toString();
            if (StrUtil.isNotEmpty(busitypeOut) && !busiTypeIds.contains(busitypeOut)) {
                throw new UserEndException("第" + rowIdx + "行转出业务类型不在当前模板对应的业务组下");
            }
            String factorOut = adjustB.getOrDefault("factorOut", "").toString();
            if (StrUtil.isEmpty(factorOut)) {
                throw new UserEndException("第" + rowIdx + "行转出要素不能为空");
            }
            if (StrUtil.isEmpty(busitypeOut)) {
                busitypeOut = factorBusiMap.get(factorOut);
                adjustB.put("busitypeOut", busitypeOut);
            }
            Set<String> trueFactorOut = busiFactorMap.get(busitypeOut);
            if (trueFactorOut == null) {
                throw new UserEndException("第" + rowIdx + "行所填转出业务类型与转出要素无对应关系,请到[业务类型-要素]节点配置或重新填写转出要素");
            }
            if (busiFactorMap.containsKey(busitypeOut) && !trueFactorOut.contains(factorOut)) {
                throw new UserEndException("第" + rowIdx + "行所填转出业务类型与转出要素无对应关系,请到[业务类型-要素]节点配置或重新填写转出要素");
            }
            rowIdx++;
        }
    }

    /**
     * Checks that each non-blank business type, and the business type each non-blank factor
     * belongs to, are among the template's business types. It stops at the first failing row, with
     * 1-based row numbers.
     */
    public void checkBusiTypeAndFactor(String templateId, List<Map> adjustBList, Map<String, String> factorBusiMap) {
        List<String> busiTypeIdList = iseadjustbMapper.getBusiTypesByAdjDef(templateId);
        int rowIdx = 1;
        for (Map adjustB : adjustBList) {
            String busitypeOut = adjustB.getOrDefault("busitypeOut", "").toString();
            String busitypeIn = adjustB.getOrDefault("busitypeIn", "").toString();
            String factorOut = adjustB.getOrDefault("factorOut", "").toString();
            String factorIn = adjustB.getOrDefault("factorIn", "").toString();
            if (StringUtils.isNotBlank(busitypeOut) && !busiTypeIdList.contains(busitypeOut)) {
                throw new UserEndException("第" + rowIdx + "行所填转出业务类型不属于当前调整单自定义模板中对应的业务组,请检查!");
            }
            if (StringUtils.isNotBlank(busitypeIn) && !busiTypeIdList.contains(busitypeIn)) {
                throw new UserEndException("第" + rowIdx + "行所填转入业务类型不属于当前调整单自定义模板中对应的业务组,请检查!");
            }
            if (StringUtils.isNotBlank(factorOut) && !busiTypeIdList.contains(factorBusiMap.get(factorOut))) {
                throw new UserEndException("第" + rowIdx + "行所填转出要素不属于当前调整单自定义模板中业务组对应的业务类型,请检查!");
            }
            if (StringUtils.isNotBlank(factorIn) && !busiTypeIdList.contains(factorBusiMap.get(factorIn))) {
                throw new UserEndException("第" + rowIdx + "行所填转入要素不属于当前调整单自定义模板中业务组对应的业务类型,请检查!");
            }
            rowIdx++;
        }
    }

    /**
     * Builds factor → business type from mapping rows. A factor listed under several business
     * types keeps the last one.
     */
    private Map<String, String> buildFactorBusiMap(List<Map> allBusiFactor) {
        Map<String, String> res = new HashMap<>(allBusiFactor.size() * 2);
        for (Map busifactor : allBusiFactor) {
            String busitype = busifactor.getOrDefault("BUSITYPE", "").toString();
            String factor = busifactor.getOrDefault("FACTOR", "").toString();
            res.put(factor, busitype);
        }
        return res;
    }

    /**
     * Reads the template's active fixed-column configs to decide which checks apply. "in" and
     * "out" are true only when both their business-type and factor columns are enabled "Y".
     * "syneclassify" is false when its column is missing, empty or "N", and also when both factor
     * columns are "N". For example, syneclassify "Y" with factorIn "N" and factorOut absent gives
     * true.
     */
    public Map<String, Boolean> needCheck(String templateId) {
        Map<String, Boolean> res = new HashMap<>();
        Map<String, Object> queryParam = new HashMap<>();
        queryParam.put("dr", 0);
        queryParam.put("pid", templateId);
        List<Adjustcustomizefixed> fixData = fixedColumnService.queryList(queryParam);
        Map<String, String> enableMap = new HashMap<>();
        for (Adjustcustomizefixed data : fixData) {
            String is_enable = data.getIs_enable();
            if (data.getFieldCode().equals("busitypeIn")) {
                enableMap.put("busitypeIn", is_enable);
            } else if (data.getFieldCode().equals("busitypeOut")) {
                enableMap.put("busitypeOut", is_enable);
            } else if (data.getFieldCode().equals("factorIn")) {
                enableMap.put("factorIn", is_enable);
            } else if (data.getFieldCode().equals("factorOut")) {
                enableMap.put("factorOut", is_enable);
            } else if (data.getFieldCode().equals("syneclassify")) {
                enableMap.put("syneclassify", is_enable);
            }
        }
        if ("Y".equals(enableMap.get("busitypeIn")) && "Y".equals(enableMap.get("factorIn"))) {
            res.put("in", true);
        } else {
            res.put("in", false);
        }
        if ("Y".equals(enableMap.get("busitypeOut")) && "Y".equals(enableMap.get("factorOut"))) {
            res.put("out", true);
        } else {
            res.put("out", false);
        }
        if (StrUtil.isEmpty(enableMap.get("syneclassify"))) {
            res.put("syneclassify", false);
        } else if ("N".equals(enableMap.get("syneclassify"))) {
            res.put("syneclassify", false);
        } else {
            if ("N".equals(enableMap.get("factorIn")) && "N".equals(enableMap.get("factorOut"))) {
                res.put("syneclassify", false);
            } else {
                res.put("syneclassify", true);
            }
        }
        return res;
    }

    /**
     * Maps each reference row's refname to a one-element array holding its refpk, the same shape
     * fillImportDataRef reads. A repeated name keeps the last id.
     */
    Map<String, String[]> processRefDataForImportLongName(List<Map<String, Object>> allRefData) {
        Map<String, String[]> res = new HashMap<>(allRefData.size() * 2);
        for (Map<String, Object> factor : allRefData) {
            String refpk = factor.getOrDefault("refpk", "").toString();
            String refname = factor.getOrDefault("refname", "").toString();
            String[] refpkArr = new String[]{refpk};
            res.put(refname, refpkArr);
        }
        return res;
    }

    /**
     * Chooses the long-name filler by split type. The SPLITTYPE_1 code fills factorInLongName and
     * factorOutLongName; any other value fills factorLongName from "factor".
     */
    public void processListFactor(List<Map> content, String splitType) {
        if (AdjustcustomizeEnum.SPLITTYPE_1.getCode().equals(splitType)) {
            processListFactor(content);
        } else {
            processListFactorEse(content);
        }
    }

    /**
     * Builds factor → set of classify codes for the document's scenario, with keys upper-cased.
     * Every map row's in and out factors must both map to the row's classify value, or
     * UserEndException is thrown with a 1-based row number. Missing values are looked up as "" and
     * fail unless "" is mapped.
     */
    public void checkSyneclassifyFactor(List<Map> adjustb, Iseadjust adjust) {
        String scenario = adjust.getAdjustScenario();
        List<Map<String, Object>> classifyFactor = iseadjustbMapper.getAllClassifyFactor(scenario);
        Map<String, Set<String>> factor2Classify = new HashMap<>();
        for (Map<String, Object> cf : classifyFactor) {
            cf = FrmMapUtil.upperKeys(cf);
            String synefclassify = cf.getOrDefault("SYNEFCLASSIFY", "").toString();
            String factor = cf.getOrDefault("FACTOR", "").toString();
            Set<String> classfySet = factor2Classify.get(factor);
            if (classfySet == null) {
                classfySet = new HashSet<>();
                factor2Classify.put(factor, classfySet);
            }
            classfySet.add(synefclassify);
        }
        int idx = 1;
        for (Map ab : adjustb) {
            String synefclassify = ab.getOrDefault("syneclassify", "").toString();
            String factorIn = ab.getOrDefault("factorIn", "").toString();
            String factorOut = ab.getOrDefault("factorOut", "").toString();
            Set<String> inClassFySet = factor2Classify.get(factorIn);
            Set<String> outClassFySet = factor2Classify.get(factorOut);
            if (inClassFySet == null || !inClassFySet.contains(synefclassify)) {
                throw new UserEndException("第" + idx + "行数据，当前调整场景下，转入要素与协同小类无映射关系,请参照数据录入节点的”协同小类-要素映射“或模板中”协同小类-要素映射“页签填写。");
            }
            if (outClassFySet == null || !outClassFySet.contains(synefclassify)) {
                throw new UserEndException("第" + idx + "行数据，当前调整场景下，转出要素与协同小类无映射关系,请参照数据录入节点的”协同小类-要素映射“或模板中”协同小类-要素映射“页签填写。");
            }
            idx++;
        }
    }

    /**
     * Entity counterpart of the classify check. It does nothing for an empty list, and also when
     * the first row has no classify value or neither factor, a decision taken from that first row
     * alone. Row numbers in messages start at 2.
     */
    public void checkSyneclassifyFactor4Entity(List<Iseadjustb> adjustbList, Iseadjust adjust) {
        if (adjustbList.size() == 0) {
            return;
        }
        Iseadjustb b = adjustbList.get(0);
        if (StrUtil.isEmpty(b.getSyneclassify()) || (StrUtil.isEmpty(b.getFactorIn()) && StrUtil.isEmpty(b.getFactorOut()))) {
            return;
        }
        String scenario = adjust.getAdjustScenario();//获取调整场景
        List<Map<String, Object>> classifyFactor = iseadjustbMapper.getAllClassifyFactor(scenario);
        // Upper-cases the keys of every mapping row at once, so SYNEFCLASSIFY and FACTOR are found
        // regardless of the column case the mapper returns.
        classifyFactor = FrmMapUtil.upperKeys(classifyFactor);
        Map<String, Set<String>> factor2Classify = new HashMap<>();
        for (Map<String, Object> cf : classifyFactor) {
            String syneclassify = cf.getOrDefault("SYNEFCLASSIFY", "").toString();
            String factor = cf.getOrDefault("FACTOR", "").toString();
            Set<String> classfySet = factor2Classify.get(factor);
            if (classfySet == null) {
                classfySet = new HashSet<>();
                factor2Classify.put(factor, classfySet);
            }
            classfySet.add(syneclassify);
        }
        int idx = 2;
        for (Iseadjustb ab : adjustbList) {
            String synefclassify = ab.getSyneclassify();
            String factorIn = ab.getFactorIn();
            String factorOut = ab.getFactorOut();
            Set<String> inClassfySet = factor2Classify.get(factorIn);
            Set<String> outClassfySet = factor2Classify.get(factorOut);
            if (inClassfySet == null || !inClassfySet.contains(synefclassify)) {
                throw new UserEndException("第" + idx + "行数据，当前调整场景下，转入要素与协同小类无映射关系,请参照数据录入节点的”协同小类-要素映射“或模板中”协同小类-要素映射“页签填写。");
            }
            if (outClassfySet == null || !outClassfySet.contains(synefclassify)) {
                throw new UserEndException("第" + idx + "行数据，当前调整场景下，转出要素与协同小类无映射关系,请参照数据录入节点的”协同小类-要素映射“或模板中”协同小类-要素映射“页签填写。");
            }
            idx++;
        }
    }

    public void processListFactor(List<Map> content) {
        //需要根据入参匹配name
        Map<String, Map> id2FactorMap = new LinkedHashMap<>();
        // Collects each distinct factor id, from both in and out, as a map {ID, longName ""} in
        // first-seen order. factorasoaService then fills these maps, and the long names are read
        // back from the same map objects into factorInLongName and factorOutLongName.
        for (Map item : content) {
            String factorIn = item.getOrDefault("factorIn", "").toString();
            Map factorInMap = new HashMap<>();
            factorInMap.put("ID", factorIn);
            factorInMap.put("longName", "");
            id2FactorMap.put(factorIn, factorInMap);
            String factorOut = item.getOrDefault("factorOut", "").toString();
            Map factorOutMap = new HashMap<>();
            factorOutMap.put("ID", factorOut);
            factorOutMap.put("longName", "");
            id2FactorMap.put(factorOut, factorOutMap);
        }
        Collection<Map> values = id2FactorMap.values();
        List<Map> maps = new ArrayList<>();
        for (Map map : values) {
            maps.add(map);
        }
        // The long names are read back from the maps passed here, so this call has to fill
        // longName on those same objects for any name to show up.
        factorasoaService.processFactorLongName(maps);
        for (Map item : content) {
            String factorIn = item.getOrDefault("factorIn", "").toString();
            String factorOut = item.getOrDefault("factorOut", "").toString();
            Map in = id2FactorMap.get(factorIn);
            String inLongName = in.getOrDefault("longName", "").toString();
            item.put("factorInLongName", inLongName);
            Map out = id2FactorMap.get(factorOut);
            String longName = out.getOrDefault("longName", "").toString();
            item.put("factorOutLongName", longName);
        }
    }

    public void processListFactorEse(List<Map> content) {
        //需要根据入参匹配name
        Map<String, Map> id2FactorMap = new LinkedHashMap<>();
        // Single-factor version: each distinct "factor" id gets one map, and the filled long name
        // is copied back into factorLongName on every row.
        for (Map item : content) {
            String factor = item.getOrDefault("factor", "").toString();
            Map factorMap = new HashMap<>();
            factorMap.put("ID", factor);
            factorMap.put("longName", "");
            id2FactorMap.put(factor, factorMap);
        }
        Collection<Map> values = id2FactorMap.values();
        List<Map> maps = new ArrayList<>();
        for (Map map : values) {
            maps.add(map);
        }
        factorasoaService.processFactorLongName(maps);
        for (Map item : content) {
            String factor = item.getOrDefault("factor", "").toString();
            Map in = id2FactorMap.get(factor);
            String longName = in.getOrDefault("longName", "").toString();
            item.put("factorLongName", longName);
        }
    }

    /**
     * 检查新旧refcode
     */
    private String checkAndReplaceRefCode(String refCode) {
        // Decides which reference code import uses for a fixed column. Codes in ALL_DIM_NAME, and
        // any code containing "costcenter" in any case, are kept. Every other code gets
        // "ForExport" appended, so "busiRef" becomes "busiRefForExport".
        if (ALL_DIM_NAME.contains(refCode)) {
            return refCode;
        } else if (refCode.toLowerCase().contains("costcenter")) {
            return refCode;
        } else {
            return refCode + REF_CODE_SUFFIX;
        }
    }

    /**
     * Finds the "pid" condition among the whereParams of the search and returns that parent's
     * authorization fields. It returns an empty list when there are no conditions or no pid value.
     */
    public List<Map<String, Object>> getTempRes(SearchParams searchParams) {
        List<Map<String, Object>> wheres = (List) searchParams.getSearchMap().get(StatParam.whereParams.name());
        if (wheres == null || wheres.size() == 0) {
            return new ArrayList<>();
        }
        String pid = "";
        for (Map<String, Object> where : wheres) {
            String key = where.get("key").toString();
            if ("pid".equals(key)) {
                pid = where.get("value").toString();
                break;
            }
        }
        if (StrUtil.isEmpty(pid)) {
            return new ArrayList<>();
        }
        return iseadjustbMapper.queryAuthField(pid);
    }

    /**
     * Returns the ids of rows whose transfer-in or transfer-out cost center is in the current
     * user's authorized "costcenterRef" set.
     */
    public Set<String> getAuthId(List<Map<String, Object>> tempRes) {
        Set<String> authIds = new HashSet<>();
        Set<String> authData = queryWithAuthService.getAuthData("costcenterRef", InvocationInfoProxy.getUserid());
        logger.error("authdata is {}", Arrays.toString(authData.toArray()));
        for (Map<String, Object> item : tempRes) {
            String id = item.getOrDefault("ID", "").toString();
            String transferIn = item.getOrDefault("TRANSFER_IN", "").toString();
            String transferOut = item.getOrDefault("TRANSFER_OUT", "").toString();
            if (authData.contains(transferIn) || authData.contains(transferOut)) {
                authIds.add(id);
            }
        }
        return authIds;
    }

    /**
     * Column widths keyed "sheet--header". The factor-name columns get 70 and the code and
     * business-type columns get 20.
     */
    public Map<String, Integer> getSpecialCloWidth() {
        HashMap<String, Integer> cloWidth = new HashMap<>();
        cloWidth.put("要素--编码", 20);
        cloWidth.put("要素--名称", 70);
        cloWidth.put("业务类型-要素映射--业务类型编码", 20);
        cloWidth.put("业务类型-要素映射--业务类型名称", 20);
        cloWidth.put("业务类型-要素映射--要素编码", 20);
        cloWidth.put("业务类型-要素映射--要素名称", 70);
        return cloWidth;
    }

    /**
     * Deletes a parent's detail rows from this entity's table and returns the mapper's count.
     */
    public Integer delIseadjustb(String pid) {
        return iseadjustbMapper.deleteByPid(pid);
    }

    /**
     * Same deletion for the other split type's detail table.
     */
    public Integer delEseadjustB(String pid) {
        return iseadjustbMapper.deleteEseByPid(pid);
    }

    /**
     * True when the current user is neither the originator of the parent document nor a document
     * administrator. Only then must the data be filtered by cost center.
     */
    public boolean needAuth(String pid) {
        //根据pid查询父表单据人
        String originateUser = iseadjustbMapper.queryParentOriginateUser(pid);
        //当前用户是否为单据创建人 或者 是 单据管理员
        return !InvocationInfoProxy.getUserid().equals(originateUser) && !queryWithAuthService.isDocAdmin();
    }

    /**
     * Same rule, but splitType picks which parent table supplies the originator: the SPLITTYPE_1
     * code selects the first table and any other value the second.
     */
    public boolean needAuth(String pid, String splitType) {
        String originateUser = "";
        if (AdjustcustomizeEnum.SPLITTYPE_1.getCode().equals(splitType)) {
            //根据pid查询父表单据人
            originateUser = iseadjustbMapper.queryParentOriginateUser(pid);
        } else {
            originateUser = iseadjustbMapper.queryEseParentOriginateUser(pid);
        }
        //当前用户是否为单据创建人 或者 是 单据管理员
        return !InvocationInfoProxy.getUserid().equals(originateUser) && !queryWithAuthService.isDocAdmin();
    }

    /**
     * Builds "( <transfer_out in ids>OR<transfer_in in ids>)", so a row matches when either side's
     * cost center is authorized. Spacing around OR depends on the text getInCondition returns.
     */
    public String buildAuthSqlCondition(Set<String> ccId) {
        StringBuilder sqlWhere = new StringBuilder();
        sqlWhere.append("( ");
        sqlWhere.append(BusinessService.getInCondition("transfer_out", ccId));
        sqlWhere.append("OR");
        sqlWhere.append(BusinessService.getInCondition("transfer_in", ccId));
        sqlWhere.append(")");
        return sqlWhere.toString();
    }

    /**
     * Classify mapping sheet: a header row whose keys match the English headers in getCnEnHeaders,
     * followed by every row from querySyneclassInfo.
     */
    List<Map<String, Object>> getSyneclassifyRefData() {
        List<Map<String, Object>> refData = new ArrayList<>();
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("adjustScenario", "调整场景");
        header.put("syneclassify", "协同小类");
        header.put("factorCode", "要素编码");
        header.put("fatcorName", "要素名称");
        refData.add(header);
        List<LinkedHashMap<String, Object>> syneclassInfo = iseadjustbMapper.querySyneclassInfo();
        refData.addAll(syneclassInfo);
        return refData;
    }

    /**
     * Applies only to scenarios listed by queryAllSyneScenario. Rows without a classify value are
     * skipped but still counted. A non-empty in or out factor must map to exactly the row's
     * classify value, and the check stops at the first failure with a 1-based row number.
     */
    public void checkSynecFactor(String adjustScenario, List<Map> subList) throws UserEndException {
        if (!isSyneTemplate(adjustScenario)) {
            return;
        }
        int row = 1;
        Map<String, String> factorSynecMap = getFactorSynecMap(adjustScenario);

        for (Map iseadjustb : subList) {
            String factorIn = iseadjustb.getOrDefault("factorIn", "").toString();
            String factorOut = iseadjustb.getOrDefault("factorOut", "").toString();
            String syneclassify = iseadjustb.getOrDefault("syneclassify", "").toString();
            if (StrUtil.isEmpty(syneclassify)) {
                row++;
                continue;
            }
            if (StrUtil.isNotEmpty(factorIn) && !syneclassify.equals(factorSynecMap.get(factorIn))) {
                throw new UserEndException("第" + row + "行,在当前调整场景下,转入要素与协调小类没有映射关系");
            }
            if (StrUtil.isNotEmpty(factorOut) && !syneclassify.equals(factorSynecMap.get(factorOut))) {
                throw new UserEndException("第" + row + "行,在当前调整场景下,转出要素与协调小类没有映射关系");
            }
            row++;
        }
    }

    /**
     * 根据调整场景获取所有要素与协同小类对应关系
     */
    private Map<String, String> getFactorSynecMap(String adjustScenario) {
        // Maps factor to classify for one scenario. A factor with several classify rows keeps the
        // last, so checkSynecFactor accepts only that one classify value for the factor.
        List<Map<String, Object>> syneclassFactor = iseadjustbMapper.querySyneclassFactor(adjustScenario);
        Map<String, String> factorSyne = new HashMap<>(syneclassFactor.size() * 2);
        for (Map<String, Object> item : syneclassFactor) {
            String factor = item.getOrDefault("FACTOR", "").toString();
            String syneclassfy = item.getOrDefault("SYNECLASSIFY", "").toString();
            factorSyne.put(factor, syneclassfy);
        }
        return factorSyne;
    }

    /**
     * A null result from the mapper counts as "not a classify scenario".
     */
    private boolean isSyneTemplate(String adjustScenario) {
        Set<String> set = iseadjustbMapper.queryAllSyneScenario();
        if (set == null) {
            return false;
        }
        return set.contains(adjustScenario);
    }

    /**
     * 开关打开时校验转入/转出要素是否为启用的收入类/支出类要素
     */
    public void checkFactorCostBehavior(List<?> adjustBList) {
        // Runs only for a non-empty list with factor filtering on. It loads the enabled factors
        // through getTemplateFactorData("1") and requires each row's factorIn and factorOut to be
        // among their refpk ids. An empty factor list is itself an error. Rows are read by
        // property name through hutool's BeanUtil.getFieldValue, and row numbers start at 1.
        if (CollectionUtil.isEmpty(adjustBList)) {
            return;
        }
        if (!this.needFilterFactor()) {
            return;
        }

        List<Map<String, Object>> factors = getTemplateFactorData("1");
        if (factors == null || factors.size() == 0) {
            throw new UserEndException("没有启用的收入类/支出类要素，请到要素节点配置");
        }
        Set<String> ids = new HashSet<>();
        factors.forEach(item -> {
            ids.add((String) item.get("refpk"));
        });
        int idx = 1;
        for (Object adjustB : adjustBList) {
            String factorIn = (String) cn.hutool.core.bean.BeanUtil.getFieldValue(adjustB, "factorIn");
            String factorOut = (String) cn.hutool.core.bean.BeanUtil.getFieldValue(adjustB, "factorOut");
            if (!ids.contains(factorIn)) {
                throw new UserEndException("第" + idx + "行转入要素非收入/支出类的要素");
            }
            if (!ids.contains(factorOut)) {
                throw new UserEndException("第" + idx + "行转出要素非收入/支出类的要素");
            }
            idx++;
        }
    }
}
