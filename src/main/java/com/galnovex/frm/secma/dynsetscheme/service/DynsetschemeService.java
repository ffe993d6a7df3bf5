/*
 * Stores Dynsetscheme records through the inherited generic service, imports them from an uploaded
 * Excel file, and checks a scheme for conflicting records month by month. Insert, update, batch
 * save and batch delete only delegate to the superclass under a LogConfig business-log annotation.
 * importOperate reads the workbook, then convertCodeToIdService validates each row and turns its
 * codes into ids, then each row is checked against the database, and the whole list is saved in
 * one batch. checkSchema and the inner DynsetschemeBusinessDeal's afterSave both scan every month
 * from the scheme's earliest to latest period with checkPeriod. The inner class supplies the
 * per-row check hooks for an Excel import framework, which collects errors in an ExcelImpContext.
 */
package com.galnovex.frm.secma.dynsetscheme.service;

import cn.hutool.core.util.ReflectUtil;
import cn.hutool.json.JSONUtil;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.excel.CommonCheckUtil;
import com.yfbank.utils.excel.ExcelImpBusinessDeal;
import com.yfbank.utils.excel.ExcelImpContext;
import com.yfbank.utils.excel.ExcelUtilsToDelete;
import com.galnovex.frm.secma.common.service.ConvertCodeToIdService;
import com.galnovex.frm.secma.dynsetscheme.dao.DynsetschemeMapper;
import com.galnovex.frm.secma.dynsetscheme.entity.Dynsetscheme;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;

import java.io.InputStream;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service("com.galnovex.frm.secma.dynsetscheme.service.DynsetschemeService")
public class DynsetschemeService extends GenericIntegrateService<Dynsetscheme> {
    /**
     * Set through the setter below, which also registers it with the superclass. Used directly for
     * getMinMaxPeriod and queryList.
     */
    private DynsetschemeMapper dynsetschemeMapper;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Resolves sheet codes (and the 动因 name) to ids. An empty result is treated as "not in the
     * master data".
     */
    @Autowired
    private ConvertCodeToIdService convertCodeToIdService;

    /**
     * Setter injection hands the same mapper to the superclass, so the inherited CRUD methods and
     * this class's own queries use one mapper.
     */
    @Autowired
    public void setDynsetschemeMapper(DynsetschemeMapper dynsetschemeMapper) {
        this.dynsetschemeMapper = dynsetschemeMapper;
        super.setGenericMapper(dynsetschemeMapper);
    }

    /**
     * Like the other overrides below, this adds only the LogConfig business-log record to the
     * inherited behaviour.
     */
    @Override
    @LogConfig(busiCode = "dynsetscheme_insertSelective", busiName = "分成动因设置", operation = "分成动因设置保存", templateId = "dynsetscheme_insertSelective")
    public Dynsetscheme insertSelective(Dynsetscheme entity) {
        return super.insertSelective(entity);
    }

    @Override
    @LogConfig(busiCode = "dynsetscheme_updateSelective", busiName = "分成动因设置", operation = "分成动因设置修改", templateId = "dynsetscheme_updateSelective")
    public Dynsetscheme updateSelective(Dynsetscheme entity) {
        return super.updateSelective(entity);
    }

    @Override
    @LogConfig(busiCode = "dynsetscheme_saveMultiple", busiName = "分成动因设置", operation = "分成动因设置批量保存", templateId = "dynsetscheme_saveMultiple")
    public void saveBatch(List<Dynsetscheme> listData) {
        super.saveBatch(listData);
    }

