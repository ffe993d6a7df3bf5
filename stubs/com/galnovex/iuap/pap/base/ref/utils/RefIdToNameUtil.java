// Stand-in for the platform's reference translation: for each reference code the rows of its table
// (refmodel.properties) with the given ids, each with its id as "refpk" and the code and name columns.
package com.galnovex.iuap.pap.base.ref.utils;

import com.galnovex.fdip.pap.newref.api.refmodel.vo.RefParamConfig;
import com.galnovex.iuap.pap.base.ref.dao.mapper.RefBaseCommonMapper;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RefIdToNameUtil {

    private RefIdToNameUtil() {
    }

    public static Map<String, List<Map<String, Object>>> convertIdToName(Map<String, List<String>> refIdMap) {
        Map<String, List<Map<String, Object>>> result = new HashMap<>();
        RefBaseCommonMapper mapper = SpringUtil.getBean(RefBaseCommonMapper.class);
        for (Map.Entry<String, List<String>> e : refIdMap.entrySet()) {
            RefParamConfig config = RefCommonUtil.getRefParamConfig(e.getKey());
            if (config == null) {
                continue;
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : RefCommonUtil.findRows(mapper, e.getKey(), e.getValue()).values()) {
                Map<String, Object> item = new HashMap<>();
                item.put("refpk", row.get("id"));
                item.put(config.getRefcode(), row.get(config.getRefcode()));
                item.put(config.getRefname(), row.get(config.getRefname()));
                rows.add(item);
            }
            result.put(e.getKey(), rows);
        }
        return result;
    }
}
