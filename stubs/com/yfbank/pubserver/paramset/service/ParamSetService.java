// Stand-in for the shared module's system parameters: live rows of mspub_paramset with the given
// code, keyed CODE, NAME, SYSVALUE.
package com.yfbank.pubserver.paramset.service;

import com.yfbank.pubserver.paramset.entity.ParamSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;

@Service
public class ParamSetService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public List<Map<String, Object>> getParamSetByCondition(ParamSet paramSet) {
        return jdbcTemplate.queryForList("SELECT code AS CODE, name AS NAME, sysvalue AS SYSVALUE FROM mspub_paramset"
                + " WHERE (dr = 0 OR dr IS NULL) AND code = ?", paramSet.getCode());
    }

    /** The value of the live parameter with that code, null when there is none. */
    public String getSysValueByCode(String code) {
        ParamSet paramSet = new ParamSet();
        paramSet.setCode(code);
        List<Map<String, Object>> rows = getParamSetByCondition(paramSet);
        Object value = rows.isEmpty() ? null : rows.get(0).get("SYSVALUE");
        return value == null ? null : value.toString();
    }
}
