/*
 * Service for securities records: single and batch saves, updates and deletes go through the
 * inherited generic service, wrapped with uniqueness checks, transactions and business logging.
 * Spreadsheet import reads an .xls or .xlsx upload into row maps and converts each row to a
 * Securities entity, validating required cells and turning category, exchange and currency codes
 * into ids. It then rejects codes already stored or repeated in the file and batch-saves the rest,
 * so any failed row aborts the import before the batch save. Enum display texts, reference names
 * and logical delete come from the features listed in getFeats.
 */
package com.galnovex.frm.secma.securities.service;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.excel.ExcelUtilsToDelete;
import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueCheck;
import com.galnovex.frm.secma.common.dao.ReferenceMapper;
import com.galnovex.frm.secma.common.service.ConvertCodeToIdService;
import com.galnovex.frm.secma.securities.dao.SecuritiesMapper;
import com.galnovex.frm.secma.securities.entity.Securities;
import com.galnovex.frm.secma.utils.ConfigUtil;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.persistence.vo.pub.BusinessException;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.transaction.Transactional;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service(value = "com.galnovex.frm.secma.securities.service.SecuritiesService")
public class SecuritiesService extends GenericIntegrateService<Securities>{

    private SecuritiesMapper securitiesMapper;

    /**
     * dao 范型
     *
     * @param securitiesMapper
     */
    @Autowired
    public void setSecuritiesMapper(SecuritiesMapper securitiesMapper) {
        // Setter injection also hands the mapper to the parent through setGenericMapper, so the
        // inherited CRUD methods run against it.
        this.securitiesMapper = securitiesMapper;
        super.setGenericMapper(securitiesMapper);
    }

    @Autowired
    private ConvertCodeToIdService convertCodeToIdService;

    @Autowired
    private ReferenceMapper referenceMapper;

    /**
     * 保存
     *
     * @param entity
     * @return
     */
    @Override
    @UniqueCheck(type = Securities.class)
    @Transactional
    @LogConfig(busiCode = "securities_insertSelective",busiName = "证券档案",operation = "证券档案保存",templateId = "securities_insertSelective")
    public Securities insertSelective(Securities entity){
        // @UniqueCheck on the Securities type ties to the @UniqueField on securityCode; the insert
        // itself is inherited.
        return super.insertSelective(entity);
    }

    /**
     * 修改
     *
     * @param entity
     * @return
     */
    @Override
    @UniqueCheck(type = Securities.class)
    @Transactional
    @LogConfig(busiCode = "securities_updateSelective",busiName = "证券档案",operation = "证券档案修改",templateId = "securities_updateSelective")
    public Securities updateSelective(Securities entity){
        // Same uniqueness check, transaction and log wrapping as insert, applied to a selective
        // update.
        return super.updateSelective(entity);
    }

    /**
     * 批量保存
     *
     * @param listData
     */
    @Override
    @UniqueCheck(type = Securities.class)
    @Transactional
    @LogConfig(busiCode = "securities_saveMultiple",busiName = "证券档案",operation = "证券档案批量保存",templateId = "securities_saveMultiple")
    public void saveBatch(List<Securities> listData){
        // Also reached from importOperate as the final step of an import.
        super.saveBatch(listData);
    }

    /**
     * 批量删除
     *
     * @param list
     * @return
     */
    @Override
    @LogConfig(busiCode = "securities_deleteBatch",busiName = "证券档案",operation = "证券档案删除",templateId = "securities_deleteBatch")
    public int deleteBatch(List<Securities> list){
        // Delegates to the parent with only business logging around it; getFeats enables logical
        // delete for this service.
        return super.deleteBatch(list);
    }

