/*
 * Pushes an income bill and its attachments to the NC system through a bus endpoint, and records
 * the outcome on the bill. writeBack2Nc and cancelPushNc first fill a string context map with the
 * data source name and the bus URL, then add the bill id and the request type.
 * writeBillInfoBack2Nc turns that context into one bill payload, and writeFileInfoBack2Nc sends
 * one upload request per attachment. Both wrap their payloads through buildPubAllRequestParam and
 * unwrap the replies through extractTrueResult, so these two must keep to the same bus envelope.
 * writeBack2Nc and cancelPushNc store each result through IncomebillService's recorders and return
 * a boolean instead of throwing.
 */
package com.galnovex.frm.secma.icm.incomebill.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.paramset.service.ParamSetService;
import com.galnovex.frm.secma.icm.incomebill.entity.Incomebill;
import com.galnovex.frm.secma.icm.incomebill.entity.IncomebillEnum;
import com.galnovex.frm.secma.icm.incomebill.entity.Incomebilldetail;
import com.galnovex.frm.secma.icm.incomebill.entity.NCIncomeBill;
import com.galnovex.frm.secma.icm.incomebill.entity.NCIncomeBillDetail;
import com.galnovex.frm.secma.icm.incomebill.entity.NcFileInfo;
import com.galnovex.iuap.baseservice.service.util.RestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.icm.incomebill.service.IncomebillCallBackService")
public class IncomebillCallBackService {
    private Logger logger = LoggerFactory.getLogger(IncomebillCallBackService.class);

    private final String NC_HOST_PARAM = "NC_HOST";
    private final String NC_DATA_SOURCE_PARAM = "NC_DATA_SOURCE_NAME";
    private final String REQUEST_NC_URL = "/uapws/rest/ncpubrest/handleRequest";
    private final String REQUEST_TYPE_PUSH = "PUSH"; // 请求类型：推送
    /**
     * Sent as usercode in both the bill request and the attachment request.
     */
    private final String DEFAULT_NC_USER = "NC65";
    /**
     * When the context carries this request type, buildBillRequestParam marks the NC head with
     * NCBILLSTATUS_m1 instead of NCBILLSTATUS_1.
     */
    private final String REQUEST_TYPE_CANCEL = "CANCEL";

    @Autowired
    ParamSetService paramSetService;
    @Autowired
    IncomebillService incomebillService;
    @Autowired
    IncomebilldetailService incomebilldetailService;
    @Autowired
    NCIncomebillService ncIncomebillService;

    /**
     * Bus base URL. The #{null} default leaves it null when the property is absent, and
     * initSysParam and buildContext then reject it with a UserEndException.
     */
    @Value("${nc.puball.address:#{null}}")
    private String ncAddress;

