/*
 * Spring component with one method taking a user code and user name; PublicService.getToken calls
 * it and turns any exception it throws into a BusinessException.
 */
package com.galnovex.frm.secma.common.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ReportTokenTool {
  private Logger logger = LoggerFactory.getLogger(ReportTokenTool.class);

  public String generteTokenAndInit(String userCode,String userName) throws Exception {
    // 尚未实现，调用时总是抛出异常
    if (System.currentTimeMillis() > 0) {
      throw new RuntimeException("方法未实现，请联系开发人员20210929-jdoe");
    }
    return "";
  }
}
