// Stand-in for the platform's HTTP helper: a GET with query parameters whose JSON answer is returned.
package com.galnovex.iuap.pap.base.utils.http;

import cn.hutool.http.HttpUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class RestRequestUtil {

    private RestRequestUtil() {
    }

    public static JSONObject doGetRequest(String url, Map<String, String> queryParams) {
        Map<String, Object> params = new HashMap<>();
        if (queryParams != null) {
            params.putAll(queryParams);
        }
        return JSON.parseObject(HttpUtil.get(url, params));
    }
}
