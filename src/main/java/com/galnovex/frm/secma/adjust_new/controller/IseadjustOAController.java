/*
 * Serves the generic external-BPM endpoints inherited from its parent under
 * /adjust_new/iseadjust/oa/ for Iseadjust bills; its own code only wires in the OA service.
 */
package com.galnovex.frm.secma.adjust_new.controller;

import com.galnovex.frm.secma.adjust_new.entity.Iseadjust;
import com.galnovex.frm.secma.adjust_new.service.IseadjustOAService;
import com.galnovex.iuap.baseservice.bpm.controller.GenericExternalBpmController;

import io.swagger.annotations.Api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @description:分成调整单OA接口
 */
@Api(value = "分成调整单OA接口", description = "分成调整单基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.adjust_new.controller.IseadjustOAController")
@RequestMapping("/adjust_new/iseadjust/oa/")
public class IseadjustOAController extends GenericExternalBpmController<Iseadjust>{

    private static final Logger logger = LoggerFactory.getLogger(IseadjustOAController.class);

    private IseadjustOAService iseadjustOAService;

    /**
     * Setter injection stores the service here and also hands it to the parent, so the inherited
     * endpoints work against the same instance.
     */
    @Autowired
    public void setService(IseadjustOAService iseadjustService) {
        this.iseadjustOAService = iseadjustService;
        super.setService(iseadjustService);
    }

}