    /**
     * Throws on the first month in which two records active in that month share busitype, factor,
     * product and producttype. Months are walked from the scheme's earliest to its latest period,
     * both ends included, so a span of three months checks three months.
     */
    public void checkSchema(String schemeId) {
        List<String> fieldNameList = Arrays.asList("busitype", "factor", "product", "producttype");
        // MIN_PERIOD and MAX_PERIOD must be ISO year-month text, or YearMonth.parse throws
        // DateTimeParseException. A missing key gives null, which also makes parse throw.
        Map<String, String> map = this.dynsetschemeMapper.getMinMaxPeriod(schemeId);
        YearMonth minPeriod = YearMonth.parse(map.get("MIN_PERIOD"));
        YearMonth maxPeriod = YearMonth.parse(map.get("MAX_PERIOD"));
        Map<String, Object> param = new HashMap<>();
        param.put("dyndivscheme", schemeId);
        // Loaded once; checkPeriod then filters this list in memory for each month.
        List<Dynsetscheme> all = this.dynsetschemeMapper.queryList(param);
        YearMonth curryPeriod = minPeriod;
        while (true) {
            YearMonth current = curryPeriod;
            // Written as "before or equal", so the latest month is included before the loop
            // returns.
            if (current.isBefore(maxPeriod) || current.compareTo(maxPeriod) == 0) {
                Set<String> set = checkPeriod(current, all, fieldNameList);
                if (set.size() > 0) {
                    throw new RuntimeException("业务类型+要素+产品类型+产品 在 [" + current + "] 存在重复数据！请检查");
                }
                // plusMonths rolls over into the next year after the twelfth month.
                curryPeriod = current.plusMonths(1L);
            } else {
                return;
            }
        }
    }

    // Returns the ids of records valid in the given period whose listed fields are duplicated
    private Set<String> checkPeriod(YearMonth checkPeriod, List<Dynsetscheme> all, List<String> fieldNameList) {
        Set<String> idSet = new HashSet<>();
        // Keeps records whose start period is at or before the month and whose end period is at or
        // after it, both ends inclusive. A record with an unparseable or null period makes
        // YearMonth.parse throw here.
        List<Dynsetscheme> checkList = all.stream().filter(scheme -> {
            YearMonth startPeriod = YearMonth.parse(scheme.getStartPeriod());
            YearMonth endPeriod = YearMonth.parse(scheme.getEndPeriod());
            boolean b1 = checkPeriod.isAfter(startPeriod) || checkPeriod.compareTo(startPeriod) == 0;
            boolean b2 = checkPeriod.isBefore(endPeriod) || checkPeriod.compareTo(endPeriod) == 0;
            return b1 && b2;
        }).collect(Collectors.toList());
        // Maps each concatenated key to the id of the last record seen with that key.
        Map<String, String> checkMap = new HashMap<>();
        for (Dynsetscheme dynSet : checkList) {
            StringBuilder checkStr = new StringBuilder();
            for (String fieldName : fieldNameList) {
                // Values are joined with no separator, and StringBuilder.append(Object) writes a
                // null field as the text "null".
                checkStr.append((Object) ReflectUtil.getFieldValue(dynSet, fieldName));
            }
            // On a repeat key, both the current id and the stored id are added. With three matches
            // A, B, C: B adds {B, A} and the map now points at B; C adds {C, B}. All three ids end
            // up in the set.
            if (checkMap.containsKey(checkStr.toString())) {
                idSet.add(dynSet.getId());
                idSet.add(checkMap.get(checkStr.toString()));
            }
            checkMap.put(checkStr.toString(), dynSet.getId());
        }
        return idSet;
    }

    @Override
    @LogConfig(busiCode = "dynsetscheme_deleteBatch", busiName = "分成动因设置", operation = "分成动因设置删除", templateId = "dynsetscheme_deleteBatch")
    public int deleteBatch(List<Dynsetscheme> list) {
        return super.deleteBatch(list);
    }

