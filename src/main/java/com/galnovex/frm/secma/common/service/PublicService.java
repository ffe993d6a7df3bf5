/*
 * Spring service that wraps ReferenceMapper lookups for users, nodes, business types and cost
 * centres, issues report-platform tokens, and runs generic paged queries over an entity class.
 * Most methods pass their arguments straight to ReferenceMapper and return its result unchanged.
 * getToken reads a stored token first, and only when none is found asks ReportTokenTool for one
 * and records it. selectFieldsByPage turns SearchParams into a ParamProcessResult, queries one of
 * two StatCommonMapper beans, converts requested CLOB columns with ClobToString and then
 * post-processes the rows.
 */
package com.galnovex.frm.secma.common.service;

import cn.hutool.core.collection.CollectionUtil;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.common.dao.ReferenceMapper;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.FieldUtil;
import com.galnovex.iuap.baseservice.statistics.dao.StatCommonMapper;
import com.galnovex.iuap.baseservice.statistics.support.ParamProcessResult;
import com.galnovex.iuap.baseservice.statistics.support.WhereStatement;
import com.galnovex.iuap.baseservice.statistics.util.SearchParamUtil;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;
import com.galnovex.iuap.pap.base.ref.dao.mapper.RefBaseCommonMapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Transient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service("com.galnovex.frm.secma.common.service.PublicService")
public class PublicService {

  /**
   * Used only at the end of selectFieldsByPage, where it is passed to
   * SearchParamUtil.processSelectList.
   */
  @Autowired RefBaseCommonMapper mapper;
  @Autowired
  private ReferenceMapper referenceMapper;
  @Autowired
  private ReportTokenTool reportTokenTool;
  @Autowired
  private StatCommonMapper statCommonMapper;
  /**
   * Same mapper type as statCommonMapper, injected separately and used only when
   * selectFieldsByPage receives a non-empty authFilterCond.
   */
  @Autowired
  private StatCommonMapper filterCommonMapper;



  private Logger logger = LoggerFactory.getLogger(PublicService.class);


  /**
   * Returns the first row the mapper finds, or null when the list is null or empty; any further
   * rows are ignored.
   */
  public Map<String, Object> getLoginUserInfo(String userId) {
    List<Map<String, Object>> map = referenceMapper.getLoginUserInfo(userId);
    if (CollectionUtil.isNotEmpty(map)){
      return map.get(0);
    }
    return null;
  }

  /**
   * When a stored row exists it is returned as is; otherwise the result is a new one-entry map
   * holding only REPORTTOKEN, and the user row must have non-null LOGIN_NAME and NAME.
   */
  public Map<String, Object> getToken(String userId) throws Exception {
    Map<String, Object> map = referenceMapper.getToken(userId);
    if (null == map || map.isEmpty()) {
      logger.debug("新用户需要向报表平台请求token!");
      try {
        //通过userid查询用户信息
        Map<String, Object> userMap = referenceMapper.getUserInfo(userId);
        String login_name = userMap.get("LOGIN_NAME").toString();
        String name = userMap.get("NAME").toString();
        logger.debug("login_name:" + login_name);
        logger.debug("name:" + name);
        //向报表平台请求token
        String token = reportTokenTool.generteTokenAndInit(login_name, name);
        //存储对照关系
        referenceMapper.insertReportJump(userId, login_name, token);
        logger.debug("插入对照关系成功!");
        map = new HashMap<String, Object>();
        map.put("REPORTTOKEN", token);
      } catch (Exception e) {
        logger.error(e.getMessage());
        throw new BusinessException("获取用户token失败!");
      }
    }
    return map;
  }

  public Map<String,Object> getNodeKeyByCode(String nodeCode) {
    return referenceMapper.getNodeKeyByCode(nodeCode);
  }

  public List<String> getBusitypechildid(String id) {
    return referenceMapper.getBusitypechildid(id);
  }

  public String getUserIdByCode(String userCode){
    return referenceMapper.getUserIdByCode(userCode);
  }
  /*
   * 把Clob转换成string字符串
   */
  public String ClobToString(Clob clob) throws SQLException, IOException {
    // Reads the stream line by line; readLine drops line terminators, so multi-line text comes
    // back joined with no separators, and an empty CLOB yields the empty string.
    String reString = "";
    Reader is = clob.getCharacterStream();// 得到流
    BufferedReader br = new BufferedReader(is);
    try {
      String s = br.readLine();
      StringBuffer sb = new StringBuffer();
      while (s != null) {// 执行循环将字符串全部取出付值给StringBuffer由StringBuffer转成STRING
        sb.append(s);
        s = br.readLine();
      }
      reString = sb.toString();
    } finally {
      if (br != null) {
        br.close();
      }
      if (is != null) {
        is.close();
      }
    }
    return reString;
  }

