/*
 * Persists the cost-share sub-rows of asset cards through the generic service and supplies the
 * import template. getTemplateSheetName and getTemplateData return lists aligned by position: the
 * card sheet, the cost-center sheet and the share-type sheet. Adding a sheet therefore means
 * adding to both lists, and to the header mappings built by the card service.
 */
package com.galnovex.frm.secma.assetcard.service;

import com.yfbank.utils.business.service.BusinessService;
import com.galnovex.frm.secma.assetcard.dao.AssetcardbMapper;
import com.galnovex.frm.secma.assetcard.entity.Assetcardb;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 资产卡片子表ServiceImpl
 */
@Service("com.galnovex.frm.secma.assetcard.service.AssetcardbService")
public class AssetcardbService extends GenericIntegrateService<Assetcardb> {

    @Autowired
    private BusinessService businessService;
    @SuppressWarnings("all")
    private AssetcardbMapper assetcardbMapper;

    @Autowired
    @SuppressWarnings("all")
    public void setAssetcardbMapper(AssetcardbMapper assetcardbMapper) {
        // Kept for queryDataByPid and passed to the base class for generic CRUD.
        this.assetcardbMapper = assetcardbMapper;
        super.setGenericMapper(assetcardbMapper);
    }

    /**
     * Like the card service, these overrides only add the business-log annotation around the base
     * implementation.
     */
    @Override
    @LogConfig(busiCode = "assetcardb_deleteBatch",busiName = "资产卡片子表",operation = "资产卡片子表删除",templateId = "assetcardb_deleteBatch")
    public int deleteBatch(List<Assetcardb> list){
        return super.deleteBatch(list);
    }

    @Override
    @LogConfig(busiCode = "assetcardb_insertSelective",busiName = "资产卡片子表",operation = "资产卡片子表添加",templateId = "assetcardb_insertSelective")
    public Assetcardb insertSelective(Assetcardb entity) {
        return super.insertSelective(entity);
    }

    @Override
    @LogConfig(busiCode = "assetcardb_updateSelective",busiName = "资产卡片子表",operation = "资产卡片子表修改",templateId = "assetcardb_updateSelective")
    public Assetcardb updateSelective(Assetcardb entity) {
        return super.updateSelective(entity);
    }

    protected  ServiceFeature[] getFeats(){
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM,ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }

    public List<Map> queryDataByPid(String pid) {
        // Returns raw row maps for the sub-rows whose pid matches the given card id.
        return assetcardbMapper.queryDataByPid(pid);
    }

    public List<String> getTemplateSheetName() {
        List<String> sheets = new ArrayList<>();
        sheets.add("资产卡片");
        sheets.add("责任中心");
        sheets.add("分摊类型");
        return sheets;
    }

    public List<List<Map>> getTemplateData() {
        List<List<Map>> data = new ArrayList<>();
        // 资产卡片页无预置数据
        data.add(new ArrayList<>());

        // All cost-center reference rows, converted to plain maps, preload the second sheet.
        List<Map<String, Object>> costcenter = businessService.getAllRefData("costcenter");
        List<Map> ccData = BusinessService.convertMapCollections(costcenter);
        data.add(ccData);

        // All notionalpoolingRef reference rows preload the third sheet, whose columns map to code
        // and name.
        List<Map<String, Object>> notionalpoolingRef = businessService.getAllRefData("notionalpoolingRef");
        List<Map> notionalPollingData = BusinessService.convertMapCollections(notionalpoolingRef);
        data.add(notionalPollingData);
        return data;
    }
}
