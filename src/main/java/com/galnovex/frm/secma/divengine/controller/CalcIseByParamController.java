package com.galnovex.frm.secma.divengine.controller;

import com.yfbank.utils.PeriodUtil;
import com.yfbank.utils.taskflow.SecmaTaskController;
import com.galnovex.frm.secma.divengine.cache.CalculateParam;
import com.galnovex.frm.secma.divengine.service.DivCalculateExecService;
import com.galnovex.frm.secma.divengine.service.PrepareDivCalculateService;
import com.galnovex.frm.secma.settleaccounts.service.SettleaccountsService;
import com.galnovex.iuap.context.InvocationInfoProxy;

import io.swagger.annotations.Api;

import java.util.Arrays;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 分成计算任务，按规则类型和业务类型参数同步执行
 */
@Api("同步执行-分成计算-按参数")
@Controller("com.galnovex.frm.secma.divengine.controller.CalcIseByParamController")
@RequestMapping("/notimeout/task/calc/calcIseByParam")
public class CalcIseByParamController extends SecmaTaskController {
	private final Logger logger = LoggerFactory.getLogger(CalcIseByParamController.class);
	@Autowired
	private PrepareDivCalculateService prepareDivCalculateService;
	@Autowired
	private DivCalculateExecService divCalculateExecService;
	@Autowired
	private SettleaccountsService settleaccountsService;

	@Override
	public Object execute(String taskLogId, @RequestBody Map<String, Object> context) {
		String period = super.getParamOrDefault(context, "period", "");
		String delta = super.getParamOrDefault(context, "delta", "");
		// All later steps, including the log lines and the settlement check, use the period
		// resolved from period and delta.
		period = PeriodUtil.getRunTimePeriod(period, delta);
		String ruleTypes = super.getParamOrDefault(context, "ruleTypes", "");
		String bizTypes = super.getParamOrDefault(context, "bizTypes", "");
		// Incremental mode is on unless the caller passes another value.
		String incremental = super.getParamOrDefault(context, "incremental", "Y");

		super.success("分成计算规则:" + ruleTypes);
		super.success("分成计算期间:" + period);
		super.success("分成计算是否增量:" + incremental);

		try {
			CalculateParam param = new CalculateParam();
			param.setPeriod(period);
			param.setIsIncrement(incremental);
			param.setUserId(InvocationInfoProxy.getUserid());

			super.success("开始分成计算, ruleTypes=" + ruleTypes + " bizTypes=" + bizTypes + "期间=" + period + " incremental=" + incremental);

			// This check sits inside the try, so the rejection is reported and rewrapped like any
			// calculation failure.
			if (StringUtils.isBlank(ruleTypes)) {
				throw new RuntimeException("计算发起失败 ruleTypes 未设定，无计算类型, 不允许进行计算!");
			}

			// Items are not trimmed: "A, B" yields "A" and " B". Trailing commas are dropped by
			// split.
			param.setRuleTypeList(Arrays.asList(ruleTypes.split(",")));
			// A blank bizTypes leaves the business type list unset.
			if (StringUtils.isNotBlank(bizTypes)) {
				param.setBizTypeList(Arrays.asList(bizTypes.split(",")));
			}

			if (!settleaccountsService.isPeriodNotSettled(period)) {
				throw new RuntimeException("计算发起失败。期间 " + period + " 已结账, 不允许进行计算!");
			}

			// The parameter must be completed before calculate runs.
			prepareDivCalculateService.completeParam(param);
			boolean b = divCalculateExecService.calculate(param);

			if (!b) {
				throw new RuntimeException("计算过程中出现异常，请查看日志排查问题后重试!");
			}
		} catch (Exception ex) {
			super.success("计算失败，错误信息:" + ex.getMessage());
			logger.error("计算失败", ex);
			throw new RuntimeException("计算失败，错误信息:", ex);
		}

		super.success("分成计算成功结束");
		logger.info("分成计算成功结束");
		return "分成计算成功结束";
	}
}
