// Stand-in for the NC accounting system behind its "puball" bus (not rebuilt): answers
// POST /uapws/rest/ncpubrest/handleRequest, the address set as nc.puball.address. A request is
// {"data":[{"requestString":"<json>"}]} and the answer {"data":[{"responseString":"{code, message}"}]}
// (code 0 = done). It keeps the income claim bills pushed to it (updateBill: bill_status -1 cancels a
// bill it holds) and the attachments uploaded for them (doUploadFile, only for a bill it holds).
package com.galnovex.uap.nc.puball;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RestController
public class NcPuballStandIn {

    private static final String CANCELLED = "-1";

    /** Bills by pk_recbill: the last pushed billData plus "files" (name -> size). */
    private final Map<String, JSONObject> bills = new ConcurrentHashMap<>();

    @PostMapping("/uapws/rest/ncpubrest/handleRequest")
    public JSONObject handleRequest(@RequestBody String body) {
        JSONObject result;
        try {
            JSONObject request = JSON.parseObject(JSON.parseObject(body).getJSONArray("data").getJSONObject(0).getString("requestString"));
            JSONObject params = request.getJSONObject("requset_params");
            JSONObject actionParams = params.getJSONObject("actionparams");
            if (params.getString("data_source") == null || params.getString("data_source").isEmpty()) {
                result = answer(1, "数据源为空");
            } else if ("updateBill".equals(params.getString("actionname"))) {
                result = updateBill(actionParams.getJSONObject("billData"));
            } else if ("doUploadFile".equals(params.getString("actionname"))) {
                result = uploadFile(actionParams.getJSONObject("fileInfo"));
            } else {
                result = answer(1, "不支持的操作" + params.getString("actionname"));
            }
        } catch (RuntimeException e) {
            result = answer(1, "请求报文格式有误：" + e.getMessage());
        }
        JSONObject response = new JSONObject();
        JSONArray data = new JSONArray();
        data.add(new JSONObject().fluentPut("responseString", result.toJSONString()));
        response.put("data", data);
        return response;
    }

    private JSONObject updateBill(JSONObject billData) {
        JSONObject head = billData.getJSONObject("head");
        String id = head.getString("pk_recbill");
        String billNo = head.getString("bill_no");
        if (id == null || id.isEmpty()) {
            return answer(1, "单据主键为空");
        }
        JSONObject held = bills.get(id);
        if (CANCELLED.equals(head.getString("bill_status"))) {
            if (held == null || CANCELLED.equals(held.getJSONObject("head").getString("bill_status"))) {
                return answer(1, "NC中不存在已推送的单据" + billNo + "，无法取消");
            }
            held.put("head", head);
            return answer(0, "单据" + billNo + "已取消");
        }
        JSONObject kept = new JSONObject();
        kept.put("head", head);
        kept.put("body", billData.getJSONArray("body"));
        kept.put("files", held == null ? new JSONObject() : held.getJSONObject("files"));
        bills.put(id, kept);
        return answer(0, "单据" + billNo + (held == null ? "保存成功" : "更新成功") + "，明细" + kept.getJSONArray("body").size() + "行");
    }

    private JSONObject uploadFile(JSONObject fileInfo) {
        JSONObject held = bills.get(fileInfo.getString("billid"));
        if (held == null || CANCELLED.equals(held.getJSONObject("head").getString("bill_status"))) {
            return answer(1, "NC中不存在单据" + fileInfo.getString("billid") + "，请先推送单据");
        }
        int size;
        if (Boolean.TRUE.equals(fileInfo.getBoolean("isUrl"))) {
            size = 0;
        } else {
            try {
                size = Base64.getDecoder().decode(fileInfo.getString("fileContent")).length;
            } catch (RuntimeException e) {
                return answer(1, "附件" + fileInfo.getString("fileName") + "内容不是有效的Base64");
            }
        }
        held.getJSONObject("files").put(fileInfo.getString("fileName"), size);
        return answer(0, "附件" + fileInfo.getString("fileName") + "上传成功，" + size + "字节");
    }

    private static JSONObject answer(int code, String message) {
        return new JSONObject().fluentPut("code", code).fluentPut("message", message);
    }
}
