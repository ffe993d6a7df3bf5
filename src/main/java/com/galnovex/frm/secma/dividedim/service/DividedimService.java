/*
 * Provides create, update, batch save and delete for Dividedim records by delegating to the
 * generic integrate service, and adds a duplicate check over the nine dimension flags. The setter
 * gives one mapper to both this class and the parent, so inherited writes and the custom queries
 * share it. checkDuplicate first compares the submitted entities with each other by joining their
 * flags into a key. It then queries the mapper entity by entity, and returns a message on the
 * first conflict or null when none is found.
 */
package com.galnovex.frm.secma.dividedim.service;

import com.galnovex.frm.secma.dividedim.dao.DividedimMapper;
import com.galnovex.frm.secma.dividedim.entity.Dividedim;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.dividedim.service.DividedimService")
public class DividedimService extends GenericIntegrateService<Dividedim> {

    /**
     * Kept here as well as in the parent because checkDuplicate and queryListByBusidimensionId
     * call methods only this mapper type declares.
     */
    private DividedimMapper dividedimMapper;

    @Autowired
    public void setDividedimMapper(DividedimMapper dividedimMapper) {
        this.dividedimMapper = dividedimMapper;
        // The parent receives the same instance, and the overrides below all delegate to the
        // parent's insert, update, batch save and delete.
        super.setGenericMapper(dividedimMapper);
    }


    @Override
    @LogConfig(busiCode = "dividedim_insertSelective", busiName = "分成维度", operation = "分成维度保存", templateId = "dividedim_insertSelective")
    public Dividedim insertSelective(Dividedim entity) {
        return super.insertSelective(entity);
    }

    @Override
    @LogConfig(busiCode = "dividedim_updateSelective", busiName = "分成维度", operation = "分成维度修改", templateId = "dividedim_updateSelective")
    public Dividedim updateSelective(Dividedim entity) {
        return super.updateSelective(entity);
    }

    @Override
    @LogConfig(busiCode = "dividedim_saveMultiple", busiName = "分成维度", operation = "分成维度批量保存", templateId = "dividedim_saveMultiple")
    public void saveBatch(List<Dividedim> listData) {
        super.saveBatch(listData);
    }

    @Override
    @LogConfig(busiCode = "dividedim_deleteBatch", busiName = "分成维度", operation = "分成维度删除", templateId = "dividedim_deleteBatch")
    public int deleteBatch(List<Dividedim> list) {
        return super.deleteBatch(list);
    }

    /**
     * Builds a new array on every call naming three features for this entity: enum i18n, union
     * reference and logical delete.
     */
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }

    /**
     * 维度去重判断
     */
    public String checkDuplicate(Dividedim entity) {
        // A null entity counts as no conflict; otherwise it is wrapped so the list version runs
        // with size 1 and skips the in-batch step.
        if (entity == null) {
            return null;
        }
        List<Dividedim> list = new ArrayList<>();
        list.add(entity);
        return checkDuplicate(list);
    }

    /**
     * 维度去重判断
     */
    public String checkDuplicate(List<Dividedim> entityList) {
        // Null or empty input falls through to null, meaning no conflict.
        if (entityList != null && entityList.size() > 0) {
            if (entityList.size() > 1) {
                //1. 批量维度判断
                //1.1 切分维度拼接，用于判断新增数据中维度是否有重复
                List<Dividedim> tmpList = new ArrayList<>(entityList);
                Set<String> tmpSet = new HashSet<>();
                for (Dividedim dividedim : tmpList) {
                    StringBuilder sb = new StringBuilder();
                    // Key is the nine flags concatenated in a fixed order with no separator; if
                    // the flags were 1,0,1 then six 0s, the key would be 101000000.
                    sb.append(dividedim.getIsproduct())//产品维度
                            .append(dividedim.getIsproject())//项目维度
                            .append(dividedim.getIscontract())//合同维度
                            .append(dividedim.getIsfundacc())//账户维度
                            .append(dividedim.getIscust())//客户维度
                            .append(dividedim.getIspsn())//人维度
                            .append(dividedim.getIschannel())//渠道维度
                            .append(dividedim.getIsbline())//业务线维度
                            .append(dividedim.getIsseat());//座席维度
                    tmpSet.add(sb.toString());
                    sb.reverse();
                }
                //1.2 切分维度拼接后成功放到Set中，说明批量数据中没有相同的组合维度
                if (tmpList.size() != tmpSet.size()) {
                    return "新增/修改的数据中存在相同组合维度，请检查";
                }
            }
            //2. 库中维度判断
            for (Dividedim entity : entityList) {
                // The entity itself is the query parameter; the rows returned are judged against
                // this entity's id below.
                List<Dividedim> dividedimList = dividedimMapper.queryIdList(entity);
                // A null result ends the whole check with no conflict, so later entities in the
                // list are not queried.
                if (dividedimList == null) {
                    return null;
                }
                // A single match passes only when it has the same id as the entity, as when a
                // record is saved over itself; a new entity, or one with another id, gets the
                // already-exists message.
                if (dividedimList.size() == 1 && !dividedimList.get(0).getId().equals(entity.getId())) {
                    return "系统中已存在该组合维度，请检查";
                } else if (dividedimList.size() > 1) {
                    return "系统中存在" + dividedimList.size() + "条该组合维度，请检查";
                }
            }
        }
        return null;
    }

    /**
     * 根据业务维度id查询分成维度列表
     */
    public List<Dividedim> queryListByBusidimensionId(String busidimensionId) {
        // Direct pass-through to the mapper; the id is not checked for null or blank here.
        return dividedimMapper.queryListByBusidimensionId(busidimensionId);
    }
}
