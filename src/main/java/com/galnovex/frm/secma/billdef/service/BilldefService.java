/*
 * Keeps a per-bill-type list of Billdef field definitions that decide how the columns of a
 * database table are shown. initAndCompareDefData loads the saved definitions, reads the table's
 * live column names through a zero-row query, and reconciles the two in compareDefData: new
 * columns get default definitions, and vanished ones are disabled and moved to the end. All rows
 * are then renumbered and saved in one batch. checkFieldUpdate refuses to change a column's UI
 * type or type parameter once that column already holds data. translateUiTypeParam fills display
 * names for UI type parameters, with a single dictionary lookup for all dict-typed rows.
 */
package com.galnovex.frm.secma.billdef.service;

import cn.hutool.core.util.StrUtil;

import com.yfbank.frm.ese.utils.PubDaoUtils;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.minidoc.entity.MinidocparamEnum;
import com.yfbank.utils.CloseUtil;
import com.yfbank.utils.excel.tools.BeanUtil;
import com.yfbank.utils.model.FrmModelUtil;
import com.galnovex.frm.secma.billdef.dao.BilldefMapper;
import com.galnovex.frm.secma.billdef.entity.Billdef;
import com.galnovex.frm.secma.billdef.entity.BilldefEnum;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.persistence.vo.pub.BusinessException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 单据字段自定义  service
 *
 */
@Service("com.galnovex.frm.secma.billdef.service.BilldefService")
public class BilldefService extends GenericIntegrateService<Billdef> {

    private static final String BILL_TABLE_NAME = "ISE_RESPONSBILL";

    /**
     * Column width given to every definition that metaData2Def creates for a newly found column.
     */
    private static final String DEFAULT_SHOW_WIDTH = "200";

    /**
     * Memo written onto saved definitions whose column is no longer in the table's live column
     * list.
     */
    private static final String ERROR_MEMO = "错误：字段在数据库不存在！";

    // 表名只允许标识符字符，防止拼接 SQL 时注入
    private static final Pattern TABLE_NAME_PATTERN = Pattern.compile("[A-Za-z0-9_.$#]+");

    /**
     * Property name of IseResponsBill mapped to its database column name; rebuilt whenever the
     * mapper is injected.
     */
    private Map<String, String> class2DbField = new HashMap<>();
    /**
     * Reverse of class2DbField, keyed by column name; filled from it in the setter.
     */
    private Map<String, String> db2ClassField = new HashMap<>();

    private BilldefMapper billdefMapper;

    @Autowired
    public void setBilldefMapper(BilldefMapper billdefMapper) {
        this.billdefMapper = billdefMapper;
        super.setGenericMapper(billdefMapper);
        this.class2DbField = BeanUtil.getClassField2DBFieldMap(IseResponsBill.class);
        // Inverts the map; if two properties share one column, the one iterated last wins.
        for (String classField : this.class2DbField.keySet()) {
            String dbField = this.class2DbField.get(classField);
            this.db2ClassField.put(dbField, classField);
        }
    }

    @Autowired
    private PubDaoUtils pubDaoUtils;

    /**
     * 单据自定义保存
     *
     * @param entity
     * @return
     */
    @Override
    @LogConfig(busiCode = "billdef_insertSelective", busiName = "单据自定义", operation = "单据自定义保存", templateId = "billdef_insertSelective")
    public Billdef insertSelective(Billdef entity) {
        return super.insertSelective(entity);
    }

    /**
     * 单据自定义 修改
     *
     * @param entity
     * @return
     */
    @Override
    @LogConfig(busiCode = "billdef_updateSelective", busiName = "单据自定义", operation = "单据自定义修改", templateId = "billdef_updateSelective")
    public Billdef updateSelective(Billdef entity) {
        return super.updateSelective(entity);
    }

