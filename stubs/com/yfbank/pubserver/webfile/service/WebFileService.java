// Stand-in for the shared file service (the file server is not rebuilt): files are kept under the folder
// set as secma.webfile.dir, each as <dir>/<file id>/<file name>; a cached workbook is also put in
// CacheManager under its id as a list of byte chunks, the form the downloadExcelImpFailFile handlers read.
package com.yfbank.pubserver.webfile.service;

import com.galnovex.iuap.cache.CacheManager;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import javax.servlet.http.HttpServletResponse;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.UUID;

@Service
public class WebFileService {

    @Value("${secma.webfile.dir:${java.io.tmpdir}/secma-webfile}")
    private String dir;

    @Autowired
    private CacheManager cacheManager;

    /** Keeps the workbook as a file; its id. */
    public String cacheExcelFile(Workbook wb, String fileName) {
        String id = UUID.randomUUID().toString().replace("-", "");
        File folder = new File(dir, id);
        folder.mkdirs();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (OutputStream out = new FileOutputStream(new File(folder, fileName))) {
            wb.write(bytes);
            out.write(bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException("文件缓存失败：" + e.getMessage(), e);
        }
        ArrayList<byte[]> chunks = new ArrayList<>();
        chunks.add(bytes.toByteArray());
        cacheManager.setex(id, chunks, 30 * 60);
        return id;
    }

    /** The file kept under the id, else null. */
    public File getFile(String fileId) {
        File[] files = fileId == null || !fileId.matches("\\w+") ? null : new File(dir, fileId).listFiles();
        return files == null || files.length == 0 ? null : files[0];
    }

    /** Sends the file kept under the id. */
    public void downloadFile(String fileId, HttpServletResponse response) throws IOException {
        File file = getFile(fileId);
        if (file == null) {
            throw new FileNotFoundException("文件不存在：" + fileId);
        }
        response.setContentType("application/octet-stream");
        response.setHeader("Content-Disposition", "attachment;filename="
                + URLEncoder.encode(file.getName(), StandardCharsets.UTF_8.name()));
        Files.copy(file.toPath(), response.getOutputStream());
        response.getOutputStream().flush();
    }
}
