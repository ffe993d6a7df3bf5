// Stand-in for the shared module's web-file service (the file server is not rebuilt): an import's
// error workbook is kept in CacheManager under a new id as a list of byte chunks, the form the
// controllers' downloadExcelImpFailFile read back; downloadFile streams it again.
package com.yfbank.pubserver.webfile.service;

import com.galnovex.iuap.cache.CacheManager;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import javax.servlet.http.HttpServletResponse;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

@Service
public class WebFileService {

    static final int SECONDS = 30 * 60;

    @Autowired
    private CacheManager cacheManager;

    public String cacheExcelFile(Workbook wb, String fileName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wb.write(out);
        ArrayList<byte[]> chunks = new ArrayList<>();
        chunks.add(out.toByteArray());
        String uuid = UUID.randomUUID().toString().replace("-", "");
        cacheManager.setex(uuid, chunks, SECONDS);
        cacheManager.setex(uuid + ".name", fileName, SECONDS);
        return uuid;
    }

    @SuppressWarnings("unchecked")
    public void downloadFile(String fileId, HttpServletResponse response) throws IOException {
        ArrayList<byte[]> chunks = (ArrayList<byte[]>) cacheManager.get(fileId);
        if (chunks == null) {
            throw new FileNotFoundException("文件不存在或已过期");
        }
        Object name = cacheManager.get(fileId + ".name");
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        response.setHeader("Content-Disposition", "attachment;filename="
                + URLEncoder.encode(name == null ? fileId + ".xlsx" : name.toString(), StandardCharsets.UTF_8.name()));
        for (byte[] chunk : chunks) {
            response.getOutputStream().write(chunk);
        }
        response.getOutputStream().flush();
    }
}
