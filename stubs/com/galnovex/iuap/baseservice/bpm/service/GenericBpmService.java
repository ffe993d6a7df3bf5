// Stand-in for the platform's workflow service of a bill: submitting starts the bill's process on the
// workflow (ProcessService) and marks it submitted (bpmState 1); recalling takes it back (bpmState 0).
package com.galnovex.iuap.baseservice.bpm.service;

import com.galnovex.fdip.pap.eiapplus.bpm.pojo.BPMFormJSON;
import com.galnovex.fdip.pap.eiapplus.bpm.service.ProcessService;
import com.galnovex.iuap.baseservice.bpm.entity.AbsBpmModel;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import galnovex.bpm.rest.request.RestVariable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class GenericBpmService<T extends AbsBpmModel> extends GenericIntegrateService<T> {

    @Autowired
    protected ProcessService processService;

    public abstract BPMFormJSON buildBPMFormJSON(String processDefineCode, T entity);

    /** One string variable per stored field that has a value, named as the field. */
    public List<RestVariable> buildEntityVars(T entity) {
        List<RestVariable> vars = new ArrayList<>();
        for (Field field : EntityUtil.getColumnFields(entity.getClass())) {
            Object value = EntityUtil.getValue(entity, field);
            if (value != null) {
                RestVariable var = new RestVariable();
                var.setName(field.getName());
                var.setType("string");
                var.setValue(value.toString());
                vars.add(var);
            }
        }
        return vars;
    }

    @Transactional(rollbackFor = Exception.class)
    public Object submit(List<T> list, String processDefineCode) {
        List<T> submitted = new ArrayList<>();
        for (T entity : list) {
            processService.startProcess(buildBPMFormJSON(processDefineCode, entity));
            entity.setBpmState(1);
            submitted.add(updateSelective(entity));
        }
        return submitted;
    }

    @Transactional(rollbackFor = Exception.class)
    public Object batchRecall(List<T> list) {
        List<T> recalled = new ArrayList<>();
        for (T entity : list) {
            processService.recall(String.valueOf(getId(entity)));
            entity.setBpmState(0);
            recalled.add(updateSelective(entity));
        }
        return recalled;
    }

    /** The engine's reject callback: the bill goes back to its maker (bpmState 3). */
    public void doRejectMarkerBill(String billId) {
        T entity = findById(billId);
        if (entity != null) {
            entity.setBpmState(3);
            updateSelective(entity);
        }
    }
}
