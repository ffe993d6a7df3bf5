// Stand-in for the shared module's compute task service: whether a cost-allocation compute ran for a month.
package com.yfbank.frm.ese.compute.service;

import com.yfbank.frm.ese.compute.dao.ComputeMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.HashMap;
import java.util.Map;

@Service
public class ComputeService {

    @Autowired
    private ComputeMapper computeMapper;

    public boolean checkIsCompute(String year, String month) {
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("month", month);
        return !computeMapper.queryList(params).isEmpty();
    }
}
