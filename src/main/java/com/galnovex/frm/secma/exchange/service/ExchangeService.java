/*
 * Maintains a tree of exchange records in which each node stores a parent id ("0" for a root), an
 * isSon flag ("1" for a leaf, "2" for a node with children) and an inner code path made of random
 * five-character segments joined by ">>". Insert, update, delete and import keep these three
 * fields consistent. Delete and re-parenting recount children in the full record list to reset
 * parent flags, and re-parenting rewrites the inner code of every descendant. Import reads xls or
 * xlsx rows, resolves the "code" column to a parent id, and assigns codes and flags before one
 * batch insert. A nested class gives the same duplicate checks and post-save fix-up to a generic
 * Excel import pipeline.
 */
package com.galnovex.frm.secma.exchange.service;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.excel.ExcelImpBusinessDeal;
import com.yfbank.utils.excel.ExcelImpContext;
import com.yfbank.utils.excel.ExcelUtilsToDelete;
import com.yfbank.utils.model.BeanListValidateException;
import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueCheck;
import com.galnovex.frm.secma.common.dao.ReferenceMapper;
import com.galnovex.frm.secma.common.service.ConvertCodeToIdService;
import com.galnovex.frm.secma.exchange.dao.ExchangeMapper;
import com.galnovex.frm.secma.exchange.entity.Exchange;
import com.galnovex.frm.secma.exchange.entity.ExchangeEnum;
import com.galnovex.frm.secma.utils.ConfigUtil;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.persistence.vo.pub.BusinessException;

import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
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
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

@Service("com.galnovex.frm.secma.exchange.service.ExchangeService")
public class ExchangeService extends GenericIntegrateService<Exchange> {
    /**
     * Mapper used directly for child lookups, child counts and the plain list query in
     * checkBeanList.
     */
    private ExchangeMapper exchangeMapper;

    /**
     * 注入mapper并设置为通用mapper
     *
     * @param exchangeMapper
     */
    @Autowired
    public void setExchangeMapper(ExchangeMapper exchangeMapper) {
        this.exchangeMapper = exchangeMapper;
        // Also registering it with the base class makes the inherited findAll, findById, save and
        // insert calls run through this same mapper.
        super.setGenericMapper(exchangeMapper);
    }

    @Autowired
    private ConvertCodeToIdService convertCodeToIdService;

    @Autowired
    private ReferenceMapper referenceMapper;

    /**
     * 删除节点Exchange
     */
    @Override
    @LogConfig(busiCode = "exchange_delete", busiName = "exchange", operation = "exchange删除", templateId = "exchange_delete")
    @Transactional
    public int delete(Exchange entity) {
        //修改父节点isSon属性
        List<Exchange> allExchanges = findAll();
        // The count includes the node being deleted, so a value below 2 means it is its parent's
        // last child. For example, if P has only child A, deleting A counts 1 and P is saved back
        // as a leaf. getChildNum throws IllegalArgumentException when the parent id is empty.
        int childNum = getChildNum(entity.getParentId(), allExchanges);
        if (childNum < 2) {
            for (Exchange exchange : allExchanges) {
                if (exchange.getId().equals(entity.getParentId())) {
                    exchange.setIsSon("1");//没有子节点
                    super.save(exchange);
                    break;
                }
            }
        }
        return super.delete(entity);
    }

    /**
     * 根据过滤条件查询符合条件的数据
     *
     * @param searchValue 过滤条件
     * @return
     */
    public Map<String, Object> dataSearch(String searchValue) {
        //过滤查询
        SearchParams searchParams = new SearchParams();
        // Two paged queries are run, one filtering by exchangeCode and one by name, and their
        // results are merged.
        List<Exchange> allData = new ArrayList<>();
        Map<String, Object> searchMap = new HashMap<>();
        searchMap.put("exchangeCode", searchValue);
        searchParams.setSearchMap(searchMap);
        allData.addAll(super.selectAllByPage(null, searchParams).getContent());
        // Clearing the shared map drops the code filter before the name filter is added, so the
        // second query filters by name alone.
        searchMap.clear();
        searchMap.put("name", searchValue);
        allData.addAll(super.selectAllByPage(null, searchParams).getContent());

        //数据去重
        Map<String, Exchange> dupMap = new HashMap<>();
        // A record that matches both queries appears twice, and keying by id keeps one copy, the
        // later one from the name query. Every result is marked as a leaf, so the search returns a
        // flat list with no expandable nodes.
        for (Exchange cost : allData) {
            cost.setIsSon(ExchangeEnum.ISSON_1.getCode());
            dupMap.put(cost.getId(), cost);
        }
        Map<String, Object> returnMap = new HashMap<>();
        // HashMap values carry no defined order.
        returnMap.put("content", dupMap.values());
        return returnMap;
    }

