package com.galnovex.frm.secma.prosharingrules.controller;

import com.galnovex.iuap.baseservice.controller.util.BaseController;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <h1>比例分成规则打印 Controller</h1>
 *
 */
@Controller("com.galnovex.frm.secma.prosharingrules.controller.ProsharingrulesPrintController")
@RequestMapping("/prosharingrules/prosharingrules")
public class ProsharingrulesPrintController extends BaseController {
}
