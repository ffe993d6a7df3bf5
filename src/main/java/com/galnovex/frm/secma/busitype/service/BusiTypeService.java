/*
 * Manages a tree of business types in which each record holds a parent id ("0" for a root), an
 * inner code that joins its ancestors' codes and its own with ">>", and a leaf flag. Single
 * inserts, Excel imports and the nested import hooks build the inner code from the parent's inner
 * code, mark the new node as a leaf and switch the parent to non-leaf. Deletes reset the parent's
 * leaf flag through the mapper once it has no children left. Search results are returned under
 * "content", and checkMapped marks each row with isMapped when a business factor refers to its id.
 */
package com.galnovex.frm.secma.busitype.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.paramset.entity.ParamSet;
import com.yfbank.pubserver.paramset.service.ParamSetService;
import com.yfbank.utils.IsLeafUtil;
import com.yfbank.utils.excel.ExcelUtilsToDelete;
import com.yfbank.utils.excel.ImportErrorInfo;
import com.yfbank.utils.model.BeanListValidateException;
import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueCheck;
import com.galnovex.frm.secma.busitype.dao.BusiTypeMapper;
import com.galnovex.frm.secma.busitype.entity.BusiType;
import com.galnovex.frm.secma.busitype.entity.BusiTypeEnum;
import com.galnovex.frm.secma.common.dao.ReferenceMapper;
import com.galnovex.frm.secma.common.service.ConvertCodeToIdService;
import com.galnovex.frm.secma.utils.ConfigUtil;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;
import com.galnovex.iuap.persistence.bs.dao.BaseDAO;
import com.galnovex.iuap.persistence.vo.pub.BusinessException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * 描述 :业务类型服务
 */
@Service(value = "com.galnovex.frm.secma.busitype.service.BusiTypeService")
public class BusiTypeService extends GenericIntegrateService<BusiType> {

    /**
     * Assigned only through setBusiTypeMapper, which also hands it to the generic base class, so
     * custom queries and inherited CRUD share one mapper.
     */
    private BusiTypeMapper busiTypeMapper;

    @Autowired
    private StatCommonService statCommonService;
    @Autowired
    private ConvertCodeToIdService convertCodeToIdService;
    @Autowired
    private ReferenceMapper referenceMapper;
    @Autowired
    private ParamSetService paramSetService;

    /**
     * Setter injection is used instead of field injection so the mapper can be passed to
     * super.setGenericMapper at the same moment it is stored.
     */
    @Autowired
    public void setBusiTypeMapper(BusiTypeMapper busiTypeMapper) {
        this.busiTypeMapper = busiTypeMapper;
        super.setGenericMapper(this.busiTypeMapper);
    }

    /**
     * Runs in one transaction: after the base delete, the deleted node's parent is checked for
     * remaining children, so the caller must pass an entity whose parentId is filled in.
     */
    @Override
    @LogConfig(busiCode = "busiType_delete", busiName = "busiType", operation = "busiType删除", templateId = "busiType_delete")
    @Transactional
    public int delete(BusiType entity) {
        int res = super.delete(entity);
        String parentId = entity.getParentId();
        // Counted after the delete, so the deleted row is no longer among the parent's children;
        // if it was the last one the count is 0 and the parent's leaf flag is updated.
        int sonCount = busiTypeMapper.selectSonByPid(parentId);
        if (sonCount == 0) {
            busiTypeMapper.updateIsLeafById(parentId);
        }
        return res;
    }


    /**
     * Matches searchValue against name and against busiTypeCode in two separate paged queries with
     * a null page, then merges the two result sets.
     */
    public Map<String, Object> dataSearch(String searchValue) {

        SearchParams searchParams = new SearchParams();
        List<BusiType> allData = new ArrayList<>();
        Map<String, Object> searchMap = new HashMap<>();
        searchMap.put("name", searchValue);
        searchParams.setSearchMap(searchMap);
        allData.addAll(super.selectAllByPage(null, searchParams).getContent());
        // The same map object is cleared and refilled, so the second query filters by busiTypeCode
        // alone and not by both keys.
        searchMap.clear();
        searchMap.put("busiTypeCode", searchValue);
        allData.addAll(super.selectAllByPage(null, searchParams).getContent());
        // Keying by id removes rows found by both queries; for example, a type whose name and code
        // both contain the search text appears once.
        Map<String, BusiType> dupMap = new HashMap<String, BusiType>();
        for (BusiType cost : allData) {
            dupMap.put(cost.getId(), cost);
        }

        Map<String, Object> returnMap = new HashMap<>();
        // The rows are marked with isMapped in place, so the values placed under "content" carry
        // the flag.
        checkMapped(new ArrayList<>(dupMap.values()));
        returnMap.put("content", dupMap.values());
        return returnMap;
    }