  /**
   * Resolves the name of the user bound to the current invocation; the mapper must return a row
   * with a non-null NAME for that id.
   */
  public String getUserName(){
    String name = "";
    String userId = InvocationInfoProxy.getUserid();
    Map<String, Object> userMap = referenceMapper.getUserInfo(userId);
    name = userMap.get("NAME").toString();
    return name;
  }

  public List<Map<String,String>> listCostCenterByParam(String key,String value) {
    List<Map<String,String>> costcenters = referenceMapper.listCostCenterByParam(key,value);
    return costcenters;
  }

  public List<String>  getAllSons(String cccode){
    return referenceMapper.getAllSons(cccode);
  }

  public List<Map<String,String>> getOrgIdByCostCenter(List<String> interpartyid) {
    return referenceMapper.getOrgIdByCostCenter(interpartyid);
  }

  /**
   * 分页查询
   *
   * @param pageRequest        分页参数
   * @param searchParams       查询条件
   * @param modelClass         模板Model类
   * @param fields             包含lob字段
   */
  public Page<Map> selectFieldsByPage(PageRequest pageRequest, SearchParams searchParams, Class<?> modelClass, List<String> fields) {
    return selectFieldsByPage(pageRequest, searchParams, modelClass, fields, null);
  }

  public Page<Map> selectFieldsByPage(PageRequest pageRequest, SearchParams searchParams, Class<?> modelClass, List<String> fields, String authFilterCond) {
    // A sort parsed from searchParams replaces the caller's sort, and the mapper later gets an
    // empty SearchParams, so all filtering comes from the where statements in ppr.
    ParamProcessResult ppr = SearchParamUtil.processServiceParams(searchParams, modelClass.getName());
    if (ppr.getSort()!=null) {
      pageRequest = new PageRequest(pageRequest.getPageNumber(), pageRequest.getPageSize(), ppr.getSort());
    }
    SearchParams useless = new SearchParams();
    useless.setSearchMap(new HashMap<>());
    // With no grouping supplied, the select list becomes every non-@Transient entity field aliased
    // to its Java name; a field code mapped to column CODE gives CODE as "code", so row keys match
    // field names.
    if (ppr.getGroupStatements()==null || ppr.getGroupStatements().size() == 0) {
      Set<String> allFields = new HashSet<>();
      List<String> groupFields = new ArrayList<>();
      Class<?> entityClazz = ppr.getStateModel().getmClass();
      for (Field f : EntityUtil.getFields(entityClazz)) {
        if (f.getAnnotation(Transient.class) == null) {
          allFields.add(FieldUtil.getColumnName(f) + " as \""+f.getName()+"\"");
          groupFields.add(f.getName());
        }
      }
      ppr.setGroupFields(groupFields);
      ppr.setGroupStatements(allFields);
    }
    Page<Map> page = null;
    if(StringUtils.isEmpty(authFilterCond)){
      page = statCommonMapper.selectAllByPage(pageRequest, useless, ppr.getTableName(),null, ppr.getGroupStatements(), ppr.getWhereStatements()).getPage();
    }else{
      // Added as a raw clause with no bound parameters to ppr's own list, which must therefore be
      // modifiable.
      ppr.getWhereStatements().add(new WhereStatement(authFilterCond, Collections.emptyList()));
      page = filterCommonMapper.selectAllByPage(pageRequest, useless, ppr.getTableName(),null, ppr.getGroupStatements(), ppr.getWhereStatements()).getPage();
    }

    try{
    for(Map<String, Object> recordMap : page.getContent()){
      // Spring's StringUtils.isEmpty matches only null or the empty string, so any non-null list,
      // even an empty one, enters the loop.
      if(!StringUtils.isEmpty(fields)) {
        for (String field : fields) {
          Clob clob = (Clob) recordMap.get(field);//获取clob字段
          if (null != clob) {
            String value = ClobToString(clob);
            recordMap.put(field, value);
          }
        }
      }
    }
    }catch (Exception e){
      logger.error("clob转换失败!"+e.getMessage());
    }
    SearchParamUtil.processSelectList(page.getContent(), ppr, mapper);
    return page;
  }

  public int getChildlinkNum(List<String> ids) {
    return referenceMapper.getChildlinkNum(ids);
  }

  public List<Map<String,Object>> getUndoByUser(String userId) {
    return referenceMapper.getUndoByUser(userId);
  }
}
