package com.galnovex.frm.secma.divcaluate.entity;

import java.io.Serializable;

/**
 * 分成计算调度中的倒冲参数（RateShareMapper.selectShareRule 的结果行）
 */
@SuppressWarnings("serial")
public class RateShareRule implements Serializable {
}
