// Stand-in for the task-flow module's scenario parameters: rows of mspub_wf_scenarioparam; those marked
// is_sum = 'Y' are the scenario's summary items.
package com.yfbank.pubserver.wfscenario.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;

@Service
public class WfscenarioparamService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /** The field codes of the scenario's summary items, in their order. */
    public List<String> getSumItems(String scenarioId) {
        return jdbcTemplate.queryForList("SELECT field_code FROM mspub_wf_scenarioparam WHERE scenario_id = ?"
                + " AND is_sum = 'Y' AND frmNvl(dr, 0) = 0 ORDER BY sortno", String.class, scenarioId);
    }
}