    /**
     * Returns the configured fields of each BusiType row as maps rather than entities, with enum
     * keys replaced by their localized display values.
     */
    public Map<String, Object> dataSearchByTemplate(Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        Page<Map> page = statCommonService.selectFieldsByPage(null, searchParams, "com.galnovex.frm.secma.busitype.entity.BusiType");
        // 枚举值
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), BusiType.class);
        List<Map> content = page.getContent();

        // Every row gets an empty children list, so the rows are returned as a flat list of
        // childless nodes.
        for (Map map : content) {
            map.put("children", new ArrayList<>());
        }

        Map<String, Object> returnMap = new HashMap<>();
        returnMap.put("content", content);
        return returnMap;
    }

    /**
     * Links nodes into a tree in memory: nodes are indexed by id and grouped by parentId, then
     * each group is attached to its parent. Only nodes whose parentId is "0" are returned as
     * roots.
     */
    private List<BusiType> convertTreeDataNew(List<BusiType> nodes) {
        List<BusiType> busiTypes = new ArrayList<>();
        // The capacity of size*4/3+1 lets all nodes fit under the default 0.75 load factor without
        // a resize.
        Map<String, BusiType> idMap = new HashMap<>(nodes.size() * 4 / 3 + 1);
        Map<String, List<BusiType>> pidMap = new HashMap<>(nodes.size() * 4 / 3 + 1);
        for (BusiType busiType : nodes) {
            idMap.put(busiType.getId(), busiType);
            List<BusiType> list = pidMap.get(busiType.getParentId());
            if (list == null) {
                list = new ArrayList<>();
                pidMap.put(busiType.getParentId(), list);
            }
            list.add(busiType);
        }

        Set<Map.Entry<String, List<BusiType>>> entrySet = pidMap.entrySet();
        for (Map.Entry<String, List<BusiType>> entry : entrySet) {
            String pid = entry.getKey();
            BusiType busiType = idMap.get(pid);
            // A group whose parent id matches no node is left unattached; for example, a node
            // whose parentId is missing and is not "0" appears neither as a child nor as a root.
            if (busiType != null)
                busiType.setChildren(entry.getValue());
        }

        for (int i = 0; i < nodes.size(); i++) {
            if ("0".equals(nodes.get(i).getParentId())) {
                busiTypes.add(nodes.get(i));
            }
        }
        return busiTypes;
    }

    /**
     * Collects every distinct segment of the inner codes, which are the codes of each node and all
     * its ancestors; "01>>0101" yields "01" and "0101". The order of the returned list is not
     * kept.
     */
    private Object getParentInnerCode(List<BusiType> busiTypes) {
        Set<String> set = new HashSet<>();
        for (BusiType busiType : busiTypes) {
            String innerCode = busiType.getInner_code();
            if (!StringUtils.isEmpty(innerCode)) {
                String[] codes = innerCode.split(">>");
                for (int i = 0; i < codes.length; i++) {
                    set.add(codes[i]);
                }
            }
        }
        List<String> codeList = new ArrayList<>(set);
        return codeList;
    }


    /**
     * The unique check, the parent update and the insert run in one transaction, so a failed
     * insert does not leave the parent marked non-leaf.
     */
    @Override
    @UniqueCheck(type = BusiType.class)
    @Transactional
    @LogConfig(busiCode = "busiType_insertSelective", busiName = "业务类型", operation = "业务类型保存", templateId = "busiType_insertSelective")
    public BusiType insertSelective(BusiType entity) {
        //判断父级节点是否存在
        BusiType paretnBusiType = null;
        String parentId = entity.getParentId();
        // An empty parentId makes the node a root: parentId becomes "0" and the inner code is just
        // its own code.
        if (StringUtils.isEmpty(parentId)) {
            entity.setParentId("0");
            entity.setInner_code(entity.getBusiTypeCode());
        } else {
            paretnBusiType = super.findById(parentId);
            // A child's inner code extends its parent's; for a parent "01" and code "0102" it
            // becomes "01>>0102".
            entity.setInner_code(paretnBusiType.getInner_code() + ">>" + entity.getBusiTypeCode());
        }
        entity.setIsLeaf(BusiTypeEnum.ISLEAF_Y.getCode());
        if (paretnBusiType != null) {
            String isLeaf = paretnBusiType.getIsLeaf();
            // A parent whose flag is empty or still leaf is switched to non-leaf and saved before
            // the child is inserted.
            if (StringUtils.isEmpty(isLeaf) || BusiTypeEnum.ISLEAF_Y.getCode().equals(isLeaf)) {
                paretnBusiType.setIsLeaf(BusiTypeEnum.ISLEAF_N.getCode());
                super.updateSelective(paretnBusiType);
            }
        }
        return super.insertSelective(entity);
    }

    @Override
    @UniqueCheck(type = BusiType.class)
    @Transactional
    @LogConfig(busiCode = "busiType_updateSelective", busiName = "业务类型", operation = "业务类型修改", templateId = "busiType_updateSelective")
    public BusiType update(BusiType entity) {
        // Only the changed fields are saved; the inner code and leaf flags of this node and its
        // descendants are not recalculated here.
        BusiType saved_entity = super.updateSelective(entity);
        return saved_entity;
    }

    /**
     * Checks the required fields and, for an existing record with a real parent, that the chosen
     * parent is not one of its own descendants. A null bean passes without error.
     */
    public void checkBean(BusiType busiType) {
        if (busiType == null) {
            return;
        }
        if (StrUtil.isEmpty(busiType.getBusiTypeCode())) {
            throw new UserEndException("业务类型编码不能为空");
        }
        if (StrUtil.isEmpty(busiType.getName())) {
            throw new UserEndException("业务类型名称不能为空");
        }
        if (StrUtil.isEmpty(busiType.getBusiClass())) {
            throw new UserEndException("业务组不能为空");
        }
        if (busiType.getCheckrate() == null) {
            throw new UserEndException("校验比例不能为空");
        }
        // 查询出上级的内码
        if (StrUtil.isNotEmpty(busiType.getId()) && StrUtil.isNotEmpty(busiType.getParentId()) && !"0".equals(busiType.getParentId())) {
            BusiType parent_entity = super.findById(busiType.getParentId());

            String parentInnerCode = parent_entity.getInner_code();
            String innerCode = busiType.getInner_code();
            if (!StrUtil.isEmpty(parentInnerCode) && !StrUtil.isEmpty(innerCode)) {
                // A descendant's inner code begins with this node's inner code plus ">>"; for a
                // node "01", choosing the parent "01>>0102" is rejected.
                if (parentInnerCode.startsWith(innerCode + ">>") && (parentInnerCode.length() > innerCode.length())) {
                    throw new UserEndException("不能选择自己的下级档案!");
                }

            }
            ;
        }
    }

    /**
     * Rebuilds the inner codes of the rows the mapper returns for the given inner code and parent
     * id, then saves them one by one.
     */
    public void updateInnerCode(BusiType busiType) {
        List<BusiType> busitypeList = busiTypeMapper.queryListByInnerCodeAPid(busiType.getInner_code(), busiType.getParentId());
        // Collectors.toMap throws IllegalStateException if two returned rows share an id.
        Map<String, BusiType> busitypeMap = busitypeList.stream().collect(Collectors.toMap(BusiType::getId, data -> data));// 将获取的相关数据转为map，提高后续检索效率
        for (BusiType entity : busitypeList) {
            if (StrUtil.isEmpty(entity.getBusiTypeCode()) || StrUtil.isEmpty(entity.getName())) {
                throw new UserEndException("code和name字段不能为空");
            } else {
                // The row that is the given node's parent is left out of the recalculation and
                // keeps its inner code.
                if (entity.getId().equals(busiType.getParentId())) {//判断查询出相关数据列表中的父id是否包含在相关列表中
                    continue;
                } else {//当前数据的父id在查询出的列表中存在，但是相关查询结果列表中取不到此数据的父数据，也就是当前数据的父数据的父id字段存在
                    String parentid = entity.getParentId();
                    if (busitypeMap.get(parentid) == null) {
                        // A row whose parent is not in the list keeps its stored inner code and
                        // serves as the base for its children.
                        entity.setInner_code(entity.getInner_code());//当前数据如果为选择的子结构树下的父节点时
                    } else {
                        BusiType busiTypeParent = busitypeMap.get(parentid);
                        // The map holds the same objects as the list, so a child picks up a new
                        // value only if its parent was recalculated earlier; the list must
                        // therefore put parents before their children for chains deeper than one
                        // level.
                        entity.setInner_code(busiTypeParent.getInner_code().concat(">>").concat(entity.getBusiTypeCode()));
                    }
                }
            }
        }
        for (BusiType entity : busitypeList) {
            // Rows whose id equals their own parentId are not saved.
            if (!entity.getId().equals(entity.getParentId())) {
                super.updateSelective(entity);
            }
        }
    }

    /**
     * Recomputes is_leaf for the whole ese_bd_busitype table from the id/PARENTID links with two
     * SQL statements built by IsLeafUtil, running the non-leaf statement before the leaf one.
     */
    public void updateIsLeaf() {
        BaseDAO baseDao = SpringUtil.getBean(BaseDAO.class);
        String updateSql = IsLeafUtil.updateIsLeafN("ese_bd_busitype", "is_leaf", "id", "PARENTID");
        baseDao.update(updateSql);
        updateSql = IsLeafUtil.updateIsLeafY("ese_bd_busitype", "is_leaf", "id", "PARENTID");
        baseDao.update(updateSql);
    }



    /**
     * Applies the uniqueness check and a transaction to the base batch save; the import code and
     * the import hooks save through this method.
     */
    @Override
    @LogConfig(busiCode = "busiType_saveMultiple", busiName = "业务类型", operation = "业务类型批量保存", templateId = "busiType_saveMultiple")
    @UniqueCheck(type = BusiType.class)
    @Transactional
    public void saveBatch(List<BusiType> listData) {
        super.saveBatch(listData);
    }

    /**
     * Unlike delete, this does not reset the parents' leaf flags.
     */
    @Override
    @LogConfig(busiCode = "busiType_deleteBatch", busiName = "业务类型", operation = "业务类型删除", templateId = "busiType_deleteBatch")
    public int deleteBatch(List<BusiType> list) {
        return super.deleteBatch(list);
    }

    /**
     * Returns true when any of the given ids has at least one child row.
     */
    @LogConfig(busiCode = "busitype_deleteBatch", busiName = "业务类型", operation = "业务类型删除", templateId = "busitype_deleteBatch")
    public boolean judgeSonNodes(List<String> ids) {
        boolean flag = false;
        int count = busiTypeMapper.querySonsByParentid(ids);
        if (count > 0) {
            flag = true;
        }
        return flag;
    }


    @LogConfig(busiCode = "busitype_select", busiName = "业务类型", operation = "业务类型查询", templateId = "busitype_select")
    public Map<String, Object> getRuleBusiType(String id) {
        // A null or empty id returns an empty map without querying.
        if(StringUtils.isEmpty(id)){
            return new HashMap<>();
        }
        Map<String, Object> result = busiTypeMapper.getRuleBusiTypeById(id);
        return result;
    }

    /**
     * 引用检查
     *
     * @param table 表名
     * @param id    id
     */
    public void referenceCheck(String table, String id) {
        String warningInfo = "该数据被引用，无法进行该操作!";
        // ConfigUtil gives two parallel rows: row 0 holds the referencing tables and row 1 the
        // matching columns at the same index, so column 0 pairs reference[0][0] with
        // reference[1][0].
        String[][] reference = ConfigUtil.getTableName(table);
        if (reference != null) {
            for (int i = 0; i < reference[0].length; i++) {
                String tableName = reference[0][i];
                String fieldName = reference[1][i]; //引用字段
                int count = referenceMapper.getReferenceNum(tableName, fieldName, id);
                // Stops at the first table that refers to the id; a null config means no check is
                // done.
                if (count > 0) {
                    throw new BusinessException(warningInfo);
                }
            }
        }
    }


    //名称参照能使用的特性
    protected ServiceFeature[] getFeats() {
        // Features the generic base service applies to this entity: localized enum values, union
        // references and logical deletes.
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }


    /**
     * 导入数据
     *
     * @param file 文件
     * @throws Exception
     */
    public void importOperate(MultipartFile file) throws Exception {
        //获取文件名称
        String fileName = file.getOriginalFilename();
        //获取文件流
        InputStream inputStream = file.getInputStream();
        //用来存放读取结果的集合
        Map<String, List<Map<String, String>>> result = new HashMap<>();
        //根据文件后缀名不同 调用不同的方法
        String[] fields = getInportFields();
        // The stream is closed in the finally block on every path, including when the extension is
        // rejected; the extension check is case-sensitive, so ".XLSX" is rejected.
        try {
        if (fileName.endsWith(".xls")) {
            result = ExcelUtilsToDelete.readXls(inputStream, fields);
        } else if (fileName.endsWith(".xlsx")) {
            result = ExcelUtilsToDelete.readXlsx(inputStream, fields);
        } else {
            throw new UserEndException("导入的不是Excel文件，请重新选择！");
        }
        } finally {
            inputStream.close();
        }

        //将document-map集合转换成model-list集合
        List<BusiType> entityList = convertCodeToId(result);
        //保存转换后的数据
        if (!entityList.isEmpty()) {
            // Parents whose leaf flag changed were already saved inside convertCodeToId; an empty
            // sheet set saves nothing.
            saveBatch(entityList);
        }

    }

    /**
     * 获取需要导入的字段
     */
    private String[] getInportFields() {
        // The keys the Excel reader uses for each row map: "code" is the parent's business type
        // code and the rest map onto fields of the same name.
        List<String> fieldList = new ArrayList<>();
        fieldList.add("code");
        fieldList.add("busiTypeCode");
        fieldList.add("name");
        fieldList.add("busiClass");
        fieldList.add("isUse");
        return fieldList.toArray(new String[fieldList.size()]);
    }

    /**
     * 批量保存前将code转换成id
     */
    private List<BusiType> convertCodeToId(Map<String, List<Map<String, String>>> result) {
        List<BusiType> entityList = new ArrayList<>();
        List<BusiType> all = findAll();
        Map<String, BusiType> busiTypeMap = new HashMap<>(all.size());
        for (BusiType busiType : all) {
            // Only saved records are in this map, so a parent code must name a saved record, not
            // another row of the same file.
            busiTypeMap.put(busiType.getBusiTypeCode(), busiType);
        }
        List<BusiType> parents = new ArrayList<>();
        if (!result.isEmpty()) {
            for (String key : result.keySet()) {
                List<Map<String, String>> list = result.get(key);
                if (!list.isEmpty()) {
                    // Numbering starts at 2 because the first sheet row is the header, and it
                    // restarts for each sheet.
                    int rowNum = 2;
                    for (Map<String, String> map : list) {
                        BusiType entity = new BusiType();
                        //判断业务类型编码是否为空，存在且不重复
                        String busiTypeCode = map.get("busiTypeCode");
                        if (StringUtils.isEmpty(busiTypeCode)) {
                            throw new BusinessException("第 " + rowNum + " 行 ' 业务类型编码 '数据不能为空，请重新填写！");
                        }
                        if (busiTypeMap.get(busiTypeCode) != null) {
                            throw new BusinessException("第 " + rowNum + " 行 ' 业务类型编码 '已存在，请重新填写！");
                        }
                        entity.setBusiTypeCode(busiTypeCode);
                        //上级业务类型编码
                        String code = map.get("code");
                        entity.setCode(code);
                        if (!StringUtils.isEmpty(code)) {
                            BusiType parent = busiTypeMap.get(code);
                            if (parent == null) {
                                throw new BusinessException("第 " + rowNum + " 行 ' 上级业务类型编码 '在系统档案中不存在，请重新填写！");
                            }
                            entity.setParentId(parent.getId());
                            entity.setInner_code(parent.getInner_code()+ ">>" + entity.getBusiTypeCode());
                            // "1" marks the new row as a leaf and "2" is the value given to a
                            // parent that gains a child here; a parent already at "2" is not saved
                            // again.
                            entity.setIsLeaf("1");
                            if(!"2".equals(parent.getIsLeaf())){
                                parent.setIsLeaf("2");
                                parents.add(parent);
                            }

                        } else {
                            entity.setParentId(String.valueOf(0));
                            entity.setInner_code(entity.getBusiTypeCode());
                            entity.setIsLeaf("1");
                        }
                        //名称
                        String name = map.get("name");
                        if (StringUtils.isEmpty(name)) {
                            throw new BusinessException("第 " + rowNum + " 行 ' 业务类型名称 '数据不能为空，请重新填写！");
                        }
                        entity.setName(name);
                        //业务组
                        String busiClassCode = map.get("busiClass");
                        if (StringUtils.isEmpty(busiClassCode)) {
                            throw new BusinessException("第 " + rowNum + " 行 ' 业务组编码 '数据不能为空，请重新填写！");
                        }
                        // A business group code that cannot be resolved to an id stops the import
                        // with its row number.
                        String busiClassId = convertCodeToIdService.getBusiClassIdByCode(busiClassCode);
                        if (StringUtils.isEmpty(busiClassId)) {
                            throw new BusinessException("第 " + rowNum + " 行 ' 业务组编码 '在系统档案中不存在，请重新填写！");
                        }
                        entity.setBusiClass(busiClassId);
                        //是否启用
                        String isUse = map.get("isUse");
                        // Only "N" or "否" give N; any other value, blank included, gives Y.
                        if ("N".equals(isUse) || "否".equals(isUse)) {
                            isUse = "N";
                        } else {
                            isUse = "Y";
                        }
                        entity.setIsUse(isUse);
                        //将数据加入数组
                        entityList.add(entity);
                        rowNum++;
                    }
                }
            }
            if(parents.size()>0){
                // The TreeSet keyed by id removes repeated parents and sorts them by id before
                // they are saved ahead of the new rows.
                parents = parents.stream().collect(Collectors.collectingAndThen( Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(BusiType::getId))),ArrayList::new));
                saveBatch(parents);
            }
        }
        return entityList;
    }

    public List<BusiType> selectListOrderByCode() {
        return busiTypeMapper.selectListOrderByCode();
    }

    /**
     * @param id  业务类型id
     * @return   上级业务类型名称
     */
    public String findParentNameById(String  id) {
        return  busiTypeMapper.findParentNameById(id);
    }

    /**
     * Maps "Y" to "是" and "N" to "否"; null or any other key returns null.
     */
    public String IsUse(String key) {
        if (key != null) {
            switch (key) {
                case "Y":
                    return "是";
                case "N":
                    return "否";
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * 查询所有的业务类型数据
     *
     * @return 业务类型列表
     */
    public List<BusiType> findAllNodes() {
        return busiTypeMapper.findAllNodes();
    }

    /**
     * 判断业务类型中的部分节点是否有映射关系
     *
     * @param data 需要检查的数据
     */
    public void checkMapped(List<?> data) {
        if (data != null && data.size() > 0) {
            // 从业务因子中找出已经映射的业务类型ID
            Set<String> busiTypeIds = busiTypeMapper.getAllBusiTypeIdFromBusiFactor();
            Object obj = data.get(0);
            if (obj instanceof BusiType) {
                List<BusiType> busiTypes = (List<BusiType>) data;
                traverseBusiType(busiTypeIds, busiTypes);
            } else if (obj instanceof Map) {
                List<Map<String, Object>> bustTypeMapList = (List<Map<String, Object>>) data;
                traverseBusiTypeMap(busiTypeIds, bustTypeMapList);
            }
        }
    }

    /**
     * 遍历所有的业务类型Bean数据，为每个业务类型判断是否已经映射
     *
     * @param mappedIds 已经映射的业务类型IDs
     * @param data      业务类型节点列表
     */
    private void traverseBusiType(Set<String> mappedIds, List<BusiType> data) {
        for (BusiType busiType : data) {
            // 判断是否已映射
            String id = busiType.getId();
            // Ids found among the business factors' mappings get "Y"; all others get "N".
            if (mappedIds.contains(id)) {
                busiType.setIsMapped("Y");
            } else {
                busiType.setIsMapped("N");
            }
            List<BusiType> children = busiType.getChildren();
            if (children != null && children.size() > 0) {
                // Recursion covers the whole subtree, so a tree built with children lists is
                // marked at every level.
                traverseBusiType(mappedIds, children);
            }
        }
    }

    /**
     * 遍历所有的业务类型Map数据，为每个业务类型判断是否已经映射
     *
     * @param mappedIds 已经映射的业务类型IDs
     * @param data      业务类型节点列表
     */
    private void traverseBusiTypeMap(Set<String> mappedIds, List<Map<String, Object>> data) {
        for (Map<String, Object> busiType : data) {
            // 判断是否已映射
            String id = busiType.getOrDefault("id", "").toString();
            if (mappedIds.contains(id)) {
                busiType.put("isMapped", "Y");
            } else {
                busiType.put("isMapped", "N");
            }
        }
    }

    /**
     * 校验导入数据是否为末级的业务类型是否不允许设置
     *
     * @param importData       导入的数据
     * @param fields           字段名
     * @param cnNames          列名称
     * @param importErrorInfo  错误信息
     * @return 错误信息
     */
    public ImportErrorInfo checkImportNonLeaf(List<?> importData, List<String> fields, List<String> cnNames, ImportErrorInfo importErrorInfo) {

        if (importData == null || importData.size() == 0){
            return importErrorInfo;
        }
        // 判断参数,SECMA15_NONLEAF_AVAIL_BIZTYPE是否启用
        String leafNonEnable = "";
        ParamSet paramSet = new ParamSet();
        paramSet.setCode("SECMA15_NONLEAF_AVAIL_BIZTYPE");
        List<Map<String, Object>> busitypeLeafEnable = paramSetService.getParamSetByCondition(paramSet);
        if (busitypeLeafEnable == null || busitypeLeafEnable.size() == 0){
            leafNonEnable = "N";
        }else {
            // When the parameter exists, only the SYSVALUE of its first row is used.
            leafNonEnable= busitypeLeafEnable.get(0).get("SYSVALUE").toString();
        }
        // 判断是对象还是map
        boolean isEntity = false;
        Object temp = importData.get(0);
        // Rows that extend AbsDrModel are read by field reflection; any other row is read as a
        // Map.
        if (temp instanceof AbsDrModel){
            isEntity = true;
        } else if (temp instanceof Map){
            isEntity = false;
        }
        // 判断是否启用
        if ("N".equals(leafNonEnable)){
            // 导入的业务类型应该都为末级
            Set<String> leafFactorIds = busiTypeMapper.getLeafBusitypeIds();
            for (int i=0;i<fields.size();i++){
                String columnName = cnNames.get(i);
                String fieldName = fields.get(i);
                if (isEntity){
                    checkImportNonLeafEntity(importData, fieldName, columnName, importErrorInfo, leafFactorIds);
                }else {
                    checkImportNonLeafMap(importData, fieldName, columnName, importErrorInfo, leafFactorIds);
                }
            }
        }
        return importErrorInfo;
    }

    /**
     * @param importData  导入的数据
     * @param fieldName   字段名
     * @param columnName  列名称
     * @param importErrorInfo  错误信息
     * @param ids 提供的ids
     */
    private void checkImportNonLeafMap(List<?> importData, String fieldName, String columnName, ImportErrorInfo importErrorInfo, Set<String> ids) {
        // 从第二行开始
        int startRow = 2;
        for (Object item : importData) {
            // Null values are not checked; each row's number starts at 2 so it matches the
            // spreadsheet line under the header.
            Object factorValue = ((Map)item).get(fieldName);
            if (factorValue != null){
                if (!ids.contains(factorValue.toString())){
                    importErrorInfo.fillErrorInfo(startRow,columnName +"不是末级业务类型");
                }
            }
            startRow++;
        }
    }

    /**
     * @param importData  导入的数据
     * @param fieldName   字段名
     * @param columnName  列名称
     * @param importErrorInfo  错误信息
     * @param ids 提供的ids
     */
    private void checkImportNonLeafEntity(List<?> importData, String fieldName, String columnName, ImportErrorInfo importErrorInfo, Set<String> ids) {
        // 从第二行开始
        int startRow = 2;
        for (Object item : importData) {
            // Hutool's BeanUtil.getFieldValue reads the named field from the bean.
            Object factorValue = BeanUtil.getFieldValue(item,fieldName);
            if (factorValue != null){
                if (!ids.contains(factorValue.toString())){
                    importErrorInfo.fillErrorInfo(startRow,columnName +"不是末级业务类型");
                }
            }
            startRow++;
        }
    }

    /**
     * 判断该业务类型是否有映射关系
     *
     * @param entity 业务类型
     *
     */
    public void checkIsmap(BusiType entity){
        // A count of 0 gives "N"; any positive count gives "Y".
        String isMap = busiTypeMapper.findBusiFactorById(entity.getId()) == 0? "N":"Y";
        entity.setIsMapped(isMap);
    }

    /**
     *  校验必填
     * @param sheetDataFormatted 需要检测的数据
     * @param exception 异常信息
     */
    public void requeriedCheck(List<Map<String, String>> sheetDataFormatted,
                               BeanListValidateException exception){
        // Required columns are the keys starting with "*"; a null or empty value adds an error.
        // Rows are counted from 0 here, unlike the row-2 numbering of the import checks.
        int row = 0;
        for (Map<String, String> item : sheetDataFormatted) {
            for (String key : item.keySet()) {
                String value = item.get(key);
                if (key.startsWith("*") && StrUtil.isEmpty(value)) {
                    exception.addError(row, key + "不能为空");
                }
            }
            row++;
        }
    }


    /**
     * Import hooks that validate rows and fix tree data after saving; the class is static, so it
     * works through the service instance it is given.
     */
    public static class BusiTypeBusiCheck {
        BusiTypeService busiTypeService;
        public BusiTypeBusiCheck(BusiTypeService busiTypeService) {
            this.busiTypeService = busiTypeService;
        }

        /**
         * 业务校验
         */
        public void businessCheck(List<BusiType> impDataList, BeanListValidateException exception) {
            // isUse must be exactly "Y" or "N"; null or lower case adds an error at the zero-based
            // row index.
            int rowno = 0;
            //校验是否启用只能为Y或N
            for (BusiType busiType : impDataList) {
                String isUse = busiType.getIsUse();
                if (!"N".equals(isUse)&&!"Y".equals(isUse)) {
                    exception.addError(rowno, " 是否启用 只能填写Y或N"); ;
                }
                rowno++;
            }
        }

        public void businessCheckByOne(List<BusiType> impDataList, BeanListValidateException exception, int rowno) {

        }

        /**
         * 保存前处理
         */
        public void beforeSave(List<BusiType> impDataList, BeanListValidateException exception) {
        }

        /**
         * 保存后处理
         */
        @Transactional
        public void afterSave(List<BusiType> impDataList, BeanListValidateException exception) {
            // All stored nodes are loaded after the save, and each imported row is replaced by its
            // stored copy by id, so the recalculation works on saved data.
            List<BusiType> all = busiTypeService.findAllNodes();
            Map<String, BusiType> busiTypeMap = new HashMap<>(all.size());
            for (BusiType busiType : all) {
                busiTypeMap.put(busiType.getId(), busiType);
            }
            List<BusiType> updates = new ArrayList<>(impDataList.size());
            for (BusiType entity : impDataList) {
                entity = busiTypeMap.get(entity.getId());
                String parentId = entity.getParentId();
                if (!StringUtils.isEmpty(parentId)) {
                    BusiType parent = busiTypeMap.get(parentId);
                    // The parent's current inner code is used, so a parent imported in the same
                    // batch must come earlier in impDataList for its recalculated code to pass to
                    // its children; for a stored parent "01" and code "0101" the result is
                    // "01>>0101".
                    entity.setInner_code(parent.getInner_code() + ">>" + entity.getBusiTypeCode());
                    entity.setIsLeaf(BusiTypeEnum.ISLEAF_Y.getCode());
                    // Once a parent has been switched to non-leaf, later children of the same
                    // parent no longer add it to the updates.
                    if(!BusiTypeEnum.ISLEAF_N.getCode().equals(parent.getIsLeaf())){
                        parent.setIsLeaf(BusiTypeEnum.ISLEAF_N.getCode());
                        updates.add(parent);
                    }

                } else {
                    // An empty parent makes the row a root with parentId "0" and its own code as
                    // inner code; it is added here and again below, and the id-keyed set removes
                    // the copy.
                    entity.setParentId(String.valueOf(0));
                    entity.setInner_code(entity.getBusiTypeCode());
                    entity.setIsLeaf(BusiTypeEnum.ISLEAF_Y.getCode());
                    updates.add(entity);
                }
                updates.add(entity);
            }
            // The TreeSet keyed by id keeps the first object for each id and sorts by id, so each
            // parent or row is saved once.
            updates = updates.stream().collect(Collectors.collectingAndThen( Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(BusiType::getId))),ArrayList::new));
            busiTypeService.saveBatch(updates);
        }
    }

    public String findName(String id) {
       return busiTypeMapper.findNameById(id);
    }

}