    /**
     * 推送单据信息至NC，随后回传附件，单据和附件都推送成功才返回成功
     *
     * @param billId
     */
    public boolean writeBack2Nc(String billId) {
        // The bill is pushed first and the attachments afterwards, and a failed bill push does not
        // stop the upload. The result is true only if the bill reply had code 0 and either there
        // were no attachments or every upload reply had code 0.
        boolean success = false;
        logger.info("开始同步单据{}信息至NC系统", billId);

        Map<String, String> context = new HashMap<>();
        try {
            // A missing data source parameter or bus address ends the push here. Both the bill and
            // the file status are set to PUSHNCSTATUS_1 with the exception message, and false is
            // returned.
            initSysParam(context);
        } catch (Exception e) {
            logger.error("初始化上下文失败：" + e.getMessage(), e);
            recordSystemErrorLog(billId, e);
            return success;
        }
        context.put("billId", billId);
        context.put("requestType", REQUEST_TYPE_PUSH);

        logger.info("context is {}", context);
        logger.info("回写单据信息");
        try {
            JSONObject writeBillRes = writeBillInfoBack2Nc(context);
            logger.info("单据{}推送结果：{}", billId, writeBillRes);
            // 写入推送结果
            Integer code = writeBillRes.getInteger("code");
            // Code 0 from NC means success and stores PUSHNCSTATUS_2. Any other code stores
            // PUSHNCSTATUS_1. Either way the whole unwrapped reply is kept as the message, cut to
            // the recorder's 2000 limit.
            if (code.equals(0)) {
                incomebillService.recordPushDetail(billId, IncomebillEnum.PUSHNCSTATUS_2.getCode(), writeBillRes.toJSONString());
                success = true;
            } else {
                incomebillService.recordPushDetail(billId, IncomebillEnum.PUSHNCSTATUS_1.getCode(), writeBillRes.toJSONString());
                success = false;
            }
        } catch (Exception e) {
            logger.error("回写单据异常:" + e.getMessage(), e);
            recordSystemErrorLog(billId, e);
            success = false;
        }

        // 回传附件
        logger.info("回传附件,{}", billId);
        try {
            boolean uploadSuccess = true;
            List<JSONObject> uploadFileRes = writeFileInfoBack2Nc(context);
            // writeFileInfoBack2Nc returns null when the bill has no attachments.
            // CollectionUtil.isEmpty treats that like an empty list, so the bill result is
            // returned and no file status is written.
            if (CollectionUtil.isEmpty(uploadFileRes)){
                logger.info("单据{}无无附件", billId);
                return success;
            }
            // 合并执行结果，如果所有附件都成功标识为成功
            StringBuilder msg = new StringBuilder();
            // Example: replies with codes 0 and 1 give uploadSuccess false. msg is then the two
            // JSON texts joined with no separator, recorded under PUSHNCSTATUS_1.
            for (JSONObject res : uploadFileRes) {
                Integer code = res.getInteger("code");
                uploadSuccess = uploadSuccess && (code.equals(0));
                msg = msg.append(res.toJSONString());
            }
            if (uploadSuccess){
                incomebillService.recordPushFileDetail(billId, IncomebillEnum.PUSHNCSTATUS_2.getCode(), msg.toString());
            }else {
                incomebillService.recordPushFileDetail(billId, IncomebillEnum.PUSHNCSTATUS_1.getCode(), msg.toString());
            }
            // 所有附件推送成功才标识为成功
            success = success && uploadSuccess;
        } catch (Exception e) {
            // A download or upload exception aborts the remaining attachments. Only the file
            // status is set to failed; the bill status written above is kept.
            logger.error("推送NC附件异常：" + e.getMessage(), e);
            incomebillService.recordPushFileDetail(billId, IncomebillEnum.PUSHNCSTATUS_1.getCode(), e.getMessage());
            success = false;
        }
        return success;
    }

    /**
     * 初始化系统参数
     *
     * @param context
     */
    private void initSysParam(Map<String, String> context) {
        // Fills the shared context with dataSourceName and url. The callers rely on both keys
        // being present before they add billId and requestType.
        String ncDataSourceName = paramSetService.getSysValueByCode(NC_DATA_SOURCE_PARAM);
        if (StrUtil.isEmpty(ncDataSourceName)) {
            throw new UserEndException("获取系统参数失败，请检查系统参数[" + NC_DATA_SOURCE_PARAM + "]是否配置");
        }

        if (StrUtil.isEmpty(ncAddress)) {
            throw new UserEndException("NC回调地址为空，请检查配置文件application.properties中是否配置nc.puball.address");
        }

        context.put("dataSourceName", ncDataSourceName);
        context.put("url", ncAddress);
    }

    /**
     * Builds a complete push context in one call. Unlike writeBack2Nc, a missing parameter or
     * address is thrown to the caller instead of being recorded on the bill.
     */
    public Map<String, String> buildContext(String billId) {
        Map<String, String> context = new HashMap<>();
        String ncDataSourceName = paramSetService.getSysValueByCode(NC_DATA_SOURCE_PARAM);
        if (StrUtil.isEmpty(ncDataSourceName)) {
            throw new UserEndException("获取系统参数失败，请检查系统参数[" + NC_DATA_SOURCE_PARAM + "]是否配置");
        }

        if (StrUtil.isEmpty(ncAddress)) {
            throw new UserEndException("NC回调地址为空，请检查配置文件application.properties中是否配置nc.puball.address");
        }

        context.put("dataSourceName", ncDataSourceName);
        context.put("url", ncAddress);
        context.put("billId", billId);
        context.put("requestType", REQUEST_TYPE_PUSH);
        return context;
    }

