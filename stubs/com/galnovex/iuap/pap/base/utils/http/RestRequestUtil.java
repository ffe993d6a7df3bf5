// Stand-in for the platform's HTTP helper: a GET with query parameters, or a POST with form parameters and
// headers, whose JSON answer is returned.
package com.galnovex.iuap.pap.base.utils.http;

import cn.hutool.http.HttpRequest;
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

    public static JSONObject doPostRequest(String url, Map<String, String> formParams, Map headers) {
        Map<String, Object> params = new HashMap<>();
        if (formParams != null) {
            params.putAll(formParams);
        }
        HttpRequest request = HttpRequest.post(url).form(params);
        if (headers != null) {
            headers.forEach((k, v) -> request.header(String.valueOf(k), String.valueOf(v)));
        }
        return JSON.parseObject(request.execute().body());
    }
}
