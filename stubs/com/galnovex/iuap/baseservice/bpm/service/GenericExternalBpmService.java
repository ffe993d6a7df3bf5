// Stand-in for the platform's external-approval (OA) service of a bill; the OA system is not rebuilt:
// submitting marks the bill sent for approval (bpmState 1), recalling takes it back (0), and the OA's
// verdict, delivered to the callback, approves (2) or rejects (3) it.
package com.galnovex.iuap.baseservice.bpm.service;

import com.galnovex.iuap.baseservice.bpm.entity.AbsBpmModel;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.persistence.vo.pub.BusinessException;
import org.springframework.transaction.annotation.Transactional;

import java.util.ArrayList;
import java.util.List;

public abstract class GenericExternalBpmService<T extends AbsBpmModel> extends GenericIntegrateService<T> {

    @Transactional(rollbackFor = Exception.class)
    public List<T> submit(List<T> list) {
        return setState(list, 1);
    }

    @Transactional(rollbackFor = Exception.class)
    public List<T> recall(List<T> list) {
        return setState(list, 0);
    }

    public T callback(String billId, boolean approved) {
        T entity = findById(billId);
        if (entity == null || entity.getBpmState() == null || entity.getBpmState() != 1) {
            throw new BusinessException("单据不在外部审批中");
        }
        entity.setBpmState(approved ? 2 : 3);
        return updateSelective(entity);
    }

    private List<T> setState(List<T> list, int bpmState) {
        List<T> saved = new ArrayList<>();
        for (T entity : list) {
            entity.setBpmState(bpmState);
            saved.add(updateSelective(entity));
        }
        return saved;
    }
}
