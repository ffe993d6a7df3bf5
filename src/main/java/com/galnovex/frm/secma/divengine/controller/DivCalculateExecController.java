package com.galnovex.frm.secma.divengine.controller;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.galnovex.frm.secma.divcaluate.entity.Divcaluate;
import com.galnovex.frm.secma.divengine.cache.CalculateParam;
import com.galnovex.frm.secma.divengine.itf.IPrepareDivCalculate;
import com.galnovex.frm.secma.divengine.service.DivCalculateExecService;
import com.galnovex.frm.secma.settleaccounts.service.SettleaccountsService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.mvc.type.JsonResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 分成计算 - 执行接口
 *
 */
@Api(value = "分成计算调度接口")
@Controller("com.galnovex.frm.secma.divengine.controller.DivCalculateController")
@RequestMapping(value = "/divCalculate/divCalculateExec")
public class DivCalculateExecController extends BaseController {
	private static final Logger logger = LoggerFactory.getLogger(DivCalculateExecController.class);

	@Resource(name = "com.galnovex.frm.secma.divengine.service.PrepareDivCalculateService")
	private IPrepareDivCalculate prepareDivCalculate;
	@Autowired
	private DivCalculateExecService divCalculateExecService;
	@Autowired
	SettleaccountsService settleaccountsService;

	/**
	 * 执行计算，异步
	 */
	@ApiOperation(value = "执行计算(异步)", httpMethod = "POST", tags = { "CALCULATE" }, response = Divcaluate.class)
	@RequestMapping(value = "/doCalculateAsync")
	@ResponseBody
	@LogConfig(busiCode = "divcaluate_doCalculate", busiName = "分成计算调度", operation = "分成计算调度计算", templateId = "divcaluate_doCalculate")
	public Object doCalculate(@RequestBody Map<String, Object> map) {
		CalculateParam param = new CalculateParam();
		// An absent period becomes the empty string. The value is trimmed before the settlement
		// check.
		String period = map.getOrDefault("period", "").toString().trim();
		param.setPeriod(period);
		// The lists and the increment flag are taken as sent, with no blank check or default.
		param.setRuleTypeList((List<String>) map.get("ruleTypeList"));
		param.setBizTypeList((List<String>) map.get("bizTypeList"));
		param.setIsIncrement((String) map.get("isIncrement"));
		param.setUserId(InvocationInfoProxy.getUserid());

		if (!settleaccountsService.isPeriodNotSettled(period)) {
			throw new UserEndException("计算发起失败。期间 " + period + " 已结账, 不允许进行计算。");
		}

		JsonResponse findUseOrgsResponse = super.buildSuccess();
		// completeParam runs on the request thread, so its exceptions reach the caller. Failures
		// in the calculation itself do not.
		prepareDivCalculate.completeParam(param);
		// Each request starts its own thread and returns at once. The result of calculate is
		// discarded, so the response only confirms the start.
		new DivCalculateThread(param).start();
		findUseOrgsResponse.getDetailMsg().put("msg", "计算发起成功，请稍后查看计算结果");
		return findUseOrgsResponse;
	}

	/**
	 * This is an inner class so the thread can reach the controller's divCalculateExecService. The
	 * user id was already read into param on the request thread.
	 */
	class DivCalculateThread extends Thread {
		private CalculateParam param;

		public DivCalculateThread(CalculateParam param) {
			this.param = param;
		}

		public void run() {
			divCalculateExecService.calculate(param);
		}
	}
}
