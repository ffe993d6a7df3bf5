/*
 * Declares the calculation logging contract: each level takes a Calculatelog record and a message,
 * and error also accepts a Throwable.
 */
package com.galnovex.frm.secma.divengine.itf;

import com.yfbank.frm.ese.complog.entity.Calculatelog;

/** 
 * @Description: 计算日志
 */
public interface IDivCalculateLog {
	
	/**
	 * 计算日志接口
	 */
	void debug(Calculatelog log, String message);	
	void info(Calculatelog log, String message);
	void error(Calculatelog log, String message);
	void error(Calculatelog log, String message, Throwable throwable);
}
