// Stand-in for the shared file service (the file server is not rebuilt): files are kept under the folder
// set as secma.webfile.dir, each as <dir>/<file id>/<file name>.
package com.yfbank.pubserver.webfile.service;

import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

@Service
public class WebFileService {

    @Value("${secma.webfile.dir:${java.io.tmpdir}/secma-webfile}")
    private String dir;

    /** Keeps the workbook as a file; its id. */
    public String cacheExcelFile(Workbook wb, String fileName) {
        String id = UUID.randomUUID().toString().replace("-", "");
        File folder = new File(dir, id);
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(folder, fileName))) {
            wb.write(out);
        } catch (IOException e) {
            throw new IllegalStateException("文件缓存失败：" + e.getMessage(), e);
        }
        return id;
    }
}
