// Stand-in for the shared module's file helper: sends a file on disk as the response body, or reads it.
package com.yfbank.utils;

import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

public final class FileUtil {

    private FileUtil() {
    }

    public static void downloadFile(HttpServletResponse response, String path) throws IOException {
        OutputStream out = response.getOutputStream();
        Files.copy(Paths.get(path), out);
        out.flush();
    }

    /** The file's bytes, as one chunk. */
    public static ArrayList<byte[]> getFileContent(String path) throws IOException {
        ArrayList<byte[]> chunks = new ArrayList<>();
        chunks.add(Files.readAllBytes(Paths.get(path)));
        return chunks;
    }
}
