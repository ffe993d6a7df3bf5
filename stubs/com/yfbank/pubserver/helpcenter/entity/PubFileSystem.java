// Stand-in for the shared module's file-system record (table pub_filesystem): one attachment kept by the
// file server, found by its filepath (the owner's key, e.g. "incomebill" + bill id).
package com.yfbank.pubserver.helpcenter.entity;

public class PubFileSystem {

    private String id;
    private String filename;
    private String filepath;
    private String filesize;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getFilename() { return filename; }
    public void setFilename(String filename) { this.filename = filename; }
    public String getFilepath() { return filepath; }
    public void setFilepath(String filepath) { this.filepath = filepath; }
    public String getFilesize() { return filesize; }
    public void setFilesize(String filesize) { this.filesize = filesize; }
}
