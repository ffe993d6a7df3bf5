/*
 * Income bill service: CRUD runs through the generic integrate base with business-log annotations,
 * and the remaining methods serve the NC push. getUploadFile finds the attachments whose file path
 * is the prefix plus the bill id. It downloads each one through the server's file endpoint and
 * Base64-encodes it into an NcFileInfo for the callback service to upload. recordPushDetail and
 * recordPushFileDetail store a push status and message per bill. buildAuthCondition builds a
 * cost-center filter map for the current user.
 */
package com.galnovex.frm.secma.icm.incomebill.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.yfbank.pubserver.helpcenter.entity.PubFileSystem;
import com.yfbank.utils.StringUtil;
import com.galnovex.frm.secma.icm.incomebill.dao.IncomebillMapper;
import com.galnovex.frm.secma.icm.incomebill.entity.Incomebill;
import com.galnovex.frm.secma.icm.incomebill.entity.NcFileInfo;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.service.util.RestUtils;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.persistence.vo.pub.BusinessException;

import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service("com.galnovex.frm.secma.icm.incomebill.service.IncomebillService")
public class IncomebillService extends GenericIntegrateService<Incomebill> {
    // 附件路径前缀，与单据id拼接
    private static final String FILE_PATH_PREFIX = "incomebill";
    /**
     * Joined as serverHost, this path, then the file id. For example, id f1 gives serverHost
     * followed by /wbalone/file/download?id=f1.
     */
    private static final String DOWNLOAD_FILE_URL = "/wbalone/file/download?id=";
    private IncomebillMapper incomebillMapper;

    @Autowired
    private RestTemplate restTemplate;

    @Value("${nginx.http.entry}")
    private String serverHost;

    @Autowired
    public void setIncomebillMapper(IncomebillMapper incomebillMapper) {
        // Keeps the mapper for the custom queries below and also hands it to the generic base,
        // which uses it for the inherited CRUD.
        this.incomebillMapper = incomebillMapper;
        super.setGenericMapper(incomebillMapper);
    }

    /**
     * 批量删除业务数据
     *
     * @param list
     * @return
     */
    @LogConfig(busiCode = "incomebill_deleteBatch", busiName = "收入认领单", operation = "收入认领单删除", templateId = "incomebill_deleteBatch")
    public int deleteBatch(List<Incomebill> list) {
        // The CRUD overrides add nothing but their @LogConfig codes; their behaviour is the base
        // class's.
        return super.deleteBatch(list);
    }

    @LogConfig(busiCode = "incomebill_insertSelective", busiName = "收入认领单", operation = "收入认领单添加", templateId = "incomebill_insertSelective")
    public Incomebill insertSelective(Incomebill entity) {
        return super.insertSelective(entity);
    }

    @LogConfig(busiCode = "incomebill_updateSelective", busiName = "收入认领单", operation = "收入认领单修改", templateId = "incomebill_updateSelective")
    public Incomebill updateSelective(Incomebill entity) {
        return super.updateSelective(entity);
    }

