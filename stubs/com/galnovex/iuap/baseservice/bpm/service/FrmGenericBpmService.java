// Stand-in for the platform's workflow service whose process variables are the bill's fields; the variables a
// process definition declares are set as secma.bpm.variables.<processDefineCode> (codes, comma separated).
package com.galnovex.iuap.baseservice.bpm.service;

import com.galnovex.iuap.baseservice.bpm.entity.AbsBpmModel;
import galnovex.bpm.rest.request.RestVariable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class FrmGenericBpmService<T extends AbsBpmModel> extends GenericBpmService<T> {

    @Autowired
    private Environment environment;

    /** The variables the process definition names (varCodeSet); by default the bill's fields. */
    public List<RestVariable> buildOtherVariables(Set<String> varCodeSet, T entity) {
        return buildEntityVars(entity);
    }

    /** The variables of the process definition's declared codes. */
    public List<RestVariable> buildOtherVariablesByProcessDefineCode(String processDefineCode, T entity) {
        Set<String> varCodeSet = new LinkedHashSet<>();
        for (String code : environment.getProperty("secma.bpm.variables." + processDefineCode, "").split(",")) {
            if (!code.trim().isEmpty()) {
                varCodeSet.add(code.trim());
            }
        }
        return buildOtherVariables(varCodeSet, entity);
    }

    /** One string variable per entry, named prefix + code, its values comma separated. */
    protected void addOtherVerList(List<RestVariable> otherVariables, Map<String, List<String>> map, String prefix) {
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            RestVariable var = new RestVariable();
            var.setName(prefix + entry.getKey());
            var.setType("string");
            var.setValue(String.join(",", entry.getValue()));
            otherVariables.add(var);
        }
    }
}
