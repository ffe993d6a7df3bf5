// Stand-in for the master-data (MDM) client (the MDM server is not rebuilt): the rows of an MDM model are read
// from the table refmodel.properties names for its code, answered as the server's JSON text
// {code: "200", status: "success", data: [{mdm_code, code, name}]} (unknown model: code "404", status "fail").
package com.galnovex.fdip.pap.mdm.sdk.iuapr;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galnovex.fdip.pap.newref.api.refmodel.vo.RefParamConfig;
import com.galnovex.iuap.pap.base.ref.utils.RefCommonUtil;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.Map;
import java.util.TreeMap;

public final class IuaprModelSignUtil {

    private IuaprModelSignUtil() {
    }

    public static String getAllData(String mdmCode) {
        JSONObject answer = new JSONObject();
        RefParamConfig config = RefCommonUtil.getRefParamConfig(mdmCode);
        if (config == null || !config.getTableName().matches("[A-Za-z0-9_]+")) {
            answer.put("code", "404");
            answer.put("status", "fail");
            return answer.toJSONString();
        }
        JSONArray data = new JSONArray();
        for (Map<String, Object> row : SpringUtil.getBean(JdbcTemplate.class).queryForList("SELECT * FROM " + config.getTableName())) {
            Map<String, Object> cols = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            cols.putAll(row);
            if (cols.get("dr") != null && !"0".equals(cols.get("dr").toString())) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("mdm_code", cols.get(config.getRefcode()));
            item.put("code", cols.get(config.getRefcode()));
            item.put("name", cols.get(config.getRefname()));
            data.add(item);
        }
        answer.put("code", "200");
        answer.put("status", "success");
        answer.put("data", data);
        return answer.toJSONString();
    }
}