    /**
     * 单据自定义 批量保存
     *
     * @param listData
     */
    @Override
    @LogConfig(busiCode = "billdef_saveMultiple", busiName = "单据自定义", operation = "单据自定义批量保存", templateId = "billdef_saveMultiple")
    public void saveBatch(List<Billdef> listData) {
        super.saveBatch(listData);
    }


    /**
     * 单据自定义 批量删除
     *
     * @param list
     * @return
     */
    @Override
    @LogConfig(busiCode = "billdef_deleteBatch", busiName = "单据自定义", operation = "单据自定义删除", templateId = "billdef_deleteBatch")
    public int deleteBatch(List<Billdef> list) {
        return super.deleteBatch(list);
    }

    /**
     * Features switched on in the generic base service: i18n enums, union references and logical
     * deletion.
     */
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM,
                ServiceFeature.UNION_REFERENCE,
                ServiceFeature.LOGICAL_DEL};
    }

    /**
     * 解析字典项的名称
     *
     * @param content
     */
    public void translateUiTypeParam(List<Map> content) {
        // Dict-typed rows are grouped by dictionary code, so one query can resolve all their names
        // afterwards.
        Map<String, List<Map>> dictId2Entity = new HashMap<>();
        for (Map entity : content) {
            String uiType = entity.getOrDefault("uiType", "").toString();
            String uiTypeConstraint = entity.getOrDefault("uiTypeParam", "").toString();
            // For enum types the display name is the parameter text itself; for ref types it is
            // the row's refId value.
            if (MinidocparamEnum.UITYPE_enum.getCode().equals(uiType)) {
                entity.put("uiTypeParamName", uiTypeConstraint);
            }
            if (MinidocparamEnum.UITYPE_dict.getCode().equals(uiType)) {
                dictId2Entity.computeIfAbsent(uiTypeConstraint, k -> new ArrayList<>()).add(entity);
            }
            if (MinidocparamEnum.UITYPE_ref.getCode().equals(uiType)) {
                entity.put("uiTypeParamName", entity.get("refId"));
            }
        }
        // With no dict-typed rows there is nothing to look up, so the dictionary query is skipped.
        if (dictId2Entity.size() == 0) {
            return;
        }
        // Each returned row carries CODE and NAME; the name is copied onto every grouped entity
        // that shares that code.
        List<Map> dicInfo = billdefMapper.queryDictInfo(dictId2Entity.keySet());
        for (Map dict : dicInfo) {
            String id = dict.getOrDefault("CODE", "").toString();
            String name = dict.getOrDefault("NAME", "").toString();
            for (Map entity : dictId2Entity.get(id)) {
                entity.put("uiTypeParamName", name);
            }
        }
    }


    /**
     * 字段更新时校验
     *
     * @param listData
     */
    public void checkFieldUpdate(List<Billdef> listData) {
        Set<String> changedFields = new HashSet<>();
        // The table to check is taken from the first element's bill type, so listData must be
        // non-empty and is assumed to hold a single bill type.
        String tableName = listData.get(0).getBillType();
        Map<String, Billdef> id2DefMap = new HashMap<>(listData.size() * 2);
        Map<String, String> code2NameMap = new HashMap<>(listData.size() * 2);
        for (Billdef def : listData) {
            id2DefMap.put(def.getId(), def);
            code2NameMap.put(def.getFieldcode(), def.getFieldname());
        }
        Set<String> ids = id2DefMap.keySet();
        // The stored versions are loaded by id, so definitions whose id has no stored row are
        // never compared.
        List<Billdef> metaDefList = billdefMapper.queryListByIds(ids);
        for (Billdef billdef : metaDefList) {
            Billdef nowDef = id2DefMap.get(billdef.getId());
            // An empty string means nothing relevant changed; otherwise the stored field code is
            // returned.
            String field = getChangedField(billdef, nowDef);
            if (StrUtil.isNotEmpty(field)) {
                changedFields.add(field);
            }
        }
        if (changedFields.size() == 0) {
            return;
        }
        StringBuilder errMsg = new StringBuilder();
        errMsg.append("自定义列: ");
        // The result maps each changed field code to its count of existing data; a value above
        // zero marks a column that already holds data.
        Map<String, Object> countOfFields = billdefMapper.queryCountOfFields(tableName, changedFields);
        int errCnt = 0;
        for (String field : countOfFields.keySet()) {
            BigDecimal cnt = new BigDecimal(countOfFields.get(field).toString());
            if (cnt != null && cnt.compareTo(BigDecimal.ZERO) > 0) {
                errCnt++;
                errMsg.append(code2NameMap.get(field) + " ");
            }
        }
        errMsg.append("已有数据，禁止更新该列");
        // The message is built in every case but thrown only when at least one changed column has
        // data. Example: field codes A and B changed and only A has data, so the message names
        // just A's field name.
        if (errCnt > 0) {
            throw new UserEndException(errMsg.toString());
        }
    }

    /**
     * Returns the stored field code when the UI type or UI type parameter differs, treating null
     * against non-null as a change. Example: stored dict/"X" against new dict/"Y" returns the
     * code, while both types null returns "". A null on either definition also returns "".
     */
    private String getChangedField(Billdef metaDef, Billdef nowDef) {
        if (metaDef == null || nowDef == null) {
            return "";
        }
        String metaUIType = metaDef.getUiType();
        String nowUiType = nowDef.getUiType();
        if (nowUiType == null && metaUIType == null) {
            return "";
        }
        // A new null type against a stored non-null type counts as a change, and so does any
        // unequal string.
        if (nowUiType == null || !nowUiType.equals(metaUIType)) {
            return metaDef.getFieldcode();
        }
        String metaUIParam = metaDef.getUiTypeParam();
        String uiTypeParam = nowDef.getUiTypeParam();
        if ((uiTypeParam == null && metaUIParam != null) || (metaUIParam == null && uiTypeParam != null)) {
            return metaDef.getFieldcode();
        } else if (uiTypeParam != null && metaUIParam != null && !uiTypeParam.equals(metaUIParam)) {
            return metaDef.getFieldcode();
        }
        return "";
    }


    /**
     * 初始化激活单据自定义数据，并对比和meta数据一致性
     */
    public void initAndCompareDefData(String billType) {
        //获取已保存的单据自定义数据
        List<Billdef> billdefList = billdefMapper.queryListByBillType(billType);
        //获取表结构meta数据
        List<String> metaData = queryMetaData(billType);
        //meta和数据库数据进行对比
        List<Billdef> lastedBillDefs = compareDefData(billdefList, metaData);
        //设置单据类型
        lastedBillDefs.forEach(billdef -> billdef.setBillType(billType));
        //保存
        saveBatch(lastedBillDefs);
    }


    /**
     * 比较差异
     *
     * @param savedData
     * @param metaData
     */
    private List<Billdef> compareDefData(List<Billdef> savedData, List<String> metaData) {
        //表体字段信息
        Map<String, Billdef> fieldCode2BillDef = new HashMap<>();
        // Indexes the saved definitions by field code; savedFields below is a live view of this
        // map's keys.
        for (Billdef billdef : savedData) {
            String fieldcode = billdef.getFieldcode();
            fieldCode2BillDef.put(fieldcode, billdef);
        }
        Set<String> savedFields = fieldCode2BillDef.keySet();
        for (String columnCode : metaData) {
            // Columns listed in FrmModelUtil.parentColumns, compared in upper case, never get a
            // definition of their own.
            boolean ignored = FrmModelUtil.parentColumns.contains(columnCode.toUpperCase());
            // The membership test is an exact, case-sensitive match between the saved field code
            // and the column name.
            if (!savedFields.contains(columnCode) && !ignored) {
                //meta中新增列
                Billdef billdef = metaData2Def(columnCode);
                savedData.add(billdef);
            }
        }
        //meta中删除的列，更新注释为错误
        List<Billdef> toDel = new ArrayList<>();
        // A saved field missing from the live columns is kept rather than deleted: it is disabled
        // and marked with ERROR_MEMO.
        for (String fieldCode : savedFields) {
            if (!metaData.contains(fieldCode)) {
                Billdef billdef = fieldCode2BillDef.get(fieldCode);
                billdef.setIsEnabled("N");
                billdef.setFieldMemo(ERROR_MEMO);
                toDel.add(billdef);
            }
        }
        // Removing and re-adding the stale definitions moves them to the end of the list, after
        // the live ones.
        savedData.removeAll(toDel);
        savedData.addAll(toDel);
        //处理排序号
        AtomicInteger showOrder = new AtomicInteger(10);
        // Order numbers step by 10 starting at 20, because addAndGet increments before returning.
        // Three rows get 20, 30 and 40.
        savedData.forEach(bean -> bean.setShowOrder(showOrder.addAndGet(10)));
        return savedData;
    }

    /**
     * 元数据信息转为Billdef
     *
     * @param columnCode
     * @return
     */
    private Billdef metaData2Def(String columnCode) {
        // New definition for a column that has no saved row: name equals code, with the reserved,
        // full-name and result flags set to N and the default width.
        Billdef billdef = new Billdef();
        billdef.setFieldcode(columnCode);
        billdef.setFieldname(columnCode);
        billdef.setIsShowFullName(BilldefEnum.ISSHOWFULLNAME_N.getCode());
        billdef.setIsResult(BilldefEnum.ISRESULT_N.getCode());
        billdef.setShowWidth(DEFAULT_SHOW_WIDTH);
        billdef.setIsReserved(BilldefEnum.ISRESERVED_N.getCode());
        return billdef;
    }

    /**
     * 获取meta数据信息
     *
     * @param tableName 表名
     * @return
     */
    private List<String> queryMetaData(String tableName) {
        // The name is checked against TABLE_NAME_PATTERN before any connection is taken; null or a
        // non-matching name raises BusinessException.
        if (tableName == null || !TABLE_NAME_PATTERN.matcher(tableName).matches()) {
            throw new BusinessException("获取表" + tableName + "结构失败");
        }
        List<String> columnMeta = new ArrayList<>();
        Connection connection = pubDaoUtils.getConnection();
        String sql = buildQueryMetaDataSQL(tableName);
        Statement stmt = null;
        ResultSet resultSet = null;
        try {
            stmt = connection.createStatement();
            // The statement returns no rows; only the result set metadata is read, and JDBC column
            // indexes start at 1.
            stmt.execute(sql);
            resultSet = stmt.getResultSet();
            ResultSetMetaData metaData = resultSet.getMetaData();
            int columnCount = metaData.getColumnCount();
            for (int i = 1; i <= columnCount; i++) {
                String columnName = metaData.getColumnName(i);
                columnMeta.add(columnName);
            }
        } catch (SQLException e) {
            throw new BusinessException("获取表" + tableName + "结构失败", e);
        } finally {
            // Statement, result set and connection are closed in the finally block whether or not
            // the read succeeded; an SQLException is rethrown as BusinessException.
            CloseUtil.closeSilent(stmt);
            CloseUtil.closeSilent(resultSet);
            CloseUtil.closeSilent(connection);

        }
        return columnMeta;
    }

    /**
     * 构造查询查询元数据SQL
     *
     * @param tableName 表名
     * @return
     */
    private String buildQueryMetaDataSQL(String tableName) {
        StringBuilder sqlSb = new StringBuilder();
        // The always-false condition 1 > 2 makes the query return column metadata without fetching
        // any data.
        sqlSb.append("SELECT * FROM ").append(tableName).append(" WHERE 1 > 2");
        return sqlSb.toString();
    }
}
