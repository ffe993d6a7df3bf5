// Stand-in for the platform's file server "wbalone" (not rebuilt): POST /wbalone/file/upload keeps a file
// as WebFileService does, <secma.webfile.dir>/<file id>/<file name>, and records it in pub_filesystem with the
// caller's filepath (the owner's key); GET /wbalone/file/download?id= gives the bytes back, POST (with
// stream=true) answers {success, data: {body: the bytes, base64}}, of an upload or of a file WebFileService keeps
// (a workbook the program answers by its id). Its address is nginx.http.entry (and base.url).
package com.galnovex.iuap.fileserver;

import com.yfbank.pubserver.webfile.service.WebFileService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@RestController
public class FileServerStandIn {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Value("${secma.webfile.dir:${java.io.tmpdir}/secma-webfile}")
    private String folder;

    @Autowired
    private WebFileService webFileService;

    @PostMapping("/wbalone/file/upload")
    public Map<String, Object> upload(@RequestParam("file") MultipartFile file, @RequestParam("filepath") String filepath)
            throws IOException {
        String id = UUID.randomUUID().toString().replace("-", "");
        Path path = Paths.get(folder, id, Paths.get(file.getOriginalFilename()).getFileName().toString()).toAbsolutePath();
        Files.createDirectories(path.getParent());
        file.transferTo(path);
        jdbcTemplate.update("INSERT INTO pub_filesystem (id, filename, filepath, filesize, dr) VALUES (?, ?, ?, ?, 0)",
                id, file.getOriginalFilename(), filepath, String.valueOf(file.getSize()));
        Map<String, Object> answer = new HashMap<>();
        answer.put("success", true);
        answer.put("id", id);
        return answer;
    }

    @GetMapping("/wbalone/file/download")
    public ResponseEntity<byte[]> download(@RequestParam("id") String id) throws IOException {
        Path path = path(id);
        if (path == null) {
            return ResponseEntity.notFound().build();
        }
        return ResponseEntity.ok().contentType(MediaType.APPLICATION_OCTET_STREAM).body(Files.readAllBytes(path));
    }

    @PostMapping("/wbalone/file/download")
    public Map<String, Object> downloadStream(@RequestParam("id") String id) throws IOException {
        Path path = path(id);
        Map<String, Object> answer = new HashMap<>();
        answer.put("success", path != null);
        if (path != null) {
            answer.put("data", Collections.singletonMap("body", Base64.getEncoder().encodeToString(Files.readAllBytes(path))));
        } else {
            answer.put("message", "文件不存在：" + id);
        }
        return answer;
    }

    private Path path(String id) {
        List<String> names = jdbcTemplate.queryForList("SELECT filename FROM pub_filesystem WHERE id = ? AND dr = 0", String.class, id);
        File kept = names.isEmpty() ? webFileService.getFile(id) : null;
        Path path = !names.isEmpty() ? Paths.get(folder, id, Paths.get(names.get(0)).getFileName().toString())
                : kept == null ? null : kept.toPath();
        return path == null || !Files.exists(path) ? null : path;
    }
}