    /**
     * Nothing is saved unless every row passes conversion and the database check. Any exception
     * stops the import before saveBatch.
     */
    public void importOperate(MultipartFile file, String dyndivscheme, String period) throws Exception {
        String fileName = file.getOriginalFilename();
        Map<String, List<Map<String, String>>> result = new HashMap<>();
        try (InputStream inputStream = file.getInputStream()) {
            // The extension match is case-sensitive, so an upper-case ".XLS" or ".XLSX" takes the
            // error branch.
            if (fileName.endsWith(".xls")) {
                result = ExcelUtilsToDelete.readXls(inputStream);
            } else if (fileName.endsWith(".xlsx")) {
                result = ExcelUtilsToDelete.readXlsx(inputStream);
            } else {
                throw new UserEndException("导入的不是Excel文件，请重新选择！");
            }
        }
        // The scheme and period are checked only after the file has been read.
        if (StringUtils.isEmpty(dyndivscheme) || StringUtils.isEmpty(period)) {
            throw new UserEndException("请选择导入的分成方案和期间");
        }
        List<Dynsetscheme> entityList = convertCodeToIdService(result, dyndivscheme, period);
        for (int i = 0; i < entityList.size(); i++) {
            Dynsetscheme dynsetscheme = entityList.get(i);
            HashMap<String, Object> map = new HashMap<>();
            map.put("dyndivscheme", dyndivscheme);
            map.put("period", period);
            // product and producttype go into the query only when set; factor, busitype, scheme
            // and period are always sent.
            if (StringUtils.isNotEmpty(dynsetscheme.getProduct())) {
                map.put("product", dynsetscheme.getProduct());
            }
            if (StringUtils.isNotEmpty(dynsetscheme.getProducttype())) {
                map.put("producttype", dynsetscheme.getProducttype());
            }
            map.put("factor", dynsetscheme.getFactor());
            map.put("busitype", dynsetscheme.getBusitype());
            List<Dynsetscheme> tasks = queryList(map);
            // Conversion guarantees that exactly one of product or producttype is set. The two
            // branches therefore just pick the message; one of them always throws when a match
            // exists.
            if (tasks.size() > 0) {
                if (StringUtils.isNotEmpty(dynsetscheme.getProduct())) {
                    throw new UserEndException("第" + (i + 1) + "条数据【业务类型+要素+产品】在数据库中已存在，请修改数据后导入！");
                }
                if (StringUtils.isNotEmpty(dynsetscheme.getProducttype())) {
                    throw new UserEndException("第" + (i + 1) + "条数据【业务类型+要素+产品类型】在数据库中已存在，请修改数据后导入！");
                }
            }
        }
        // An empty workbook or empty rows skip saving without an error.
        if (!entityList.isEmpty()) {
            saveBatch(entityList);
        }
    }

    /**
     * Returns the five import field names in a fixed order: busitype, factor, product,
     * producttype, dyn.
     */
    private String[] getInportFields() {
        List<String> fieldList = new ArrayList<>();
        fieldList.add("busitype");
        fieldList.add("factor");
        fieldList.add("product");
        fieldList.add("producttype");
        fieldList.add("dyn");
        return fieldList.toArray(new String[fieldList.size()]);
    }

