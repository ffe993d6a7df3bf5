/*
 * Spring service for Record_transfer_user records that passes inserts, updates, batch saves and
 * batch deletes straight to the generic integrate base class. Each of these overrides exists so
 * that a business-log annotation with its own code and operation text wraps the call. The injected
 * mapper is kept in a field and also handed to the base class, which does the actual persistence.
 * The feature list returned at the end tells the base class to apply i18n enum and union reference
 * handling.
 */
package com.galnovex.frm.secma.record_transfer_user.service;

import com.galnovex.frm.secma.record_transfer_user.dao.Record_transfer_userMapper;
import com.galnovex.frm.secma.record_transfer_user.entity.Record_transfer_user;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.record_transfer_user.service.Record_transfer_userService")
public class Record_transfer_userService extends GenericIntegrateService<Record_transfer_user> {
    /**
     * Holds the same mapper that the setter gives to the base class; no method shown here reads
     * it.
     */
    private Record_transfer_userMapper record_transfer_userMapper;
    @Autowired
    public void setRecord_transfer_userMapper(Record_transfer_userMapper mapper ) {
        this.record_transfer_userMapper = mapper ;
        // The inherited insert, update, save and delete methods work through this generic mapper,
        // so autowiring must run this setter before any of them is called.
        super.setGenericMapper(mapper);
    }

    /**
     * The result comes from the base class unchanged; the override only adds business logging.
     */
    @LogConfig(busiCode = "record_transfer_user_insertSelective", busiName = "备案用户权限转移",operation="备案用户权限转移保存",templateId="record_transfer_user_insertSelective")
    public Record_transfer_user insertSelective(Record_transfer_user entity){
        return super.insertSelective(entity);
    }

    @LogConfig(busiCode = "record_transfer_user_updateSelective", busiName = "备案用户权限转移",operation="备案用户权限转移修改",templateId="record_transfer_user_updateSelective")
    public Record_transfer_user updateSelective(Record_transfer_user entity){
        return super.updateSelective(entity);
    }

    /**
     * Log entries for this call use the saveMultiple code, not saveBatch.
     */
    @LogConfig(busiCode = "record_transfer_user_saveMultiple", busiName = "备案用户权限转移",operation="备案用户权限转移批量保存",templateId="record_transfer_user_saveMultiple")
    public void saveBatch(List<Record_transfer_user> listData){
        super.saveBatch(listData);
    }

    @LogConfig(busiCode = "record_transfer_user_deleteBatch", busiName = "备案用户权限转移",operation="备案用户权限转移删除",templateId="record_transfer_user_deleteBatch")
    public int deleteBatch(List<Record_transfer_user> list){
        return super.deleteBatch(list);
    }

    @Override
    protected ServiceFeature[] getFeats() {
        // The base class reads these features; adding or removing one changes how it processes the
        // entity around its CRUD calls.
        return new ServiceFeature[]{ ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE};
    }

}
