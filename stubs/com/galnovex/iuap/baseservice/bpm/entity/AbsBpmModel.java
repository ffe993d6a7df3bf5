// Stand-in for the platform's workflow entity: a logically deleted entity with its approval state
// (bpmState: 0 not submitted, 1 submitted, 2 approved, 3 rejected) and the bill code shown in the workflow.
package com.galnovex.iuap.baseservice.bpm.entity;

import com.galnovex.iuap.baseservice.entity.AbsDrModel;

public abstract class AbsBpmModel extends AbsDrModel {

    protected Integer bpmState;

    public Integer getBpmState() { return bpmState; }
    public void setBpmState(Integer bpmState) { this.bpmState = bpmState; }

    public abstract String getBpmBillCode();
}