    /**
     * Builds one entity per row for every key of the parsed map, failing fast on the first invalid
     * row. The duplicate lists and rowNum restart for each key, so in-file duplicates are detected
     * only among rows under the same key.
     */
    private List<Dynsetscheme> convertCodeToIdService(Map<String, List<Map<String, String>>> result, String dyndivscheme, String period) throws BusinessException {
        List<Dynsetscheme> entityList = new ArrayList<>();
        if (!result.isEmpty()) {
            for (String key : result.keySet()) {
                List<Map<String, String>> list = result.get(key);
                if (!list.isEmpty()) {
                    // rowNum starts at 2 and appears in the error messages. It advances only after
                    // a row is accepted.
                    int rowNum = 2;
                    List<String> pro = new ArrayList<>();
                    List<String> protype = new ArrayList<>();
                    for (Map<String, String> map : list) {
                        Dynsetscheme entity = new Dynsetscheme();
                        entity.setDyndivscheme(dyndivscheme);
                        // An imported record covers exactly the one chosen month, because its
                        // start and end periods are both set to it.
                        entity.setStartPeriod(period);
                        entity.setEndPeriod(period);
                        String busitype = map.get("业务类型");
                        if (StringUtils.isEmpty(busitype)) {
                            throw new BusinessException("第 " + rowNum + " 行 ' 业务类型 '数据不能为空，请重新填写！");
                        }
                        String busitypeId = this.convertCodeToIdService.getBusiTypeIdByCode(busitype);
                        if (StringUtils.isEmpty(busitypeId)) {
                            throw new BusinessException("第 " + rowNum + " 行 ' 业务类型 '在系统档案中不存在，请重新填写！");
                        }
                        entity.setBusitype(busitypeId);
                        String factor = map.get("要素");
                        // Only null is rejected here; an empty string goes on to the id lookup,
                        // unlike 业务类型, which uses isEmpty.
                        if (factor == null) {
                            throw new BusinessException("第 " + rowNum + " 行 ' 要素 '数据不能为空，请重新填写！");
                        }
                        String factorId = this.convertCodeToIdService.getFactorIdByCode(factor);
                        if (StringUtils.isEmpty(factorId)) {
                            throw new BusinessException("第 " + rowNum + " 行 ' 要素 '在系统档案中不存在，请重新填写！");
                        }
                        entity.setFactor(factorId);
                        String producttype = map.get("产品类型");
                        if (StringUtils.isNotEmpty(producttype)) {
                            String producttypeId = this.convertCodeToIdService.getProducttypeIdByCode(producttype);
                            if (StringUtils.isEmpty(producttypeId)) {
                                throw new BusinessException("第 " + rowNum + " 行 ' 产品类型 '在系统档案中不存在，请重新填写！");
                            }
                            entity.setProducttype(producttypeId);
                        }
                        String product = map.get("产品");
                        if (StringUtils.isNotEmpty(product)) {
                            String productId = this.convertCodeToIdService.getProductIdByCode(product);
                            if (StringUtils.isEmpty(productId)) {
                                throw new BusinessException("第 " + rowNum + " 行 ' 产品 '在系统档案中不存在，请重新填写！");
                            }
                            entity.setProduct(productId);
                        }
                        // Exactly one of 产品类型 and 产品 must be present: both empty or both filled
                        // fails.
                        if (StringUtils.isEmpty(producttype) && StringUtils.isEmpty(product)) {
                            throw new BusinessException(" 产品类型和产品不能同时为空，请重新填写！");
                        }
                        if (!StringUtils.isEmpty(producttype) && !StringUtils.isEmpty(product)) {
                            throw new BusinessException(" 产品类型和产品不能同时有数据，请重新填写！");
                        }
                        String dynName = map.get("动因");
                        if (StringUtils.isEmpty(dynName)) {
                            throw new BusinessException(" ' 动因 '数据不能为空，请重新填写！");
                        }
                        // 动因 is resolved by name, while the other columns are resolved by code.
                        String dynId = this.convertCodeToIdService.getDynIdByName(dynName);
                        if (StringUtils.isEmpty(dynId)) {
                            throw new BusinessException("第 " + rowNum + " 行' 动因 '在系统档案中不存在，请重新填写！");
                        }
                        entity.setDyn(dynId);
                        // Duplicate keys are built from the raw sheet text, not the resolved ids.
                        // Scheme and period are the same for the whole call, so in practice the
                        // key is busitype + factor + product, or busitype + factor + producttype.
                        String pk_pro = "";
                        String pk_protype = "";
                        // An empty producttype id here means product was filled, so the product
                        // list is checked. Otherwise the producttype list is checked.
                        if (StringUtils.isEmpty(entity.getProducttype())) {
                            pk_pro = dyndivscheme + period + busitype + factor + product;
                            if (pro.contains(pk_pro)) {
                                throw new RuntimeException("业务类型:" + busitype + "+要素:" + factor + "+产品:" + product + "重复，请修改数据后再导入");
                            }
                            pro.add(pk_pro);
                        } else if (StringUtils.isEmpty(entity.getProduct())) {
                            pk_protype = dyndivscheme + period + busitype + factor + producttype;
                            if (protype.contains(pk_protype)) {
                                throw new RuntimeException("业务类型:" + busitype + "+要素:" + factor + "+产品类型:" + producttype + "重复，请修改数据后再导入");
                            }
                            protype.add(pk_protype);
                        }
                        // Entities are returned in sheet order, one per accepted row.
                        entityList.add(entity);
                        rowNum++;
                    }
                }
            }
        }
        return entityList;
    }

