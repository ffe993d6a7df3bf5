/*
 * Holds the process-wide static caches a calculation run reads: master-data records keyed by id,
 * the ancestor-id chain of each record, the dimension lists of each business type, tax parameter
 * models for a period, rule models per algorithm, and running counters. init builds all of these
 * once under the class lock and sets hasInit, so later callers return at once. initTraceBackCache
 * builds only the master-data and tax parts. clearCache must run first, because it creates the
 * maps the later steps fill and resets the counters. It also sets hasInit back to false, which is
 * what allows a rebuild. Mappers and rule beans come from the Spring context through SpringUtil.
 */
package com.galnovex.frm.secma.divengine.cache;

import com.google.common.collect.ImmutableList;
import com.yfbank.frm.ese.costcenter.dao.CostCenterMapper;
import com.yfbank.frm.ese.costcenter.entity.CostCenter;
import com.yfbank.frm.ese.dynproject.dao.DynProjectMapper;
import com.yfbank.frm.ese.dynproject.entity.DynProject;
import com.yfbank.frm.ese.factorasoa.dao.FactorasoaMapper;
import com.yfbank.frm.ese.factorasoa.entity.Factorasoa;
import com.yfbank.pubserver.product.dao.ProductMapper;
import com.yfbank.pubserver.product.entity.Product;
import com.galnovex.frm.secma.busitype.dao.BusiTypeMapper;
import com.galnovex.frm.secma.busitype.entity.BusiType;
import com.galnovex.frm.secma.divcaluate.util.DivCalculateUtil;
import com.galnovex.frm.secma.divengine.dao.DivCalculateExecMapper;
import com.galnovex.frm.secma.divengine.dao.tax.TaxBaseMapper;
import com.galnovex.frm.secma.divengine.dao.tax.TaxCalMapper;
import com.galnovex.frm.secma.divengine.entity.DimEnum;
import com.galnovex.frm.secma.divengine.entity.RuleTypeEnum;
import com.galnovex.frm.secma.divengine.entity.tax.Calparameter;
import com.galnovex.frm.secma.divengine.entity.tax.CalparameterEnum;
import com.galnovex.frm.secma.divengine.entity.tax.Subcalparameter;
import com.galnovex.frm.secma.divengine.entity.tax.SubcalparameterEnum;
import com.galnovex.frm.secma.divengine.itf.IDivCalculateRule;
import com.galnovex.frm.secma.divengine.model.cache.DynModel;
import com.galnovex.frm.secma.divengine.model.cache.RuleModel;
import com.galnovex.frm.secma.divengine.model.cache.TaxBaseModel;
import com.galnovex.frm.secma.divengine.model.tax.TaxCalModel;
import com.galnovex.frm.secma.project.dao.ProjectMapper;
import com.galnovex.frm.secma.project.entity.Project;
import com.galnovex.iuap.baseservice.entity.Model;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 分成算法的计算过程本地缓存
 */
public class DivCalculateLocalCache {
    private static final Logger logger = LoggerFactory.getLogger(DivCalculateLocalCache.class);

    /**
     * Shared by init and initTraceBackCache. Whichever of them runs first blocks the other until
     * clearCache resets the flag.
     */
    public static AtomicBoolean hasInit = new AtomicBoolean(false);

    /**
     * Keyed by algorithm code. It stays empty when a scheme id is set, because rules then go into
     * DivCalculateSchemeCache.
     */
    public static Map<String, List<RuleModel>> ruleMap; // 匹配完成的规则

    /**
     * Maps each business type to the codes of the dimensions whose flag column is "Y" for it.
     */
    public static Map<String, List<String>> bizDimeMap; // 业务模式维度

    /**
     * These master-data maps are set to null by clearCache and assigned by initDocCache, so they
     * are null between those two steps.
     */
    public static Map<String, CostCenter> ccCache; // 成本中心档案
    /**
     * Maps a cost-centre type id to the ids of the cost centres of that type. It is filled from a
     * second cost-centre query made after the other master data is loaded.
     */
    public static Map<String, Set<String>> ccTypeCache; // 成本中心类型下的成本中心档案
    public static Map<String, BusiType> btCache; // 业务单元档案
    public static Map<String, Factorasoa> factorCache; // 生产要素档案
    public static Map<String, Project> projectCache; // 项目档案
    public static Map<String, Product> productCache; // 产品档案
    /**
     * 动态项目
     */
    public static Map<String, DynProject> dynProjectCache;

