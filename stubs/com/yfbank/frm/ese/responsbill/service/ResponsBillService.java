// Stand-in for the shared module's responsibility bill service: the live bills (ese_responsbill) with these ids.
package com.yfbank.frm.ese.responsbill.service;

import com.yfbank.frm.ese.responsbill.entity.ResponsBill;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@Service
public class ResponsBillService {

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    public List<ResponsBill> getBillsByIds(Set<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<>();
        }
        return jdbcTemplate.query("SELECT id, costcenter AS costCenter, factor, amount, billstatus AS billStatus, dr"
                + " FROM ese_responsbill WHERE (dr = 0 OR dr IS NULL) AND id IN (:ids)",
                Collections.singletonMap("ids", ids), new BeanPropertyRowMapper<>(ResponsBill.class));
    }
}