    public JSONObject writeBillInfoBack2Nc(Map<String, String> context) {
        String url = context.get("url");

        JSONObject jsonObject = buildBillRequestParam(context);
        // RestUtils posts the wrapped payload and the reply is cast to JSONObject. The unwrapped
        // NC reply is returned, so callers read its code field directly.
        JSONObject resultJson = (JSONObject) RestUtils.getInstance().doPost(url, jsonObject, JSONObject.class);
        resultJson = extractTrueResult(resultJson);
        return resultJson;
    }

    /**
     * 提取总线返回数据
     *
     * @param resultJson
     * @return
     */
    private JSONObject extractTrueResult(JSONObject resultJson) {
        logger.info("接收到总线原始报文:{}", resultJson);
        // The bus reply is read as data[0].responseString. That string is parsed a second time to
        // get NC's own result object, mirroring how buildPubAllRequestParam embeds the request as
        // text.
        JSONArray data = resultJson.getJSONArray("data");
        if (data == null || data.getJSONObject(0) == null) {
            throw new UserEndException("总线返回数据格式有误");
        }
        JSONObject dataJSONObject = data.getJSONObject(0);
        // responseString 字段是真实数据。
        String responseString = dataJSONObject.getString("responseString");
        return JSONObject.parseObject(responseString);
    }