    /**
     * Turns on the I18N_ENUM, UNION_REFERENCE and LOGICAL_DEL behaviours of the generic service
     * for this entity.
     */
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }

    /**
     * A non-static inner class, so afterSave can reuse the outer checkPeriod. Each hook reports
     * problems with context.addErrorMessage, keyed by the row's zero-based position in
     * impDataList.
     */
    public class DynsetschemeBusinessDeal implements ExcelImpBusinessDeal<Dynsetscheme> {
        private String dyndivscheme;

        public DynsetschemeBusinessDeal(String dyndivscheme) {
            this.dyndivscheme = dyndivscheme;
        }

        @Override
        public void businessCheck(List<Dynsetscheme> impDataList, ExcelImpContext context) {
            // rowNo is the zero-based index of the entity in impDataList. All four checks run for
            // each row, so one row can collect several messages.
            int rowNo = 0;
            for (Dynsetscheme dynsetscheme : impDataList) {
                if (StringUtils.isEmpty(dynsetscheme.getBusitype())) {
                    context.addErrorMessage(rowNo, "业务类型不能为空，请重新填写!");
                }
                if (StringUtils.isEmpty(dynsetscheme.getFactor())) {
                    context.addErrorMessage(rowNo, "要素不能为空，请重新填写!");
                }
                if (StringUtils.isEmpty(dynsetscheme.getDyn())) {
                    context.addErrorMessage(rowNo, "动因不能为空，请重新填写!");
                }
                if (!StringUtils.isEmpty(dynsetscheme.getProducttype()) && !StringUtils.isEmpty(dynsetscheme.getProduct())) {
                    context.addErrorMessage(rowNo, "产品类型和产品不能同时有数据，请重新填写!");
                }
                rowNo++;
            }
        }

        @Override
        public void beforeSave(List<Dynsetscheme> impDataList, ExcelImpContext context) {
            int rowNo = 0;
            for (Dynsetscheme dynsetscheme : impDataList) {
                // An error is recorded when checkBusiFactor returns true for the busitype and
                // factor pair.
                if (CommonCheckUtil.checkBusiFactor(dynsetscheme.getBusitype(), dynsetscheme.getFactor())) {
                    context.addErrorMessage(rowNo, "要素和业务类型无对应关系,请重新填写");
                }
                // The scheme is assigned to every row, including rows that already have errors.
                dynsetscheme.setDyndivscheme(this.dyndivscheme);
                // impDataList.get(rowNo) is the same entity as dynsetscheme. A null or badly
                // formatted period makes YearMonth.parse throw instead of adding a row error.
                YearMonth startPeriod = YearMonth.parse(impDataList.get(rowNo).getStartPeriod());
                YearMonth endPeriod = YearMonth.parse(impDataList.get(rowNo).getEndPeriod());
                if (endPeriod.isBefore(startPeriod)) {
                    context.addErrorMessage(rowNo, "结束期间不能小于开始期间");
                }
                rowNo++;
            }
        }

        @Override
        public void afterSave(List<Dynsetscheme> impDataList, ExcelImpContext context) {
            // The mapper is looked up from the Spring context instead of using the outer service's
            // field.
            DynsetschemeMapper mapper = (DynsetschemeMapper) SpringUtil.getBean(DynsetschemeMapper.class);
            List<String> fieldNameList = Arrays.asList("busitype", "factor", "product", "producttype");
            String schemeId = this.dyndivscheme;
            // Runs after the save, so the period range and the record list include the rows just
            // imported as well as the existing ones.
            Map<String, String> map = mapper.getMinMaxPeriod(schemeId);
            YearMonth minPeriod = YearMonth.parse(map.get("MIN_PERIOD"));
            YearMonth maxPeriod = YearMonth.parse(map.get("MAX_PERIOD"));
            Map<String, Object> param = new HashMap<>();
            param.put("dyndivscheme", schemeId);
            List<Dynsetscheme> all = mapper.queryList(param);
            // For each colliding record id, holds the set of months (as year-month text) in which
            // it collides.
            Map<String, Set<String>> errorMap = new HashMap<>();
            YearMonth curryPeriod = minPeriod;
            while (true) {
                YearMonth current = curryPeriod;
                if (current.isBefore(maxPeriod) || current.compareTo(maxPeriod) == 0) {
                    // Same month-by-month walk as checkSchema, but it collects every colliding
                    // month instead of throwing on the first.
                    Set<String> set = DynsetschemeService.this.checkPeriod(current, all, fieldNameList);
                    if (set.size() > 0) {
                        for (String id : set) {
                            if (!errorMap.containsKey(id)) {
                                errorMap.put(id, new HashSet<>());
                            }
                            errorMap.get(id).add(current.toString());
                        }
                    }
                    curryPeriod = current.plusMonths(1L);
                } else {
                    int rowNo = 0;
                    for (Dynsetscheme item : impDataList) {
                        // Rows are matched by id, so this relies on the saved entities carrying
                        // their ids. Only imported rows are reported, even when the other side of
                        // a collision is an existing record.
                        if (errorMap.containsKey(item.getId())) {
                            // The months are listed as a JSON array built from a HashSet, so their
                            // order is not fixed.
                            context.addErrorMessage(rowNo, "业务类型+要素+产品类型+产品 在 " + JSONUtil.toJsonStr(errorMap.get(item.getId())) + " 期间内重复！");
                        }
                        rowNo++;
                    }
                    return;
                }
            }
        }
    }
}