    /**
     * 将树形节点数据转换为树
     *
     * @param nodes
     * @return
     */
    private List<Exchange> convertTreeDataNew(List<Exchange> nodes) {
        List<Exchange> exchanges = new ArrayList<>();
        // A capacity of size*4/3+1 keeps the map under the default 0.75 load factor, so it never
        // rehashes. For example, 30 nodes give 41.
        Map<String, Exchange> idMap = new HashMap<>(nodes.size() * 4 / 3 + 1);
        // Groups nodes by parent id so each parent's children can be attached in a single pass.
        Map<String, List<Exchange>> pidMap = new HashMap<>(nodes.size() * 4 / 3 + 1);
        for (Exchange exchange : nodes) {
            idMap.put(exchange.getId(), exchange);
            List<Exchange> list = pidMap.get(exchange.getParentId());
            if (list == null) {
                list = new ArrayList<>();
                pidMap.put(exchange.getParentId(), list);
            }
            list.add(exchange);
        }
        Set<Map.Entry<String, List<Exchange>>> entrySet = pidMap.entrySet();
        for (Map.Entry<String, List<Exchange>> entry : entrySet) {
            String pid = entry.getKey();
            // Groups whose key matches no node id attach nowhere. This is the case for the "0"
            // root group. The node objects passed in are mutated in place.
            Exchange exchange = idMap.get(pid);
            if (exchange != null) {
                exchange.setChildren(entry.getValue());
            }
        }
        for (int i = 0; i < nodes.size(); i++) {
            // Only nodes whose parent id is "0" are returned as roots. Nodes with a null or empty
            // parent id are left out.
            if ("0".equals(nodes.get(i).getParentId())) {
                exchanges.add(nodes.get(i));
            }
        }
        return exchanges;
    }