    /**
     * 检查数据是否被引用，被引用时抛出异常
     */
    private void referenceCheck(String table, String id){
        String warningInfo = "该数据被引用，无法进行该操作!";
        // ConfigUtil returns two parallel rows for the table: row 0 holds referencing table names
        // and row 1 the matching column names, so index i forms one table-column pair, and row 1
        // must be at least as long as row 0.
        String[][] reference = ConfigUtil.getTableName(table);
        for (int i = 0; i < reference[0].length; i++){
            String tableName = reference[0][i];
            String fieldName = reference[1][i];
            // Asks the reference mapper for a count for this table, column and id; the first pair
            // with a nonzero count ends the loop with a BusinessException, e.g. pairs
            // (t1,c1),(t2,c2) with counts 0 and 3 fail on the second. An empty row 0 means no
            // check at all.
            int count = referenceMapper.getReferenceNum(tableName,fieldName,id);
            if (count > 0){
                throw new BusinessException(warningInfo);
            }
        }
    }

    /**
     * 特性
     *
     * @return
     */
    @Override
    protected ServiceFeature[] getFeats(){
        // The three features the inherited service applies: enum display text (SecuritiesEnum via
        // @I18nEnumCode), reference names (@Reference) and logical delete.
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE,ServiceFeature.LOGICAL_DEL};
    }

    /**
     * Excel 文件导入操作
     * @param file
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public synchronized void importOperate(MultipartFile file) throws Exception {
        // 获取数据库表中证券编码编码列表
        Set<String> securitySet = new HashSet<>();
        // synchronized makes imports on this service instance run one at a time, so two uploads
        // cannot both pass the duplicate-code check against the same snapshot. The snapshot holds
        // the codes of all records queried with dr equal to 0.
        List<Securities> securities = queryList("dr",0);
        for (Securities security : securities) {
            securitySet.add(security.getSecurityCode());
        }

        // 获取文件原名，输入流等信息
        String fileName = file.getOriginalFilename();
        Map<String,List<Map<String,String>>> result = new HashMap<>();
        // 获取数据库要封装字段的名称
        String[] fields = getInportFields();
        // try-with-resources closes the upload stream even when parsing throws.
        try (InputStream inputStream = file.getInputStream()) {
            // 根据文件的后缀名使用对应的方法来解析表格文件
            if (fileName.endsWith(".xls")) {
                result = ExcelUtilsToDelete.readXls(inputStream,fields);
            } else if (fileName.endsWith(".xlsx")) {
                result = ExcelUtilsToDelete.readXlsx(inputStream,fields);
            } else {
                // Any other suffix ends here, including uppercase .XLS or .XLSX, since endsWith is
                // case-sensitive.
                throw new UserEndException("导入的不是Excel文件，请重新选择！");
            }
        }

        // 保存本次导入的证券编码
        Set<String> tempCodeSet = new HashSet<>(result.size() * 2);
        // 保存转化后的信息
        List<Securities> entityList = convertCodeToId(result);
        for (Securities security : entityList) {
            // A code fails if it appeared earlier in this file or is already stored; e.g. with A
            // stored, a file A,B fails on A, and a file B,C,B fails on the second B. Any failure
            // aborts before the batch save, so nothing from the file is written.
            if (!tempCodeSet.contains(security.getSecurityCode()) && !securitySet.contains(security.getSecurityCode())) {
                // 判断此次导入没有重复的证券编码
                tempCodeSet.add(security.getSecurityCode());
            } else {
                throw new UserEndException("导入的证券编码重复，请修改后重新导入");
            }
        }

        // An upload with no data rows reaches here with an empty list and saves nothing.
        if (!entityList.isEmpty()) {    // 批量插入
            saveBatch(entityList);
        }
        securitySet.addAll(tempCodeSet);
    }


    /**
     * 获取数据库表中要封装字段的名称
     * @return
     */
    private String[] getInportFields() {
        // The array order is what the Excel reader receives, and each name is also a key
        // convertCodeToId looks up, so renaming one here needs the same change there.
        List<String> fieldList = new ArrayList<>();
        fieldList.add("securityCode");// 证券编码
        fieldList.add("shortCode");// 助记编码
        fieldList.add("name");// 证券名称
        fieldList.add("securitype");// 证券分类
        fieldList.add("exchange");// 交易所
        fieldList.add("currency");// 币种
        fieldList.add("exerciseDate");// 行权日
        fieldList.add("exercisePrice"); // 行权价
        fieldList.add("isuse"); // 启用状态
        fieldList.add("isamountIn"); // 现金流入
        fieldList.add("fairprovision"); // 公允计提
        fieldList.add("rateprovision"); // 利率计提
        return fieldList.toArray(new String[fieldList.size()]);
    }

    /**
     * 转换方法
     * @param result
     * @return
     */
    private List<Securities> convertCodeToId(Map<String,List<Map<String,String>>> result) {
        List<Securities> entityList = new ArrayList<>();
        // The three code-to-id maps are fetched once per import and reused for every row.
        Map<String, String> securityTypeCodeToId = convertCodeToIdService.getSecurityTypeCodeToId();
        Map<String, String> currencyCodeToId = convertCodeToIdService.getCurrencyCodeToId();
        Map<String, String> exchangeCodeToId = convertCodeToIdService.getExchangeCodeToId();
        if (!result.isEmpty()) {
            for (String key : result.keySet()) {
                List<Map<String, String>> list = result.get(key);
                if (!list.isEmpty()) {
                    // Row numbers in messages start at 2 for the first row of each list and
                    // restart for every key of the parsed map, so the third row of a list is
                    // reported as 第 4 行.
                    int rowNum = 2;// 表格第几行所表示的导入证券编码记录数据
                    for (Map<String, String> map : list) {
                        Securities entity = new Securities();
                        String securityCode = map.get("securityCode"); // 证券编码
                        // isEmpty only rejects null and ""; a cell of spaces passes and is stored
                        // as is.
                        if (StringUtils.isEmpty(securityCode)) {
                            throw new RuntimeException("第 " + rowNum + " 行" + "' 证券编码 '数据不能为空，请重新填写！");
                        }
                        entity.setSecurityCode(securityCode);
                        String shortCode = map.get("shortCode"); // 助记编码
                        if (StringUtils.isEmpty(shortCode)) {
                            throw new RuntimeException("第 " + rowNum + " 行" + "' 助记编码 '数据不能为空，请重新填写！");
                        }
                        entity.setShortCode(shortCode);
                        String name = map.get("name");// 证券名称
                        if (StringUtils.isEmpty(name)) {
                            throw new RuntimeException("第 " + rowNum + " 行" + "' 证券名称 '数据不能为空，请重新填写！");
                        }
                        entity.setName(name);

                        String securitype = map.get("securitype");// 证券类别
                        if (StringUtils.isEmpty(securitype)) {
                            throw new RuntimeException("第 " + rowNum + " 行" + "' 证券分类 '数据不能为空，请重新填写！");
                        }
                        // The lookup uses the raw cell text as the key, with no trimming, so the
                        // code must match exactly.
                        String securitypeId = securityTypeCodeToId.get(securitype);
                        if (StringUtils.isEmpty(securitypeId)) {
                            throw new RuntimeException("第 " + rowNum + " 行" + "' 证券分类 '在系统档案中不存在，请重新填写！");
                        }
                        entity.setSecuritype(securitypeId);
                        String exchange = map.get("exchange");// 交易所
                        // Exchange is optional: an empty cell leaves the entity's exchange null,
                        // but a non-empty code must resolve.
                        if (StringUtils.isNotEmpty(exchange)) {
                            String exchangeId = exchangeCodeToId.get(exchange);
                            if (StringUtils.isEmpty(exchangeId)) {
                                throw new RuntimeException("第 " + rowNum + " 行" + "' 交易所 '在系统档案中不存在，请重新填写！");
                            }
                            entity.setExchange(exchangeId);
                        }

                        String currency = map.get("currency");// 币种
                        if (StringUtils.isEmpty(currency)) {
                            throw new RuntimeException("第 " + rowNum + " 行" + "' 币种 '数据不能为空，请重新填写！");
                        }
                        String currencyId = currencyCodeToId.get(currency);
                        if (StringUtils.isEmpty(currencyId)) {
                            throw new RuntimeException("第 " + rowNum + " 行" + "' 币种 '在系统档案中不存在，请重新填写！");
                        }
                        entity.setCurrency(currencyId);

                        String exerciseDate = map.get("exerciseDate"); // 行权日
                        entity.setExerciseDate(exerciseDate);

                        String exercisePrice = map.get("exercisePrice");// 行权价
                        if (StringUtils.isNotEmpty(exercisePrice)) {
                            // A non-numeric cell such as 1,000 makes the BigDecimal constructor
                            // throw NumberFormatException, which aborts the import like the row
                            // checks do.
                            entity.setExercisePrice(new BigDecimal(exercisePrice));
                        } else {
                            entity.setExercisePrice(new BigDecimal(0));
                        }

                        String isuse = map.get("isuse"); // 启用状态
                        // Empty means enabled (Y); otherwise only 是 or 否 after trimming are
                        // accepted, becoming Y or N. A cell of only spaces is not empty but trims
                        // to "", so it fails with the 只能填写是或否 message.
                        if (StringUtils.isEmpty(isuse)) {
                            isuse = "Y";
                        } else {
                            if (!"是".equals(isuse.trim()) && !"否".equals(isuse.trim())) {
                                throw new RuntimeException("第 " + rowNum + " 行" + "' 启用状态 '只能填写是或否，请重新填写！");
                            }
                            if ("是".equals(isuse.trim())) {
                                isuse = "Y";
                            } else if ("否".equals(isuse.trim())) {
                                isuse = "N";
                            }
                        }
                        entity.setIsuse(isuse);

                        String isamountIn = map.get("isamountIn"); // 现金流入
                        // The remaining three flags follow the same rule but default to N when
                        // empty.
                        if (StringUtils.isEmpty(isamountIn)) {
                            isamountIn = "N";
                        } else {
                            if (!"是".equals(isamountIn.trim()) && !"否".equals(isamountIn.trim())) {
                                throw new RuntimeException("第 " + rowNum + " 行" + "' 现金流入 '只能填写是或否，请重新填写！");
                            }
                            if ("是".equals(isamountIn.trim())) {
                                isamountIn = "Y";
                            } else if ("否".equals(isamountIn.trim())) {
                                isamountIn = "N";
                            }
                        }
                        entity.setIsamountIn(isamountIn);

                        String fairprovision = map.get("fairprovision"); // 公允计提
                        if (StringUtils.isEmpty(fairprovision)) {
                            fairprovision = "N";
                        } else {
                            if (!"是".equals(fairprovision.trim()) && !"否".equals(fairprovision.trim())) {
                                throw new RuntimeException("第 " + rowNum + " 行" + "' 公允计提 '只能填写是或否，请重新填写！");
                            }
                            if ("是".equals(fairprovision.trim())) {
                                fairprovision = "Y";
                            } else if ("否".equals(fairprovision.trim())) {
                                fairprovision = "N";
                            }
                        }
                        entity.setFairprovision(fairprovision);

                        String rateprovision = map.get("rateprovision"); // 利率计提
                        if (StringUtils.isEmpty(rateprovision)) {
                            rateprovision = "N";
                        } else {
                            if (!"是".equals(rateprovision.trim()) && !"否".equals(rateprovision.trim())) {
                                throw new RuntimeException("第 " + rowNum + " 行" + "' 利率计提 '只能填写是或否，请重新填写！");
                            }
                            if ("是".equals(rateprovision.trim())) {
                                rateprovision = "Y";
                            } else if ("否".equals(rateprovision.trim())) {
                                rateprovision = "N";
                            }
                        }
                        entity.setRateprovision(rateprovision);
                        entityList.add(entity);
                        // Advances only after a row passes every check, so a thrown message always
                        // names the current row.
                        rowNum++;
                    }
                }
            }
        }
        return entityList;
    }
}
