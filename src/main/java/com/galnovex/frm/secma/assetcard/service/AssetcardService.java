/*
 * Persists asset cards and their cost-share sub-rows, both through the generic service and by bulk
 * import of formatted spreadsheet rows. Import runs in stages. Rows are validated and split into
 * new cards and cards matched by code against all stored cards, and sub-rows are grouped by code.
 * Per-code ratio sums are then checked, cards are inserted or updated, and old sub-rows of updated
 * cards are deleted. Finally every collected sub-row is saved under its card's id. Helpers supply
 * the ratio arithmetic, a code-count check, export rows, and the template header mappings and
 * required-field checks used around the import.
 */
package com.galnovex.frm.secma.assetcard.service;

import cn.hutool.core.util.StrUtil;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.model.BeanListValidateException;
import com.galnovex.frm.secma.assetcard.dao.AssetcardMapper;
import com.galnovex.frm.secma.assetcard.dao.AssetcardbMapper;
import com.galnovex.frm.secma.assetcard.entity.Assetcard;
import com.galnovex.frm.secma.assetcard.entity.AssetcardEntity;
import com.galnovex.frm.secma.assetcard.entity.Assetcardb;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 资产卡片主表ServiceImpl
 */
@Service("com.galnovex.frm.secma.assetcard.service.AssetcardService")
public class AssetcardService extends GenericIntegrateService<Assetcard> {
    @SuppressWarnings("all")
    private AssetcardMapper assetcardMapper;

    @Autowired
    @SuppressWarnings("all")
    public void setAssetcardMapper(AssetcardMapper assetcardMapper) {
        // Kept for the custom queries below and passed to the base class for generic CRUD.
        this.assetcardMapper = assetcardMapper;
        super.setGenericMapper(assetcardMapper);
    }

    /**
     * These overrides only add the business-log annotation and delegate straight to the base
     * class.
     */
    @Override
    @LogConfig(busiCode = "assetcard_deleteBatch", busiName = "资产卡片", operation = "资产卡片删除", templateId = "assetcard_deleteBatch")
    public int deleteBatch(List<Assetcard> list) {
        return super.deleteBatch(list);
    }

    @Override
    @LogConfig(busiCode = "assetcard_insertSelective", busiName = "资产卡片", operation = "资产卡片添加", templateId = "assetcard_insertSelective")
    public Assetcard insertSelective(Assetcard entity) {
        return super.insertSelective(entity);
    }