    @Override
    protected ServiceFeature[] getFeats() {
        // Unlike the detail service, the bill service also enables ServiceFeature.BPM.
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM,
                ServiceFeature.UNION_REFERENCE, ServiceFeature.BPM, ServiceFeature.LOGICAL_DEL};
    }

    /**
     * 获取单据关联的附件列表
     *
     * @return
     * @throws Exception
     */
    public List<NcFileInfo> getUploadFile(String billId) throws Exception {
        // Example: bill id 42 queries file_path incomebill42. Each file is downloaded in turn. If
        // any reply is not a Spring Resource, a BusinessException with the reply text aborts the
        // whole call, and no partial list is returned.
        List<NcFileInfo> uploadFiles = new ArrayList<>();
//        文件系统中的file_path字段组成结构：incomebill + {billId}
        String filePath = FILE_PATH_PREFIX + billId;
        List<PubFileSystem> pubFileSystems = incomebillMapper.queryFileByFilePath(filePath);
        for (PubFileSystem pubFile : pubFileSystems) {
            String fileId = pubFile.getId();
            String downloadUrl = serverHost + DOWNLOAD_FILE_URL + fileId;
            Object resource = RestUtils.getInstance().doGet(downloadUrl, null, Object.class);
//            如果是二进制流，resource类型为resource
            if (resource instanceof Resource) {
                byte[] dateBfEncode;
                try (ReadableByteChannel readableByteChannel = ((Resource) resource).readableChannel()) {
                    // The buffer is sized from contentLength, and Math.toIntExact throws
                    // ArithmeticException above Integer.MAX_VALUE bytes. If the stream ends before
                    // the buffer is full, the unread tail stays zero and is still encoded.
                    ByteBuffer buffer = ByteBuffer.allocate(Math.toIntExact(((Resource) resource).contentLength()));
                    // 单次读取可能读不满，循环读取直到读满或流结束
                    while (buffer.hasRemaining() && readableByteChannel.read(buffer) != -1) {
                    }
                    dateBfEncode = buffer.array();
                }
                byte[] encode = Base64.getEncoder().encode(dateBfEncode);
                // The Base64 text becomes NcFileInfo.fileContent, so attachments travel inline in
                // the request body.
                String fileContent = new String(encode);
                NcFileInfo ncFileInfo = buildFileInfo(pubFile, fileContent, billId);
                uploadFiles.add(ncFileInfo);
            } else {
                throw new BusinessException("获取单据附件失败，返回值:" + resource.toString());
            }
        }

        return uploadFiles;
    }

    NcFileInfo buildFileInfo(PubFileSystem secmaFile, String fileContent, String billId) {
        NcFileInfo ncFileInfo = new NcFileInfo();
        ncFileInfo.setFileName(secmaFile.getFilename());
        ncFileInfo.setFileSize(secmaFile.getFilesize());
        // Inline form: isUrl is false and fileUrl is empty, and the Base64 text carries the file.
        ncFileInfo.setIsUrl(false);
        ncFileInfo.setFileContent(fileContent);
        ncFileInfo.setBillid(billId);
        ncFileInfo.setFileUrl("");
        return ncFileInfo;
    }

    /**
     * 写入单据推送信息
     *
     * @param billId
     * @param pushStatus
     * @param message
     */
    public void recordPushDetail(String billId, String pushStatus, String message) {
        // A null or empty message is stored as the text null. Longer messages are cut by
        // StringUtil.subDBString to the 2000 limit before the mapper update.
        if (StrUtil.isEmpty(message)) {
            message = "null";
        }
        // 防止过长导致数据录入失败
        message = StringUtil.subDBString(message, 2000);
        incomebillMapper.updatePushDetail(billId, pushStatus, message);
    }

    /**
     * 写入附件推送信息
     *
     * @param billId
     * @param pushStatus
     * @param message
     */
    public void recordPushFileDetail(String billId, String pushStatus, String message) {
        // Same rule as recordPushDetail, but the update goes through updatePushFileDetail so
        // attachment results are kept apart from the bill result.
        if (StrUtil.isEmpty(message)) {
            message = "null";
        }
        // 防止过长导致数据录入失败
        message = StringUtil.subDBString(message, 2000);
        incomebillMapper.updatePushFileDetail(billId, pushStatus, message);
    }

    /**
     * 构造当前用户按成本中心过滤的数据权限条件
     *
     * @return
     */
    public Map<String, Object> buildAuthCondition() {
        // Permitted cost centers come from the user id of the current invocation. The returned map
        // has key, condition and value entries. The value is the whole set for IN, or a single
        // marker for EQ.
        String userid = InvocationInfoProxy.getUserid();
        Set<String> authCcSet = incomebillMapper.queryAuthCcByUserId(userid);

        Map<String, Object> condition = new HashMap<>();
        condition.put("key", "belongCostcenter");  // 数据权限的过滤字段

        if (CollectionUtil.isNotEmpty(authCcSet)) {
            condition.put("condition", "IN"); // 这里对应 gk 的条件。
            condition.put("value", authCcSet);
        } else {
            // 无法获得数据权限时，给一个不可能满足的条件屏蔽所有数据
            condition.put("condition", "EQ"); // 这里对应 gk 的条件。
            condition.put("value", "~");
        }
        return condition;
    }

}