    /**
     * 上传文件
     *
     * @param context
     * @throws Exception
     */
    public List<JSONObject> writeFileInfoBack2Nc(Map<String, String> context) throws Exception {
        // Each attachment is posted on its own, in the order getUploadFile returns them, and each
        // unwrapped reply is collected. An exception from any download or post stops the loop and
        // reaches the caller.
        String url = context.get("url");
        String billId = context.get("billId");
        String dataSourceName = context.get("dataSourceName");
        List<JSONObject> res = new ArrayList<>();
        try {
            List<NcFileInfo> uploadFiles = incomebillService.getUploadFile(billId);
            if (CollectionUtil.isEmpty(uploadFiles)) {
                // Null, not an empty list, signals that the bill has no attachments.
                return null;
            }

            for (NcFileInfo fileInfo : uploadFiles) {
                JSONObject jsonObject = buildFileRequestParam(fileInfo, dataSourceName);
                JSONObject uploadRes = (JSONObject) RestUtils.getInstance().doPost(url, jsonObject, JSONObject.class);
                uploadRes = extractTrueResult(uploadRes);
                res.add(uploadRes);
            }
            return res;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Marks both the bill push and the file push as PUSHNCSTATUS_1 with the exception message. A
     * null or empty message is stored as the text null by the recorders.
     */
    void recordSystemErrorLog(String billId, Exception e) {
        incomebillService.recordPushDetail(billId, IncomebillEnum.PUSHNCSTATUS_1.getCode(), e.getMessage());
        incomebillService.recordPushFileDetail(billId, IncomebillEnum.PUSHNCSTATUS_1.getCode(), e.getMessage());
    }

    /**
     * 构造请求参数json, 单据信息。
     *
     * @param context
     * @return
     */
    JSONObject buildBillRequestParam(Map<String, String> context) {
        JSONObject ncParam = new JSONObject();
        String requestType = context.get("requestType");
        String dataSourceName = context.get("dataSourceName");
        String billId = context.get("billId");
        // Loads the bill head by id and its detail rows by pid equal to the bill id, then maps
        // both to NC shapes through NCIncomebillService.
        Incomebill incomebill = (Incomebill) incomebillService.findById(billId);
        Map<String, Object> condition = new HashMap<>();
        condition.put("pid", billId);
        List<Incomebilldetail> incomebilldetails = incomebilldetailService.queryList(condition);

        JSONObject actionParams = new JSONObject();
        JSONObject billData = new JSONObject();
        JSONObject requestParams = new JSONObject();

        NCIncomeBill head = ncIncomebillService.gk2NcIncomeBill(incomebill);
        if (REQUEST_TYPE_CANCEL.equals(requestType)) {
            head.setBill_status(IncomebillEnum.NCBILLSTATUS_m1.getCode());
        } else {
            head.setBill_status(IncomebillEnum.NCBILLSTATUS_1.getCode());
        }
        List<NCIncomeBillDetail> body = ncIncomebillService.gk2NcIncomeBillDetail(incomebilldetails);

        // The routing literals here and in requestParams are the same for push and cancel; only
        // head.bill_status differs between the two requests.
        billData.put("srccode", "5");
        billData.put("actionCode", "SAVE");
        billData.put("srctype", "D4");
        billData.put("head", head);
        billData.put("body", body);

        actionParams.put("billData", billData);

        requestParams.put("pluginname", "updatebill");
        requestParams.put("usercode", DEFAULT_NC_USER);
        requestParams.put("actionname", "updateBill");
        requestParams.put("data_source", dataSourceName);
        requestParams.put("actionparams", actionParams);

        // ncParam ends up as isdecode plus requset_params. It is then serialized into the bus
        // envelope, so the key names are sent exactly as written here.
        ncParam.put("isdecode", false);
        ncParam.put("requset_params", requestParams);

        logger.info("ncParam to JSON string is {}", ncParam.toJSONString());
        return buildPubAllRequestParam(ncParam);
    }

    /**
     * 构造附件上传请求参数
     *
     * @param fileInfo
     * @return
     */
    JSONObject buildFileRequestParam(NcFileInfo fileInfo, String dataSourceName) {
        JSONObject ncParam = new JSONObject();
        ncParam.put("isdecode", false);

        JSONObject requestParam = new JSONObject();
        JSONObject fileJsonObj = new JSONObject();
        // The whole NcFileInfo, including its Base64 content, goes under actionparams.fileInfo.
        // This request uses the key plugin_name, while the bill request uses pluginname.
        fileJsonObj.put("fileInfo", fileInfo);

        requestParam.put("data_source", dataSourceName);
        requestParam.put("plugin_name", "fileManage");
        requestParam.put("actionname", "doUploadFile");
        requestParam.put("usercode", DEFAULT_NC_USER);
        requestParam.put("actionparams", fileJsonObj);

        ncParam.put("requset_params", requestParam);
        return buildPubAllRequestParam(ncParam);
    }

    /**
     * 根据puball要求构造最终请求参数，在加一层参数
     *
     * @param originalParam
     * @return
     */
    JSONObject buildPubAllRequestParam(JSONObject originalParam) {
        JSONObject newParam = new JSONObject();
        JSONArray newParamBody = new JSONArray();
        JSONObject requestString = new JSONObject();

        // The payload is embedded as a JSON string, not as an object. For example, ncParam
        // {"isdecode":false} becomes data[0].requestString holding that text.
        requestString.put("requestString", originalParam.toJSONString());
        newParamBody.add(requestString);
        newParam.put("data", newParamBody);

        logger.info("final param is {} ", newParam);
        return newParam;
    }

    /**
     * Sends the same bill payload with requestType CANCEL; attachments are not resent. Code 0
     * stores PUSHNCSTATUS_3 and returns true. Any other code stores PUSHNCSTATUS_1 and returns
     * false, and an exception also marks the file status as failed.
     */
    public boolean cancelPushNc(String billId) {
        boolean result = false;
        logger.info("取消推送单据{}信息至NC系统", billId);

        Map<String, String> context = new HashMap<>();
        try {
            initSysParam(context);
        } catch (Exception e) {
            logger.error("初始化上下文失败：" + e.getMessage(), e);
            recordSystemErrorLog(billId, e);
            return result;
        }
        context.put("billId", billId);
        context.put("requestType", REQUEST_TYPE_CANCEL);

        logger.info("context is {}", context);

        try {
            JSONObject jsonObject = writeBillInfoBack2Nc(context);
            Integer code = jsonObject.getInteger("code");
            if (code.equals(0)) {
                incomebillService.recordPushDetail(billId, IncomebillEnum.PUSHNCSTATUS_3.getCode(), jsonObject.toJSONString());
                result = true;
            } else {
                // NC系统返回失败
                incomebillService.recordPushDetail(billId, IncomebillEnum.PUSHNCSTATUS_1.getCode(), jsonObject.toJSONString());
            }
        } catch (Exception e) {
            logger.error("取消推送单据异常:" + e.getMessage(), e);
            recordSystemErrorLog(billId, e);
        }
        return result;
    }
}
