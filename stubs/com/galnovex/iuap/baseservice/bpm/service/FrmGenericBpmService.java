// Stand-in for the platform's workflow service whose process variables are the bill's fields.
package com.galnovex.iuap.baseservice.bpm.service;

import com.galnovex.iuap.baseservice.bpm.entity.AbsBpmModel;
import galnovex.bpm.rest.request.RestVariable;

import java.util.List;
import java.util.Set;

public abstract class FrmGenericBpmService<T extends AbsBpmModel> extends GenericBpmService<T> {

    /** The variables the process definition names (varCodeSet); by default the bill's fields. */
    public List<RestVariable> buildOtherVariables(Set<String> varCodeSet, T entity) {
        return buildEntityVars(entity);
    }
}