    /**
     * 单据的相关信息缓存。
     */
    public static Map<String, RuleModel> billCache;
    /**
     * 单据对应的动态分成比例缓存
     */
    public static Map<String, DynModel> dynCache;
    /**
     * 成本中心自身及所有父id
     */
    public static Map<String, List<String>> ccSelfAndPIdMap;
    /**
     * 业务单元自身及所有父id
     */
    public static Map<String, List<String>> btSelfAndPIdMap;
    /**
     * 生产要素自身及所有父id
     */
    public static Map<String, List<String>> factorSelfAndPIdMap;

    /**
     * 中间表计算税会差额需要的基础数据
     */
    public static Map<String, TaxCalModel> taxModelCache;

    /**
     * 中间表计算税会差额需要的基础数据（单据 -> 基础数据）
     */
    public static Map<String, TaxBaseModel> taxBaseCache;

    /**
     * clearCache replaces these with fresh zero counters. The add and get methods below throw
     * NullPointerException if clearCache has never run.
     */
    private static AtomicLong hitBillNum; // 命中规则的单据数量
    private static AtomicLong resultNum; // 产出的结果数量
    private static AtomicLong resultTaxNum; // 税会差额产出的结果数量

    /**
     * Synchronized on the class: a thread that enters while another is building waits, then sees
     * hasInit true and returns. If any step throws, hasInit stays false, and the next call starts
     * over from clearCache.
     */
    public synchronized static void init(CalculateParam param) {
        if (hasInit.get()) {
            return;
        }
        // 清理缓存
        clearCache();

        // 初始化各种缓存信息
        /**
         * 初始化业务模式
         */
        initBizDimension(param.getBizTypeList());

        /**
         * 初始化引擎所需单据缓存数据
         */
        initDocCache();

        /**
         * 初始化税会差额数据
         */
        initTaxModelMap(param.getPeriod(), taxModelCache);

        // With a scheme id, rule building moves to the per-detail scheme cache; ruleMap then stays
        // empty and ruleTypeList is not read here.
        if (StringUtils.isNotBlank(param.getDivCalculateSchemeId())) {
            DivCalculateSchemeCache.initSchemeRuleModel(param);
        } else {
            /**
             * 初始化模型数据
             */
            initRuleModel(param);
        }

        /**
         * 标记初始化完成，其余线程不再重复初始化。
         */
        hasInit.set(true);
    }

    /**
     * 初始化回溯的缓存信息
     *
     * @param period
     */
    public synchronized static void initTraceBackCache(String period) {
        // Shares hasInit with init, so this returns at once after a full init, and the reverse
        // also holds. It skips business dimensions and rule models.
        if (hasInit.get()) {
            return;
        }

        // 清理缓存
        clearCache();

        // 初始化各种缓存信息
        /**
         * 初始化引擎所需单据缓存数据
         */
        initDocCache();

        /**
         * 初始化税会差额数据
         */
        initTaxModelMap(period, taxModelCache);

        hasInit.set(true);
    }

    /**
     * 清理所有缓存变量
     */
    public static void clearCache() {
        // Besides emptying the caches, this is where the counters and the concurrent bill maps are
        // first created. Every init path therefore calls it before filling anything.
        hitBillNum = new AtomicLong(0);
        resultNum = new AtomicLong(0);
        resultTaxNum = new AtomicLong(0);
        // These two are ConcurrentHashMap instances, unlike the HashMaps below, so several threads
        // can write to them at once.
        billCache = new ConcurrentHashMap<>();
        dynCache = new ConcurrentHashMap<>();
        ruleMap = new HashMap<>();
        bizDimeMap = new HashMap<>();
        taxModelCache = new HashMap<>();
        taxBaseCache = new HashMap<>();
        ccTypeCache = new HashMap<>();
        // Master data is nulled rather than emptied; initDocCache assigns fresh maps.
        ccCache = null;
        btCache = null;
        factorCache = null;
        projectCache = null;
        productCache = null;
        // Resetting the flag lets a later init or initTraceBackCache rebuild everything.
        hasInit.set(false);
    }

