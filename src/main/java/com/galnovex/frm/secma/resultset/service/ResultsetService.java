/*
 * Manages result set rows as a Spring service on the generic integrate service, logging single
 * inserts, single updates and batch deletes through @LogConfig. Batch saves are cut into chunks of
 * ten. Within each chunk, rows without an id are prepared and written by one mapper batch insert,
 * while the other entries go through save one by one. The mapper is also used directly to mark a
 * row as traced and to count traced rows per source bill. getFeats declares the i18n enum, union
 * reference and logical delete features for the base service.
 */
package com.galnovex.frm.secma.resultset.service;

import com.galnovex.frm.secma.resultset.dao.ResultsetMapper;
import com.galnovex.frm.secma.resultset.entity.Resultset;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeatureHolder;
import com.galnovex.iuap.baseservice.persistence.support.SaveFeatureExtension;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "com.galnovex.frm.secma.resultset.service.ResultsetService")
public class ResultsetService extends GenericIntegrateService<Resultset> {

    /**
     * The logger is named after the entity class Resultset, not after this service.
     */
    private Logger logger = LoggerFactory.getLogger(Resultset.class);
    /**
     * Resolved once when the class loads; its two placeholders take a feature name and the
     * extension class.
     */
    private final static String LOG_TEMPLATE = MessageSourceUtil.getMessage("ja.int.ser2.0001", "特性组件{}的未实现{}扩展");

    private ResultsetMapper resultsetMapper;

    /**
     * Both assignments are needed: this class calls resultsetMapper for its own statements, while
     * the inherited save and insert methods use the generic mapper set on the base class.
     */
    @Autowired
    public void setResultsetMapper(ResultsetMapper resultsetMapper) {
        this.resultsetMapper = resultsetMapper;//子类负责初始化genericMapper属性
        super.setGenericMapper(resultsetMapper);
    }

    @Override
    @LogConfig(busiCode = "resultset_insertSelective", busiName = "结果集", operation = "结果集保存", templateId = "resultset_insertSelective")
    public Resultset insertSelective(Resultset entity) {
        return super.insertSelective(entity);
    }

    @Override
    @LogConfig(busiCode = "resultset_updateSelective", busiName = "结果集", operation = "结果集修改", templateId = "resultset_updateSelective")
    public Resultset updateSelective(Resultset entity) {
        return super.updateSelective(entity);
    }

    @Override
    public void saveBatch(List<Resultset> listData) {
        // 每 10 条一批保存
        if (listData != null && listData.size() > 0) {
            // Example: 25 rows give times = 2, so the loop saves [0,10), [10,20) and [20,25). 20
            // rows also give times = 2, and the last pass gets the empty range [20,20), which
            // saveBatchNew ignores.
            int times = listData.size() / 10;
            for (int i = 0; i <= times; i++) {
                int fromIndex = i * 10;
                int toIndex = (i + 1) * 10 > listData.size() ? listData.size() : (i + 1) * 10;
                // subList is a view of listData, so the caller's list must not change size while
                // the chunks are being saved.
                List<Resultset> mids = listData.subList(fromIndex, toIndex);
                saveBatchNew(mids);
            }
        }
    }

    @Override
    @LogConfig(busiCode = "resultset_deleteBatch", busiName = "结果集", operation = "结果集删除", templateId = "resultset_deleteBatch")
    public int deleteBatch(List<Resultset> list) {
        return super.deleteBatch(list);
    }

    /**
     * 无ID的记录批量插入，其余逐条保存
     *
     * @param listEntity
     */
    public void saveBatchNew(List<Resultset> listEntity) {
        List<Resultset> insertList = new ArrayList<>();
        int i = 0;
        // Entries with a null id are collected for a single batch insert after the loop. Every
        // other entry, including a null one, is passed to save on its own, in list order.
        for (; i < listEntity.size(); i++) {
            if (listEntity.get(i) != null && listEntity.get(i).getId() == null) {
                insertList.add(getPrepared4Insert(listEntity.get(i)));
            } else {
                save(listEntity.get(i));
            }
        }

        if (insertList.size() > 0) {
            // Rows that went through save are written before the collected new rows.
            insertBatchNew(insertList);
        }
    }

    public int insertBatchNew(List<Resultset> listEntity) {
        int savedCnt = resultsetMapper.insertBatchNew(listEntity);
        return savedCnt;
    }

    private void prepareFeatEntity(Resultset entity) {
        // Each feature name is looked up as a save extension; a name without one is only logged at
        // debug level.
        for (String feat : feats) {
            SaveFeatureExtension instance = ServiceFeatureHolder.getSaveExtension(feat);
            if (instance == null) {
                logger.debug(LOG_TEMPLATE, feat, SaveFeatureExtension.class);
            } else {
                instance.prepareEntityBeforeSave(entity);
            }
        }
        //开发者编写的扩展
        if(customSaveExts == null) {
            customSaveExts = ServiceFeatureHolder.getModelExtensions(Resultset.class, SaveFeatureExtension.class);
        }
        for (SaveFeatureExtension sService : customSaveExts) {
            sService.prepareEntityBeforeSave(entity);
        }
    }

    private void addFeatAfterEntitySave(Resultset entity) {
        for (String feat : feats) {
            SaveFeatureExtension instance = ServiceFeatureHolder.getSaveExtension(feat);
            if (instance == null) {
                logger.debug(LOG_TEMPLATE, feat, SaveFeatureExtension.class);
            } else {
                instance.afterEntitySave(entity);
            }
        }
        //开发者编写的扩展
        if(customSaveExts == null) {
            customSaveExts = ServiceFeatureHolder.getModelExtensions(Resultset.class, SaveFeatureExtension.class);
        }
        for (SaveFeatureExtension sService : customSaveExts) {
            sService.afterEntitySave(entity);
        }
    }

    @Override
    protected ServiceFeature[] getFeats() {
        // Builds a new array on each call.
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }

    /**
     * 将结果集标记为已追回
     *
     * @param id
     */
    public void updateZdy1(String id) {
        resultsetMapper.updateZdy1(id);
    }

    /**
     * 根据原始单据ID统计已追回的结果集条数
     *
     * @param sourcbillid
     */
    public int getSumByZdy1(String sourcbillid) {
        return resultsetMapper.getSumByZdy1(sourcbillid);
    }

}
