package com.galnovex.frm.secma.divcaluate.entity;

import java.io.Serializable;

/**
 * 调度取数的单据（DivcaluateMapper.selectAllbills 的结果行）
 */
@SuppressWarnings("serial")
public class Billset implements Serializable {
}