    /**
     * 初始化单据缓存数据（档案）
     */
    private static void initDocCache() {
        // 1，初始化成本中心，不分页查询
        ccCache = queryAllGroupId(CostCenterMapper.class);
        // 2，初始化业务单元
        btCache = queryAllGroupId(BusiTypeMapper.class);
        // 3，初始化生产要素
        factorCache = queryAllGroupId(FactorasoaMapper.class);
        // 4，初始化项目
        projectCache = queryAllGroupId(ProjectMapper.class);
        // 5，初始化产品
        productCache = queryAllGroupId(ProductMapper.class);
        // 6，初始化动态项目
        dynProjectCache = queryAllGroupId(DynProjectMapper.class);
        // 7，初始成本中心自身及所有父id，减少计算时的重复
        ccSelfAndPIdMap = new HashMap<>(ccCache.size());
        // 8，初始业务单元自身及所有父id
        btSelfAndPIdMap = new HashMap<>(btCache.size());
        // 9，生产要素自身及所有父id
        factorSelfAndPIdMap = new HashMap<>(factorCache.size());
        //生成成本中心自身及所有父id的关系
        for (String subId : ccCache.keySet()) {
            // For each id, the helper walks up the parent chain starting with the record's own id.
            // It stops at a parent of "0" or null, or at an id that is not a key of the cache.
            List<String> ccPIdList = new ArrayList<>();
            initCCPId(subId, ccPIdList);
            ccSelfAndPIdMap.put(subId, ccPIdList);
        }
        //生成业务单元自身及所有父id的关系
        for (String subId : btCache.keySet()) {
            List<String> ccPIdList = new ArrayList<>();
            initBtPId(subId, ccPIdList);
            btSelfAndPIdMap.put(subId, ccPIdList);
        }
        //生产要素自身及所有父id
        for (String subId : factorCache.keySet()) {
            List<String> ccPIdList = new ArrayList<>();
            initFactorPId(subId, ccPIdList);
            factorSelfAndPIdMap.put(subId, ccPIdList);
        }

        // Each cost centre is filed under its type. A null type is a legal HashMap key, so records
        // without a type collect under null.
        CostCenterMapper costCenterMapper = SpringUtil.getBean(CostCenterMapper.class);
        List<CostCenter> costCenterList = costCenterMapper.queryList(new HashMap<String, Object>());
        for (CostCenter cc : costCenterList) {
            String typeId = cc.getCostcenterType();
            if (!ccTypeCache.containsKey(typeId)) {
                ccTypeCache.put(typeId, new HashSet<String>());
            }
            ccTypeCache.get(typeId).add(cc.getId());
        }
    }

    /**
     * 成本中心递归生成父id
     *
     * @param sub
     * @param pIdList
     */
    private static void initCCPId(String sub, List<String> pIdList) {
        // Recursion depth equals the length of the chain. A parent id that is not in ccCache is
        // still added to the list, but it ends the walk.
        pIdList.add(sub);
        if (ccCache.containsKey(sub)) {
            String pId = ccCache.get(sub).getParentid();
            if (!"0".equals(pId) && pId != null) {
                pIdList.add(pId);
                initCCPId(pId, pIdList);
            }
        }
    }

    /**
     * 业务单元递归生产父id
     *
     * @param sub
     * @param pIdList
     */
    private static void initBtPId(String sub, List<String> pIdList) {
        // Same walk as initCCPId, but over btCache using getParentId.
        pIdList.add(sub);
        if (btCache.containsKey(sub)) {
            String pId = btCache.get(sub).getParentId();
            if (!"0".equals(pId) && pId != null) {
                pIdList.add(pId);
                initBtPId(pId, pIdList);
            }
        }
    }

    /**
     * 生产要素递归生产父id
     *
     * @param sub
     * @param pIdList
     */
    private static void initFactorPId(String sub, List<String> pIdList) {
        // Same walk as initCCPId, but over factorCache.
        pIdList.add(sub);
        if (factorCache.containsKey(sub)) {
            String pId = factorCache.get(sub).getParentid();
            if (!"0".equals(pId) && pId != null) {
                pIdList.add(pId);
                initFactorPId(pId, pIdList);
            }
        }
    }

