/*
 * Cached model for a dyn project, carrying the DynProject entity, a ratio, a total and its
 * DynDetail rows, with CacheBase supplying the invalid flag. A single static instance is flagged
 * invalid once at class load.
 */
package com.galnovex.frm.secma.divengine.model.cache;

import com.yfbank.frm.ese.dynproject.entity.DynProject;
import com.galnovex.frm.secma.divengine.entity.DynDetail;

import java.math.BigDecimal;
import java.util.List;

/** 
 * @Description: dyn模型
 */
public class DynModel extends CacheBase {
	// 默认无效对象
	private static DynModel invalidModel = new DynModel();
	static {
		invalidModel.setInvalid(true);
	}
	/**
	 * Returns the same shared object on every call, so anything set on it through the setters
	 * becomes visible to every caller.
	 */
	public static DynModel getInvalidModel() {
		return invalidModel;
	}
	private DynProject dynProject;
	private BigDecimal ratio;
	private BigDecimal totalDyn;
	private List<DynDetail> dynDetailList;
	
	public DynProject getDynProject() {
		return dynProject;
	}
	public void setDynProject(DynProject dynProject) {
		this.dynProject = dynProject;
	}
	public BigDecimal getRatio() {
		return ratio;
	}
	public void setRatio(BigDecimal ratio) {
		this.ratio = ratio;
	}
	public BigDecimal getTotalDyn() {
		return totalDyn;
	}
	public void setTotalDyn(BigDecimal totalDyn) {
		this.totalDyn = totalDyn;
	}
	public List<DynDetail> getDynDetailList() {
		return dynDetailList;
	}
	public void setDynDetailList(List<DynDetail> DynDetailList) {
		this.dynDetailList = DynDetailList;
	}
	
}