    /**
     * 通过节点的内部编码获得所有相关节点的编码片段
     *
     * @param exchanges
     * @return
     */
    private List<String> getParentInnerCode(List<Exchange> exchanges) {
        Set<String> set = new HashSet<>();
        for (Exchange exchange : exchanges) {
            String innerCode = exchange.getInner_code();
            if (!StringUtils.isEmpty(innerCode)) {
                // Splits a path into its segments. For example, "aB3xZ>>Q9kLm" adds both "aB3xZ"
                // and "Q9kLm". The set removes segments shared by several nodes, and the returned
                // list has no defined order.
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
     * 保存树的新节点
     */
    @Override
    @UniqueCheck(type = Exchange.class)
    @Transactional
    @LogConfig(busiCode = "exchange_insertSelective", busiName = "交易所", operation = "交易所保存", templateId = "exchange_insertSelective")
    public Exchange insertSelective(Exchange entity) {
        Exchange paretnExchange = null;
        String parentId = entity.getParentId();
        // With no parent the node becomes a root, gets parent id "0" and a one-segment inner code.
        if (StringUtils.isEmpty(parentId)) {
            entity.setParentId("0");
            entity.setInner_code(getRandomString(5));
        } else {
            paretnExchange = super.findById(parentId);
            // A child's inner code is its parent's code plus a new segment. A parent coded "aB3xZ"
            // gives something like "aB3xZ>>Q9kLm".
            entity.setInner_code(paretnExchange.getInner_code() + ">>" + getRandomString(5));
        }
        // A new node never has children yet.
        entity.setIsSon("1");
        if (paretnExchange != null) {
            String isSon = paretnExchange.getIsSon();
            // The parent is flipped to "2" only when its flag is empty or "1". Both writes happen
            // in the same transaction, before the insert.
            if (StringUtils.isEmpty(isSon) || "1".equals(isSon)) {
                paretnExchange.setIsSon("2");
                super.updateSelective(paretnExchange);
            }
        }
        return super.insertSelective(entity);
    }

    /**
     * 更新树的节点
     */
    @Override
    @UniqueCheck(type = Exchange.class)
    @Transactional
    @LogConfig(busiCode = "exchange_updateSelective", busiName = "交易所", operation = "交易所修改", templateId = "exchange_updateSelective")
    public Exchange update(Exchange entity) {
        // Loads every record once, so parent lookups and child counts below read the state from
        // before this update.
        List<Exchange> allExchanges = super.findAll();
        Map<String, Exchange> exchangeMap = new HashMap<>(allExchanges.size());
        for (Exchange exchange : allExchanges) {
            exchangeMap.put(exchange.getId(), exchange);
        }
        //更新了父节点？
        String parentId = entity.getParentId();//现在的
        // The stored copy supplies the old parent id, so the entity's id must already exist.
        Exchange oldExchange = exchangeMap.get(entity.getId());
        String oldParentId = oldExchange.getParentId();
        //都没父节点
        if (StringUtils.isEmpty(oldParentId) && StringUtils.isEmpty(parentId)) {
            return super.updateSelective(entity);
        } else if ("0".equals(oldParentId) && StringUtils.isEmpty(parentId)) {
            entity.setParentId("0");
            return super.updateSelective(entity);
        } else if (!StringUtils.isEmpty(oldParentId) && oldParentId.equals(parentId)) {     //都有父节点，且父节点没改变
            return super.updateSelective(entity);
        } else //改了父节点
        {
            // An empty new parent means the node moves to root level.
            if (StringUtils.isEmpty(parentId)) {
                entity.setParentId("0");//变成了父节点
            }
            List<Exchange> updateParents = new ArrayList<>();
            // The moving node is still counted under its old parent, so a value below 2 means it
            // was the only child and the old parent becomes a leaf.
            int oldParentChildNum = getChildNum(oldParentId, allExchanges);
            if (oldParentChildNum < 2) {
                Exchange oldParentExchange = exchangeMap.get(oldParentId);
                oldParentExchange.setIsSon("1");
                updateParents.add(oldParentExchange);
            }
            // The list comes from before the move and so excludes the moving node, so a value of 0
            // means the new parent had no children. For example, moving A from P (children A and
            // B) to an empty Q leaves P's flag as it is, and Q becomes "2".
            int parentChildNum = getChildNum(entity.getParentId(), allExchanges);
            if (parentChildNum < 1) {
                Exchange parentExchange = exchangeMap.get(entity.getParentId());
                parentExchange.setIsSon("2");
                updateParents.add(parentExchange);
            }
            // Calls the base batch save directly, bypassing this class's annotated override.
            super.saveBatch(updateParents);
            //保存自己
            if (StringUtils.isEmpty(parentId)) {
                entity.setInner_code(getRandomString(5));//变成了父节点
            } else {
                Exchange parentExchange = exchangeMap.get(entity.getParentId());
                entity.setInner_code(parentExchange.getInner_code() + ">>" + getRandomString(5));//有父节点了
            }
            //保存所有子节点
            List<Exchange> updates = new ArrayList<>();
            // Must run after the node's new inner code is set, because descendants take their
            // prefix from it.
            resetChildrenInnerCode(entity, updates);
            super.saveBatch(updates);
            return super.updateSelective(entity);
        }
    }

    /**
     * 获取相同父节点下的子节点数量
     *
     * @param id
     * @return
     */
    private int getChildNum(String id, List<Exchange> exchangeList) {
        // An empty id is rejected with IllegalArgumentException.
        if (StringUtils.isEmpty(id)) {
            throw new IllegalArgumentException("id can not be empty!");
        }
        // A null or empty list triggers a fresh findAll. Only direct children are counted.
        if (exchangeList == null || exchangeList.size() == 0) {
            exchangeList = super.findAll();
        }
        int result = 0;
        for (Exchange exchange : exchangeList) {
            if (id.equals(exchange.getParentId())) {
                result++;
            }
        }
        return result;
    }

    /**
     * 重置所有子孙节点的内部编码
     *
     * @param exchange
     * @param updateExchanges
     */
    public void resetChildrenInnerCode(Exchange exchange, List<Exchange> updateExchanges) {
        if (updateExchanges == null) {
            updateExchanges = new ArrayList<>();
        }
        // Direct children are read from the database by id, so their inner codes still hold the
        // old prefix.
        List<Exchange> children = exchangeMapper.findSonsByParentId(exchange.getId());
        for (Exchange child : children) {
            String innerCode = exchange.getInner_code();
            String childInnerCode = child.getInner_code();
            // Keeps only the child's last segment and puts the parent's new code in front of it.
            // For example, parent "Kp2Wq>>Zz91a" and child "aB3xZ>>Q9kLm" give
            // "Kp2Wq>>Zz91a>>Q9kLm".
            childInnerCode = innerCode + ">>" + childInnerCode.substring(childInnerCode.lastIndexOf(">>") + 2);
            child.setInner_code(childInnerCode);
            updateExchanges.add(child);
            // The walk is depth-first. Because the child object already holds its new code,
            // grandchildren get the updated prefix. The updated nodes are collected in the list
            // the caller passed in.
            resetChildrenInnerCode(child, updateExchanges);
        }
    }

    /**
     * 随机生成指定长度的字符串
     *
     * @param length
     * @return
     */
    public String getRandomString(int length) {
        // 62 characters match nextInt(62), so every index maps to one character. Five characters
        // allow 62^5 = 916,132,832 segments.
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom random = null;
        try {
            random = SecureRandom.getInstance("SHA1PRNG");
        } catch (NoSuchAlgorithmException e) {
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 批量保存
     */
    @Override
    @LogConfig(busiCode = "exchange_saveMultiple", busiName = "交易所", operation = "交易所批量保存", templateId = "exchange_saveMultiple")
    @UniqueCheck(type = Exchange.class)
    @Transactional
    public void saveBatch(List<Exchange> listData) {
        // Adds logging, the unique check and a transaction around the base batch save. Calls to
        // super.saveBatch elsewhere in this class skip these annotations.
        super.saveBatch(listData);
    }

    //交易所批量删除
    @Override
    @LogConfig(busiCode = "exchange_deleteBatch", busiName = "交易所", operation = "交易所删除", templateId = "exchange_deleteBatch")
    public int deleteBatch(List<Exchange> list) {
        // Unlike delete, this leaves parent isSon flags unchanged.
        return super.deleteBatch(list);
    }

    /**
     * 被引用检查
     *
     * @param table
     * @param id
     */
    public void referenceCheck(String table, String id) {
        String warningInfo = "该数据被引用，无法进行该操作!";
        // Row 0 holds referencing table names and row 1 holds the matching field names at the same
        // column index.
        String[][] reference = ConfigUtil.getTableName(table);
        for (int i = 0; i < reference[0].length; i++) {
            String tableName = reference[0][i];
            String fieldName = reference[1][i];
            // Throws at the first table that references the id. Returning normally means no
            // reference was found.
            int count = referenceMapper.getReferenceNum(tableName, fieldName, id);
            if (count > 0) {
                throw new BusinessException(warningInfo);
            }
        }
    }

    @Override
    protected ServiceFeature[] getFeats() {
        // Turns on i18n enums, union references and logical delete in the base service.
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }

    //交易所 是否存在子节点
    @LogConfig(busiCode = "exchange_deleteBatch", busiName = "交易所", operation = "交易所删除", templateId = "exchange_deleteBatch")
    public boolean judgeSonNodes(List<String> ids) {
        boolean flag = false;
        // A single count covers all ids, so the method returns true if any of them has a child.
        int count = exchangeMapper.querySonsByParentid(ids);
        if (count > 0) {
            flag = true;
        }
        return flag;
    }

    /**
     * 导入操作
     *
     * @param file
     * @throws Exception
     */
    public void importOperate(MultipartFile file) throws Exception {
        // The file type is chosen by extension with a case-sensitive suffix test, so a name such
        // as "A.XLS" is rejected.
        String fileName = file.getOriginalFilename();
        Map<String, List<Map<String, String>>> result = new HashMap<>();
        String[] fields = getInportFields();
        // try-with-resources closes the upload stream once it has been read.
        try (InputStream inputStream = file.getInputStream()) {
            if (fileName.endsWith(".xls")) {
                result = ExcelUtilsToDelete.readXls(inputStream, fields);
            } else if (fileName.endsWith(".xlsx")) {
                result = ExcelUtilsToDelete.readXlsx(inputStream, fields);
            } else {
                throw new UserEndException("导入的不是Excel文件，请重新选择！");
            }
        }
        //编码转ID
        List<Exchange> entityList = convertCodeToId(result);
        // An empty sheet result inserts nothing.
        if (!entityList.isEmpty()) {
            initAndInsertBatch(entityList);
        }
    }

    /**
     * 获取导入字段
     * @return
     */
    private String[] getInportFields() {
        // convertCodeToId reads each row map by these same three keys.
        List<String> fieldList = new ArrayList<>();
        fieldList.add("code");
        fieldList.add("exchangeCode");
        fieldList.add("name");
        return fieldList.toArray(new String[fieldList.size()]);
    }

    /**
     * 数据库字段编码和关联字段编码转ID
     * @param result
     * @return
     */
    private List<Exchange> convertCodeToId(Map<String, List<Map<String, String>>> result) {
        List<Exchange> entityList = new ArrayList<>();
        if (!result.isEmpty()) {
            // Rows from every list in the reader's result are flattened into one entity list.
            for (String key : result.keySet()) {
                List<Map<String, String>> list = result.get(key);
                if (!list.isEmpty()) {
                    for (Map<String, String> map : list) {
                        Exchange entity = new Exchange();
                        int rowNum = 2;
                        //父节点编码转id
                        String code = map.get("code");
                        entity.setCode(code);
                        if (org.apache.commons.lang.StringUtils.isNotEmpty(code)) {
                            String codeId = convertCodeToIdService.getExchangeIdByCode(code);
                            entity.setParentId(codeId);
                            if (entity.getParentId() == null) {
                                entity.setParentId(String.valueOf(0));
                            }
                        }
                        String exchangeCode = map.get("exchangeCode");
                        entity.setExchangeCode(exchangeCode);
                        String name = map.get("name");
                        entity.setName(name);
                        entityList.add(entity);
                    }
                }
            }
        }
        return entityList;
    }





    /**
     * 交易所导入的业务校验与保存后处理
     */
    public class ExchangeExcelImportCheck implements ExcelImpBusinessDeal<Exchange> {
        /**
         * Service used for the queries and the final batch save.
         */
        ExchangeService exchangeService;


        public ExchangeExcelImportCheck(ExchangeService exchangeService) {
            this.exchangeService = exchangeService;
        }

        /**
         * 编码重复校验
         *
         * @param impDataList
         * @param context
         */
        @Override
        public void businessCheck(List<Exchange> impDataList, ExcelImpContext context) {
            // Compares imported exchange codes against stored records queried with dr "0" and
            // against earlier rows in the same import.
            List<String> excel_codeList = new ArrayList<>();
            List<String> db_codeList = new ArrayList<>();
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("dr", "0");
            List<Exchange> db_exchanges = exchangeService.queryList(paramMap);
            if (db_exchanges != null && db_exchanges.size() > 0) {
                for (Exchange exchange : db_exchanges) {
                    db_codeList.add(exchange.getExchangeCode());
                }
            }
            for (int i = 0; i < impDataList.size(); i++) {
                String exchangeCode = impDataList.get(i).getExchangeCode();
                // A row can receive both the database error and the in-file duplicate error. Error
                // indexes are positions in impDataList.
                if (db_codeList.contains(exchangeCode)) {
                    context.addErrorMessage(i, exchangeCode + "编码在数据库已存在，请重新填写");
                }
                // The first occurrence of a code passes. Only later repeats are flagged.
                if (excel_codeList.contains(exchangeCode)) {
                    context.addErrorMessage(i, exchangeCode + "编码在导入文件已存在，请重新填写");
                } else
                    excel_codeList.add(exchangeCode);
            }
        }

        /**
         * 保存前操作
         *
         * @param impDataList
         * @param context
         */
        @Override
        public void beforeSave(List<Exchange> impDataList, ExcelImpContext context) {
        }

        /***
         *
         * 保存后操作
         *
         * @param impDataList
         * @param context
         */
        @Override
        @Transactional
        public void afterSave(List<Exchange> impDataList, ExcelImpContext context) {
            // Reloads everything so the saved rows are read back with their stored parent ids. The
            // objects in this map are mutated below.
            List<Exchange> all = exchangeService.findAll();
            Map<String, Exchange> exchangeMap = new HashMap<>(all.size());
            for (Exchange exchange : all) {
                exchangeMap.put(exchange.getId(), exchange);
            }
            List<Exchange> updates = new ArrayList<>(impDataList.size());
            List<Exchange> ordered = new ArrayList<>(impDataList);
            // Parents are handled before their children.
            ordered.sort(Comparator.comparingInt((Exchange e) -> depthOf(exchangeMap.get(e.getId()), exchangeMap)));
            for (Exchange entity : ordered) {
                // Works on the reloaded copy, so the parent lookup and the saved object share
                // state with exchangeMap.
                entity = exchangeMap.get(entity.getId());
                String parentId = entity.getParentId();
                if (!StringUtils.isEmpty(parentId)) {
                    Exchange parent = exchangeMap.get(parentId);
                    entity.setInner_code(parent.getInner_code() + ">>" + exchangeService.getRandomString(5));
                    entity.setIsSon("1");
                    // A parent already marked "2" is not queued again.
                    if (!"2".equals(parent.getIsSon())) {
                        parent.setIsSon("2");
                        updates.add(parent);
                    }
                } else {
                    entity.setParentId(String.valueOf(0));
                    entity.setInner_code(exchangeService.getRandomString(5));
                    entity.setIsSon("1");
                    // A root is queued here and again below. The id-keyed dedup keeps a single
                    // copy.
                    updates.add(entity);
                }
                updates.add(entity);
            }
            //去重
            updates = updates.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(Exchange::getId))), ArrayList::new));
            // Goes through the annotated override, so the batch is logged and runs through the
            // unique check.
            exchangeService.saveBatch(updates);
        }

        private int depthOf(Exchange exchange, Map<String, Exchange> exchangeMap) {
            int depth = 0;
            // Counts ancestors until a lookup fails. A root whose parent "0" matches no record has
            // depth 0, and C→R→"0" gives 1.
            Exchange parent = exchangeMap.get(exchange.getParentId());
            while (parent != null) {
                depth++;
                parent = exchangeMap.get(parent.getParentId());
            }
            return depth;
        }
    }


    /**
     * 校对beanlist
     * @param impDataList
     */
    public void checkBeanList(List<Exchange> impDataList) {
        List<String> excel_codeList = new ArrayList<>();
        List<String> db_codeList = new ArrayList<>();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("dr", "0");
        // Reads the existing codes of records queried with dr "0" straight from the mapper.
        List<Exchange> db_exchanges = exchangeMapper.queryList(paramMap);
        if (db_exchanges != null && db_exchanges.size() > 0) {
            for (Exchange exchange : db_exchanges) {
                db_codeList.add(exchange.getExchangeCode());
            }
        }
        BeanListValidateException beanListValidateException = new BeanListValidateException();
        for (int i = 0; i < impDataList.size(); i++) {
            String exchangeCode = impDataList.get(i).getExchangeCode();
            // An empty code is reported instead of being checked against the database.
            if (StringUtils.isEmpty(exchangeCode)) {
                beanListValidateException.addError(i, "交易所编码不能为空，请检查后重新导入");
            } else if (db_codeList.contains(exchangeCode)) {
                beanListValidateException.addError(i, exchangeCode + "编码在数据库已存在，请重新填写");
            }
            // Empty codes also go through the in-file duplicate check, so a second row with an
            // empty code gets a duplicate error as well.
            if (excel_codeList.contains(exchangeCode)) {
                beanListValidateException.addError(i, exchangeCode + "编码在导入文件已存在，请重新填写");
            } else
                excel_codeList.add(exchangeCode);
            String name = impDataList.get(i).getName();
            if (StringUtils.isEmpty(name)) {
                beanListValidateException.addError(i, "交易所名称不能为空，请检查后重新导入");
            }
        }
        // Every row is checked before throwing, so one exception carries the errors for all rows.
        if (beanListValidateException.hasException())
            throw beanListValidateException;
    }


    /**
     * 初始化字段，并批量保存beanList
     * @param beanList
     */
    @Transactional
    public void initAndInsertBatch(List<Exchange> beanList) {
        for (Exchange entity : beanList) {
            Exchange paretnExchange = null;
            String parentId = entity.getParentId();
            // Both an empty parent id and "0" make the row a root.
            if (StringUtils.isEmpty(parentId) || "0".equals(parentId)) {
                entity.setParentId("0");
                entity.setInner_code(getRandomString(5));
            } else {
                // The parent is read from the database, so it must already be stored before this
                // call, not merely present in the same batch.
                paretnExchange = super.findById(parentId);
                entity.setInner_code(paretnExchange.getInner_code() + ">>" + getRandomString(5));
            }
            entity.setIsSon("1");
            if (paretnExchange != null) {
                String isSon = paretnExchange.getIsSon();
                // The parent is updated only when its flag changes from empty or "1" to "2".
                if (StringUtils.isEmpty(isSon) || "1".equals(isSon)) {
                    paretnExchange.setIsSon("2");
                    super.updateSelective(paretnExchange);
                }
            }
        }
        // Inserts the whole list at once through the base batch save, bypassing this class's
        // annotated override.
        super.saveBatch(beanList);
    }


}