    /**
     * 构筑税会转换的基础数据
     *
     * @param taxModelMap 计算参数id ==> TaxCalModel
     */
    public static void initTaxModelMap(String period, Map<String, TaxCalModel> taxModelMap) {
        // Writes into the map passed in, not into taxModelCache directly. init passes
        // taxModelCache, which clearCache has just emptied.
        TaxBaseMapper taxBaseMapper = SpringUtil.getBean(TaxBaseMapper.class);
        TaxCalMapper taxCalMapper = SpringUtil.getBean(TaxCalMapper.class);

        // 按期间查询
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("period", period);
        // Both queries use the same period filter. Sub-parameters are matched to their parent in
        // memory by calparameterId, using a nested loop over the two lists.
        List<Calparameter> baseTaxList = taxCalMapper.queryCalparameterList(map);
        List<Subcalparameter> subTaxList = taxBaseMapper.querySubcalparameterList(map);
        TaxCalModel jsTax = null, tbTax = null;
        for (Calparameter baseTax : baseTaxList) {
            TaxCalModel taxModel = new TaxCalModel(baseTax);
            for (Subcalparameter subTax : subTaxList) {
                if (baseTax.getId().equals(subTax.getCalparameterId())) {
                    // Only "Y" marks the default rate, and if several match, the last one read
                    // wins. Every other match goes into the special list in query order.
                    if ("Y".equals(subTax.getIsDefaultRate())) {
                        taxModel.setDefaultTax(subTax);
                    } else {
                        taxModel.getSpecialTaxList().add(subTax);
                    }
                }
            }
            // Keyed by parameter id, so a repeated id keeps the last model.
            taxModelMap.put(baseTax.getId(), taxModel);

            // 筛选构造基础数据，存在“抵减”的基础数据，需要进行设置
            if (CalparameterEnum.VATID_N.getCode().equals(baseTax.getVatId())) {
                // If several parameters carry the same vatId code, the last one in the list is the
                // one used for deduction.
                jsTax = taxModel;
            }
            if (CalparameterEnum.VATID_T.getCode().equals(baseTax.getVatId())) {
                tbTax = taxModel;
            }
        }

        // 处理抵减
        if (jsTax != null && tbTax != null) {
            // Deduction runs only when both models were found. The default sub-parameter of jsTax
            // is checked against tbTax's default, and each special sub-parameter of jsTax against
            // all of tbTax's specials.
            Subcalparameter jxDefBaseTax = jsTax.getDefaultTax(),
                    tbDefBaseTax = tbTax.getDefaultTax();
            // Only sub-parameters whose isdeduct equals ISDEDUCT_Y are adjusted; all others keep
            // their rate.
            if (jxDefBaseTax != null && tbDefBaseTax != null && SubcalparameterEnum.ISDEDUCT_Y.getCode().equals(jxDefBaseTax.getIsdeduct())) {
                dealJxTb(jxDefBaseTax, ImmutableList.of(tbDefBaseTax));
            }

            List<Subcalparameter> jxSpecialBaseTaxList = jsTax.getSpecialTaxList();
            List<Subcalparameter> tbSpecialBaseTaxList = tbTax.getSpecialTaxList();
            for (Subcalparameter jx : jxSpecialBaseTaxList) {
                if (SubcalparameterEnum.ISDEDUCT_Y.getCode().equals(jx.getIsdeduct())) {
                    dealJxTb(jx, tbSpecialBaseTaxList);
                }
            }
        }

    }

    /**
     * 按匹配的抵减税率折算税率：rate * (100 - 抵减rate) / 100
     */
    private static void dealJxTb(Subcalparameter jxBaseTax, List<Subcalparameter> tbBaseTaxList) {
        // Changes jxBaseTax in place and only reads tbBaseTaxList. jxRatio is read once before the
        // loop, so each match computes from the original rate, and the result of the last match is
        // what remains.
        BigDecimal jxRatio = new BigDecimal(jxBaseTax.getRate());
        for (Subcalparameter tbBaseTax : tbBaseTaxList) {
            // A pair matches when transferOut is equal, with jxBaseTax's value required to be
            // non-null. busitype, factorasoa and product must each be equal or both null.
            boolean sameTransferOut = jxBaseTax.getTransferOut().equals(tbBaseTax.getTransferOut()),
                    sameBusitype = (jxBaseTax.getBusitype() == null && tbBaseTax.getBusitype() == null)
                            || (jxBaseTax.getBusitype() != null && jxBaseTax.getBusitype().equals(tbBaseTax.getBusitype())),
                    sameFactorasoa = (jxBaseTax.getFactorasoa() == null && tbBaseTax.getFactorasoa() == null)
                            || (jxBaseTax.getFactorasoa() != null && jxBaseTax.getFactorasoa().equals(tbBaseTax.getFactorasoa())),
                    sameProduct = (jxBaseTax.getProduct() == null && tbBaseTax.getProduct() == null)
                            || (jxBaseTax.getProduct() != null && jxBaseTax.getProduct().equals(tbBaseTax.getProduct()));

            if (sameTransferOut && sameBusitype && sameFactorasoa && sameProduct) {
                BigDecimal tbRatio = new BigDecimal(tbBaseTax.getRate());
                // Example: rate "6" against a matching rate "12" gives 6 × (100 − 12) / 100 =
                // 5.28, stored as "5.28000000" at scale 8 with half-up rounding. rateStr becomes
                // "6%*(1-12%)".
                BigDecimal realRatio = jxRatio.multiply(
                        BigDecimal.valueOf(100).subtract(tbRatio)).divide(BigDecimal.valueOf(100), 8, BigDecimal.ROUND_HALF_UP);
                jxBaseTax.setRate(realRatio.toString());
                jxBaseTax.setRateStr(jxRatio + "%*(1-" + tbRatio + "%)");
            }
        }
    }