    @Override
    @LogConfig(busiCode = "assetcard_updateSelective", busiName = "资产卡片", operation = "资产卡片修改", templateId = "assetcard_updateSelective")
    public Assetcard updateSelective(Assetcard entity) {
        return super.updateSelective(entity);
    }

    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }

    public List<Assetcard> batchSave(List<Assetcard> listEntity) {
        super.saveBatch(listEntity);
        //给页面返回此次保存的数据，要求包括ID
        return queryCards(listEntity);
    }

    private List<Assetcard> queryCards(List<Assetcard> listEntity) {
        // Duplicate codes collapse to one query key. An empty input returns null rather than an
        // empty list, so every caller has to null-check.
        Set<String> codes = new HashSet<>(listEntity.size() * 2);
        for (Assetcard assetcard : listEntity) {
            codes.add(assetcard.getCode());
        }
        if (codes.size() > 0) {
            List<Assetcard> savedCards = assetcardMapper.queryListByCodes(codes);
            return savedCards;
        }
        return null;
    }

    @Autowired
    private AssetcardbService assetcardbService;
    @Autowired
    @SuppressWarnings("all")
    public AssetcardbMapper assetcardbMapper;

    /**
     * Row errors are collected in the passed exception and thrown together before any write. Ratio
     * and missing-sub-row errors are raised as one UserEndException with one line per code.
     * Because any exception rolls back, a failure late in the method also undoes the inserts,
     * updates and sub-row deletion.
     */
    @Transactional(rollbackFor = Exception.class)
    public void saveAsso(List<AssetcardEntity> assetcardEntities, BeanListValidateException exception) {
        // 1 新增数据
        List<Assetcard> insertAssetcardList = new ArrayList<>();
        // 2 更新已有数据数据
        List<Assetcard> updateAssetcardList = new ArrayList<>();
        // 3 最后比例判断
        Map<String, List<Assetcardb>> code2Assetcardb = new HashMap<>();
        // 4 判断code是否重复
        Set<String> visited = new HashSet<>();
        // 5 循环结束后抛出的错误信息
        StringBuilder errMsg = new StringBuilder();
        // A 1-based row counter for error reports, unlike checkRequired, which counts from 0.
        int i = 0;
        if (assetcardEntities != null && assetcardEntities.size() > 0) {
            // Loads every stored card once with an empty filter and groups them by code, so each
            // row is matched without a query; the first card of a group is used.
            List<Assetcard> assetcards = this.queryList(new HashMap<>());
            Map<String, List<Assetcard>> assetCardGroupByCode = assetcards.stream().collect(Collectors.groupingBy(Assetcard::getCode));

            for (AssetcardEntity assetcardEntity : assetcardEntities) {
                ++i;
                String code = assetcardEntity.getCode();

                // 资产类别枚举可能会找不到
                if (assetcardEntity.getAssetTypeEnumValue() != null) {
                    if (assetcardEntity.getAssetType() == null) {
                        exception.addError(i, "资产类别维护错误，详情请参考 '模板使用须知' 页");
                    }
                }
                // The header and body share types are exclusive per row; the header value goes to
                // the card and the body value to the sub-row.
                if (StrUtil.isNotEmpty(assetcardEntity.getEseTypeMain()) && StrUtil.isNotEmpty(assetcardEntity.getEseType())) {
                    exception.addError(i, "分摊类型（表头） 分摊类型（表体）不能同时填写");
                }

                List<Assetcard> dataAssetcardList = assetCardGroupByCode.get(code);
                Assetcard dataAssetcard = dataAssetcardList == null ? null: dataAssetcardList.get(0);

                // 收集分摊占比子表数据
                if (assetcardEntity.getCheckCC() != null || assetcardEntity.getEseRatio() != null) {
                    Assetcardb assetcardb = new Assetcardb();
                    assetcardb.setCheckCC(assetcardEntity.getCheckCC());
                    assetcardb.setEseRatio(assetcardEntity.getEseRatio());
                    assetcardb.setEseType(assetcardEntity.getEseType());
                    List<Assetcardb> assetcardbList = code2Assetcardb.get(code);
                    if (assetcardbList == null) {
                        assetcardbList = new ArrayList<>();
                        code2Assetcardb.put(code, assetcardbList);
                    }
                    assetcardbList.add(assetcardb);
                }

                // 判断excel文件中是否出现重复
                if (visited.contains(code)) {
                    continue;
                }
                visited.add(code);

                // 新增资产卡片主表信息
                if (dataAssetcard == null) {
                    Assetcard assetcard = new Assetcard();
                    assetcard.setAssetType(assetcardEntity.getAssetType());
                    assetcard.setCode(code);
                    assetcard.setName(assetcardEntity.getName());
                    assetcard.setManageCC(assetcardEntity.getManageCC());
                    assetcard.setUsedate(assetcardEntity.getUsedate());
                    assetcard.setArea(assetcardEntity.getArea());
                    assetcard.setEseType(assetcardEntity.getEseTypeMain());
                    insertAssetcardList.add(assetcard);
                } else { // 更新资产卡片主表信息
                    // On update, empty values are written as an empty string rather than left
                    // null, while asset type and name are copied as they are.
                    dataAssetcard.setAssetType(assetcardEntity.getAssetType());
                    dataAssetcard.setName(assetcardEntity.getName());
                    dataAssetcard.setManageCC(StringUtils.isEmpty(assetcardEntity.getManageCC())? "":assetcardEntity.getManageCC());
                    dataAssetcard.setUsedate(StringUtils.isEmpty(assetcardEntity.getUsedate())? "": assetcardEntity.getUsedate());
                    dataAssetcard.setArea(StringUtils.isEmpty(assetcardEntity.getArea())? "": assetcardEntity.getArea());
                    dataAssetcard.setEseType(StringUtils.isEmpty(assetcardEntity.getEseTypeMain())? "": assetcardEntity.getEseTypeMain());
                    updateAssetcardList.add(dataAssetcard);
                }
            }
        }

        // Thrown before any ratio check or write, so a file with row errors writes nothing.
        if (exception.hasException()) {
            throw exception;
        }

        // 检查比例和
        for (String code : code2Assetcardb.keySet()) {
            List<Assetcardb> assetcardbs = code2Assetcardb.get(code);
            // Codes whose rows carried neither a cost center nor a ratio never enter the map and
            // skip this check.
            boolean isOk = checkRatioSum(assetcardbs);
            if (!isOk) {
                errMsg.append("编码为" + code + "资产卡片，使用比例之和不为100%\n");
            }
        }
        if (errMsg.length() > 0) {
            throw new UserEndException(errMsg.toString());
        }

        List<Assetcard> allCard = new ArrayList<>();
        // 新增资产主表
        List<Assetcard> savedAssetcard = this.batchSave(insertAssetcardList);
        if (savedAssetcard != null) {
            allCard.addAll(savedAssetcard);
        }

        // 更新已存在的
        if (updateAssetcardList.size() > 0) {
            super.saveBatch(updateAssetcardList);
        }

        // 更新的是已经存在的情况，但是比例是必填
        List<Assetcard> updatedAssertcard = queryCards(updateAssetcardList);
        if (updatedAssertcard != null) {
            for (Assetcard assetcard : updatedAssertcard) {
                String code = assetcard.getCode();
                List<Assetcardb> assetcardbs = code2Assetcardb.get(code);
                if (assetcardbs == null || assetcardbs.size() == 0) {
                    errMsg.append("编码为" + code + "资产卡片已存在，Excel中子表数据不能为空\n");
                }
            }
            if (errMsg.length() > 0) {
                throw new UserEndException(errMsg.toString());
            }
            allCard.addAll(updatedAssertcard);
            // 已存在的资产卡片，先删除其全部子表数据
            deleteCardB(updatedAssertcard);
        }

        // 保存所有的资产卡片的子表信息
        Set<Assetcardb> assetcardbSet = new HashSet<>();
        for (Assetcard assetcard : allCard) {
            String code = assetcard.getCode();
            String id = assetcard.getId();
            List<Assetcardb> assetcardbs = code2Assetcardb.get(code);
            if (assetcardbs != null) {
                for (Assetcardb cardB : assetcardbs) {
                    // Links each sub-row to its card through the id read back from the database.
                    cardB.setPid(id);
                    assetcardbSet.add(cardB);
                }
            }
        }
        assetcardbService.saveBatch(new ArrayList<>(assetcardbSet));
    }

    private void deleteCardB(List<Assetcard> assertcards) {
        Set<String> pids = new HashSet<>(assertcards.size() * 2);
        for (Assetcard card : assertcards) {
            pids.add(card.getId());
        }
        assetcardMapper.delCardB(pids);
    }

    /**
     * A null or empty list passes. BigDecimal keeps the sum exact, so 33.3 + 33.3 + 33.4 gives
     * 100.0 and passes.
     */
    private boolean checkRatioSum(List<Assetcardb> assetcardbs) {
        if (assetcardbs == null || assetcardbs.size() == 0) {
            return true;
        }
        BigDecimal ratioSum = BigDecimal.ZERO;
        for (Assetcardb item : assetcardbs) {
            String eseRatio = item.getEseRatio();
            ratioSum = ratioSum.add(new BigDecimal(eseRatio));
        }
        return isHundred(ratioSum);
    }

    public boolean isHundred(BigDecimal number) {
        // compareTo ignores scale, so 100, 100.0 and 100.00 all count as a hundred where equals
        // would reject the last two.
        return number.compareTo(new BigDecimal("100")) == 0;
    }

    public boolean uniqueCheck(String code) {
        // True only when exactly one row has this code. Callers check after saving, where the
        // saved card is that row, so zero rows or two or more fail.
        int cnt = assetcardMapper.uniqueCheck(code);
        return cnt == 1;
    }

    public BigDecimal countEseRatio(String pid) {
        BigDecimal ratio = assetcardMapper.sumEseRationByPid(pid);
        // A card with no stored sub-rows sums to zero instead of null, so the result can go
        // straight to isHundred.
        return ratio == null ? BigDecimal.ZERO : ratio;
    }

    public List<Map> queryExportData(Object whereParams) {
        // whereParams is cast to a list of condition maps and only the value of the last one is
        // used; with no conditions the code stays empty.
        String code = "";
        if (whereParams != null) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) whereParams;
            for (Map<String, Object> map : list) {
                code = String.valueOf(map.get("value"));
            }
        }
        return assetcardMapper.queryAssoListByCode(code);
    }

    public List<Map<String, String>> getTemplateCn2EnName(List<Map> columns) {
        List<Map<String, String>> data = new ArrayList<>();

        // Insertion order keeps the headers in column order; a repeated title keeps its first
        // position but takes the last dataIndex.
        Map<String, String> cn2EnName = new LinkedHashMap<>();
        for (Map item : columns) {
            String cnName = (String) item.get("title");
            String enName = (String) item.get("dataIndex");
            cn2EnName.put(cnName, enName);
        }
        // The three maps line up by position with the sheets from getTemplateSheetName: card
        // columns, then the reference columns of the second and third sheets.
        data.add(cn2EnName);

        // 成本中心字段映射
        Map<String, String> ccCn2EnName = new LinkedHashMap<>();
        ccCn2EnName.put("编码", "cccode");
        ccCn2EnName.put("名称", "ccname");
        data.add(ccCn2EnName);

        // 分摊类型映射
        Map<String, String> refCn2EnName = new LinkedHashMap<>();
        refCn2EnName.put("编码", "code");
        refCn2EnName.put("名称", "name");
        data.add(refCn2EnName);

        return data;
    }

    public void checkRequired(List<Map<String, String>> sheetDataFormatted, BeanListValidateException exception) {
        int idx = 0;
        for (Map<String, String> item : sheetDataFormatted) {
            for (String key : item.keySet()) {
                String value = item.get(key);
                // A leading * in a header marks the column required; an empty or null value is
                // reported with the 0-based row index.
                if (key.startsWith("*") && StrUtil.isEmpty(value)) {
                    exception.addError(idx, key + "不能为空");
                }
            }
            ++idx;
        }
    }
}
