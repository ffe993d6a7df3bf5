// Stand-in for the platform's base controller: builds the JSON answers every handler returns.
package com.galnovex.iuap.base.web;

import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
import com.galnovex.iuap.mvc.type.JsonResponse;

import java.util.Map;

public abstract class BaseController {

    public JsonResponse buildSuccess() {
        return new JsonResponse();
    }

    public JsonResponse buildSuccess(Object data) {
        JsonResponse response = new JsonResponse();
        response.setData(data);
        return response;
    }

    public JsonResponse buildSuccess(String key, Object value) {
        JsonResponse response = new JsonResponse();
        response.put(key, value);
        return response;
    }

    public JsonResponse buildMapSuccess() {
        return new JsonResponse();
    }

    public JsonResponse buildMapSuccess(Map<String, ?> map) {
        JsonResponse response = new JsonResponse();
        if (map != null) {
            map.forEach(response::put);
        }
        return response;
    }

    public JsonResponse buildFaild(String msg) {
        return failure(RequestStatusEnum.FAIL_GLOBAL, msg, null);
    }

    public JsonResponse buildGlobalError(String msg) {
        return failure(RequestStatusEnum.FAIL_GLOBAL, msg, null);
    }

    public JsonResponse buildError(String field, String msg, RequestStatusEnum status) {
        return failure(status, msg, field);
    }

    private static JsonResponse failure(RequestStatusEnum status, String msg, String detailMsg) {
        JsonResponse response = new JsonResponse();
        response.setSuccess(false);
        response.setStatus(status.name());
        response.setMsg(msg);
        if (detailMsg != null) {
            response.put("detailMsg", detailMsg);
        }
        return response;
    }
}