    /**
     * 生成规则模型数据
     */
    private static void initRuleModel(CalculateParam param) {
        // Each code is mapped through RuleTypeEnum to an implementing bean name and looked up
        // among all IDivCalculateRule beans. Codes without a bean are logged and left out of
        // ruleMap. If a code is repeated, the later list replaces the earlier one.
        List<String> ruleTypeList = param.getRuleTypeList();

        Map<String, IDivCalculateRule> engineMap = SpringUtil.getBeansOfType(IDivCalculateRule.class);
        for (String ruleType : ruleTypeList) {
            RuleTypeEnum ruleTypeEnum = RuleTypeEnum.getByCode(ruleType);
            if (!engineMap.containsKey(ruleTypeEnum.getImpl())) {
                logger.error("未支持[" + ruleType + "]算法");
                continue;
            }

            List<RuleModel> RuleModelList = engineMap.get(ruleTypeEnum.getImpl()).generateRuleList(param);
            ruleMap.put(ruleType, RuleModelList);
        }
    }

    /**
     * 初始化业务模式
     *
     * @param bizTypeList
     */
    private static void initBizDimension(List<String> bizTypeList) {
        // getBizDim returns, for each business type, a map from dimension column name to flag.
        // Only columns flagged "Y" become dimension codes through DimEnum, in the order the column
        // map yields them. A business type with no "Y" column still gets an empty list.
        DivCalculateExecMapper divcaluateMapper = SpringUtil.getBean(DivCalculateExecMapper.class);
        Map<String, Map<String, String>> map = divcaluateMapper.getBizDim(bizTypeList);
        for (String bizType : map.keySet()) {//取每种业务类型
            List<String> dimList = new ArrayList<>();
            Map<String, String> map1 = map.get(bizType);
            for (String columnName : map1.keySet()) {//取该业务类型下 所有维度值 如果为Y则存入加入List
                if ("Y".equals(map1.get(columnName))) {
                    //string值是维度字段名
                    DimEnum dim = DimEnum.getByDimColumn(columnName);
                    dimList.add(dim.getCode());
                }
            }
            bizDimeMap.put(bizType, dimList);
        }
    }

    /**
     * 将数据库的数据转换为map，主键为key
     */
    private static Map queryAllGroupId(Class<? extends GenericMapper> clazz) {
        // Fetches every record with an empty filter and keys it by its id as a string; a repeated
        // id keeps the last record. The raw Map return type lets this one helper fill each typed
        // cache field.
        GenericMapper mapper = SpringUtil.getBean(clazz);
        List<Model> list = mapper.queryList(new HashMap<String, Object>());
        Map<String, Model> map = new HashMap<>(list.size());
        for (Model model : list) {
            map.put(model.getId().toString(), model);
        }
        return map;
    }

    /**
     * 累加命中规则的单据数量
     *
     * @param i
     */
    public static void hitBillNumAdd(Integer i) {
        // AtomicLong lets worker threads add at the same time without losing counts.
        hitBillNum.addAndGet(i);
    }

    /**
     * 累加产出的结果数量
     *
     * @param i
     */
    public static void resultNumAdd(Integer i) {
        resultNum.addAndGet(i);
    }

    /**
     * 中间表计算税会差额产出的数据也加到这里
     *
     * @param i
     */
    public static void resultTaxNumAdd(Integer i) {
        resultTaxNum.addAndGet(i);
    }

    /**
     * 获取直接产出的结果
     *
     * @return
     */
    public static Long getResultNum() {
        return resultNum.longValue();
    }

    /**
     * 获取中间表增值税产出的结果
     *
     * @return
     */
    public static Long getResultTaxNum() {
        return resultTaxNum.longValue();
    }

    /**
     * 获取命中规则的单据数量
     *
     * @return
     */
    public static Long getHitBillNum() {
        return hitBillNum.longValue();
    }

    public static void main(String[] args) {
        RuleModel rule = new RuleModel();
        rule.setPsn("123");

        Object fieldValue = DivCalculateUtil.getFieldValue(rule, "psn");
        System.out.println(fieldValue);

    }
}
