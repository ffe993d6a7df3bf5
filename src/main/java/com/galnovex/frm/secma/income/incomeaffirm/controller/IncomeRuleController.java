/*
 * Runs the two automatic income-rule steps of AutoRuleToIncomeService, autoRuleBaseToIncome and
 * then fileRuleToIncome. The same pair is reached from the task framework through execute and over
 * HTTP through /execute, and both paths pass a null id with a parameter map. The HTTP path writes
 * a plain-text result message instead of throwing.
 */
package com.galnovex.frm.secma.income.incomeaffirm.controller;

import com.yfbank.utils.taskflow.SecmaTaskController;
import com.galnovex.frm.secma.income.incomeaffirm.service.AutoRuleToIncomeService;

import io.swagger.annotations.Api;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "收入认定查询接口", description = "收入认定查询基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")

@Controller("com.galnovex.frm.secma.income.incomeaffirm.controller.IncomeRuleController")

@RequestMapping("/incomerule/incomerule")

public class IncomeRuleController extends SecmaTaskController {
	
	
    @Autowired
    private AutoRuleToIncomeService autoRuleToIncomeService;
	
	public AutoRuleToIncomeService getAutoRuleToIncomeService() {
		return autoRuleToIncomeService;
	}

	public void setAutoRuleToIncomeService(AutoRuleToIncomeService autoRuleToIncomeService) {
		this.autoRuleToIncomeService = autoRuleToIncomeService;
	}

	/**
	 * Each step gets a null id and the task's own fieldsMap, which is also returned unchanged.
	 * Nothing is thrown until both steps have been tried. If both fail, the thrown exception's
	 * cause is the first step's error and the second step's error is attached as suppressed. If
	 * only the second fails, its error becomes the cause.
	 */
	@Override
    public Object execute(String id,Map<String, Object> fieldsMap) {
    	// 两个规则各自执行，一个失败不影响另一个
    	RuntimeException failure = null;
    	try {
    		this.autoRuleToIncomeService.autoRuleBaseToIncome(null, fieldsMap);
    	}catch(Exception e) {
    		failure = new RuntimeException(e);
    	}
    	try {
    		this.autoRuleToIncomeService.fileRuleToIncome(null, fieldsMap);
    	}catch(Exception e) {
    		if (failure == null) {
    			failure = new RuntimeException(e);
    		} else {
    			failure.addSuppressed(e);
    		}
    	}
    	if (failure != null) {
    		throw failure;
    	}
    	return fieldsMap;
    }
	
	/**
	 * Unlike execute, the steps run in one try block, so a failure in autoRuleBaseToIncome skips
	 * fileRuleToIncome. The date parameter is put into the context as read and may be null when
	 * the request omits it.
	 */
	@RequestMapping("/execute")
    public void testexecute(HttpServletRequest request, HttpServletResponse response) {
    	String msg = "跑批成功";
    	try {
    		Object date = request.getParameter("date");
	        Map<String, Object> context = new HashMap();//存放发送的参数
	        context.put("date", date);
	        
	        this.autoRuleToIncomeService.autoRuleBaseToIncome(null, context);
	        this.autoRuleToIncomeService.fileRuleToIncome(null, context);
    	}catch(Exception e) {
    		// Some exceptions carry a null message, so toString is used to keep the reply text
    		// non-null.
    		msg = e.getMessage() != null ? e.getMessage() : e.toString();
    	}
    	try{
            OutputStream outputStream = response.getOutputStream();
            // The header is set before any byte is written, so the client decodes the Chinese
            // message as UTF-8.
            response.setHeader("content-type","text/html;charset=UTF-8");
            byte[ ] dataByteArr = msg.getBytes("UTF-8");
            outputStream.write(dataByteArr);
        }catch(Exception e){
            // A write failure is rethrown with its cause unwrapped when there is one, so the
            // message that reaches the caller is the underlying I/O error.
            if(e.getCause() != null)
                throw new RuntimeException(e.getCause());
            else
                throw new RuntimeException(e);
        }
    	
    }


}
