package com.galnovex.frm.secma.divengine.controller;

import com.yfbank.utils.PeriodUtil;
import com.yfbank.utils.taskflow.SecmaTaskController;
import com.galnovex.frm.secma.calculatescheme.dao.CalculateschemeMapper;
import com.galnovex.frm.secma.calculatescheme.entity.Calculatescheme;
import com.galnovex.frm.secma.divengine.cache.CalculateParam;
import com.galnovex.frm.secma.divengine.service.DivCalculateSchemeExecService;
import com.galnovex.frm.secma.divengine.service.PrepareDivCalculateSchemeService;
import com.galnovex.frm.secma.settleaccounts.service.SettleaccountsService;
import com.galnovex.iuap.context.InvocationInfoProxy;

import io.swagger.annotations.Api;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 分成计算任务，按方案编码同步执行
 */
@Api("同步执行-分成计算-按方案")
@Controller("com.galnovex.frm.secma.divengine.controller.DivCalculateSchemeTaskController")
@RequestMapping("/notimeout/task/calc/calcIseByScheme")
public class CalcIseBySchemeController extends SecmaTaskController {
	private final Logger logger = LoggerFactory.getLogger(CalcIseBySchemeController.class);
	@Autowired
	private PrepareDivCalculateSchemeService prepareDivCalculateSchemeService;
	@Autowired
	private DivCalculateSchemeExecService divCalculateSchemeExecService;
	@Autowired
	private SettleaccountsService settleaccountsService;
	
	@Autowired
	private CalculateschemeMapper calculateschemeMapper;

	@Override
	public Object execute(String taskLogId, @RequestBody Map<String, Object> context) {
		String period = super.getParamOrDefault(context, "period", "");
		String delta = super.getParamOrDefault(context, "delta", "");
		// The resolved period is the one checked against settlement and passed to the calculation.
		period = PeriodUtil.getRunTimePeriod(period, delta);
		String schemeCode = super.getParamOrDefault(context, "schemeCode", "");
		String incremental = super.getParamOrDefault(context, "incremental", "Y");

		super.success("分成计算方案:" + schemeCode);
		super.success("分成计算期间:" + period);
		super.success("分成计算是否增量:" + incremental);

		try {
			Map<String, Object> queryMap = new HashMap<>();
			queryMap.put("divcaluateCode",schemeCode);
			List<Calculatescheme> schemeList = calculateschemeMapper.queryList(queryMap);
			// No match stops the task. With several matches, only the first returned row is used.
			if(schemeList.size() == 0) {
				throw new RuntimeException("计算发起失败。方案编码 " + schemeCode + " 对应方案不存在, 无法进行计算!");
			}
			Calculatescheme scheme = schemeList.get(0);
			
			CalculateParam param = new CalculateParam();
			param.setPeriod(period);
			param.setIsIncrement(incremental);
			param.setDivCalculateSchemeId(scheme.getId());
			param.setUserId(InvocationInfoProxy.getUserid());

			super.success("开始计算分成方案, code=" + schemeCode + "期间=" + period);

			// The settlement check runs after the scheme lookup, so an unknown code is reported
			// first even for a settled period.
			if (!settleaccountsService.isPeriodNotSettled(period)) {
				throw new RuntimeException("计算发起失败。期间 " + period + " 已结账, 不允许进行计算!");
			}

			prepareDivCalculateSchemeService.completeParam(param);
			boolean b = divCalculateSchemeExecService.calculate(param);

			// The last success time is written only when calculate returns true. A false result
			// leaves the stored time untouched.
			if (b) {
				// 写上次的计算成功时间
				scheme.setLastSuccessTime(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss SSS")));
				// This update sits inside the try. If it throws, the task is reported as failed
				// although the calculation itself finished.
				calculateschemeMapper.updateSelective(scheme);
			} else {
				throw new RuntimeException("计算过程中出现异常，请查看日志排查问题后重试!");
			}
		} catch (Exception ex) {
			// Any failure, including the lookup and settlement rejections, is written to the task
			// log and rethrown so the task ends failed.
			super.success("计算失败，错误信息:" + ex.getMessage());
			logger.error("计算失败", ex);
			throw new RuntimeException("计算失败，错误信息:", ex);
		}

		super.success("分成计算成功结束");
		logger.info("分成计算成功结束");
		return "分成计算成功结束";
	}
}
