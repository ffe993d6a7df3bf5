/*
 * Plain holder of one attachment sent to NC: the file name, its size as text, the owning bill id,
 * and either the Base64 content or an address, with the isUrl flag telling which of the two
 * applies. It has no logic; each field is read and written through its own getter and setter.
 */
package com.galnovex.frm.secma.icm.incomebill.entity;

/**
 * 推送NC的附件信息：文件内容以 Base64 随请求发送（isUrl 为 false 时），或给出文件地址（fileUrl）。
 */
public class NcFileInfo {

	/** 文件名 */
	private String fileName;

	/** 文件大小 */
	private String fileSize;

	/** 是否以地址方式传文件 */
	private Boolean isUrl;

	/** Base64 编码的文件内容 */
	private String fileContent;

	/** 所属单据 id */
	private String billid;

	/** 文件地址 */
	private String fileUrl;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * Boxed, so this is null until set.
	 */
	public Boolean getIsUrl() {
		return isUrl;
	}

	public void setIsUrl(Boolean isUrl) {
		this.isUrl = isUrl;
	}

	public String getFileContent() {
		return fileContent;
	}

	public void setFileContent(String fileContent) {
		this.fileContent = fileContent;
	}

	public String getBillid() {
		return billid;
	}

	public void setBillid(String billid) {
		this.billid = billid;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
}
