/*
 * Spring service for the divrulebase records that adds business logging, a grouped paged query and
 * bulk status updates on top of GenericIntegrateService. The DivrulebaseMapper set by the setter
 * is shared with the base class, so the inherited CRUD calls and the custom queries here use the
 * same mapper. selectFieldsByPage first normalizes the filter list through dealQueryParam. It then
 * pages over row groups, fetching one row and its division content per group. The on-way update
 * and delete methods choose a table from ruleType and send the ids to the mapper in slices of at
 * most 1000.
 */
package com.galnovex.frm.secma.divrulebase.service;

import cn.hutool.core.date.DateUtil;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.divrulebase.dao.DivrulebaseMapper;
import com.galnovex.frm.secma.divrulebase.entity.Divrulebase;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.FieldUtil;
import com.galnovex.iuap.baseservice.statistics.support.ParamProcessResult;
import com.galnovex.iuap.baseservice.statistics.support.StatParam;
import com.galnovex.iuap.baseservice.statistics.util.SearchParamUtil;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.ref.dao.mapper.RefBaseCommonMapper;

import javax.persistence.Transient;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.stereotype.Service;

/**
 * Service for table ese_bd_divrulebase.
 * 
 */
@Service("com.galnovex.frm.secma.divrulebase.service.DivrulebaseService")
public class DivrulebaseService extends GenericIntegrateService<Divrulebase> {


    /**
     * Reference-data mapper, used only at the end of selectFieldsByPage when SearchParamUtil
     * post-processes the page content.
     */
    @Autowired RefBaseCommonMapper mapper;

    private DivrulebaseMapper divrulebaseMapper;

    /**
     * Setter injection keeps the concrete mapper for the custom queries and registers it as the
     * generic mapper, so the inherited insert, update and delete methods also run through
     * DivrulebaseMapper.
     */
    @Autowired
    public void setDivrulebaseMapper(DivrulebaseMapper mapper) {
        this.divrulebaseMapper = mapper;
        super.setGenericMapper(mapper);
    }

    /**
     * The LogConfig annotations on this method and the next three attach a business-log entry to
     * each operation; each body only delegates to the base class.
     */
    @LogConfig(busiCode = "divrulebase_insertSelective",busiName = "分成规则库管理",operation = "分成规则库管理保存",templateId = "divrulebase_insertSelective")
    public Divrulebase insertSelective(Divrulebase entity) {
        Divrulebase afterSave = super.insertSelective(entity);
        return afterSave;
    }

    @LogConfig(busiCode = "divrulebase_updateSelective",busiName = "分成规则库管理",operation = "分成规则库管理修改",templateId = "divrulebase_updateSelective")
    public Divrulebase updateSelective(Divrulebase entity) {
        Divrulebase afterSave = super.updateSelective(entity);
        return afterSave;
    }

    @LogConfig(busiCode = "divrulebase_saveMultiple",busiName = "分成规则库管理",operation = "分成规则库管理批量保存",templateId = "divrulebase_saveMultiple")
    public void saveBatch(List<Divrulebase> s) {
        super.saveBatch(s);
    }

    @LogConfig(busiCode = "divrulebase_deleteBatch",busiName = "分成规则库管理",operation = "分成规则库管理删除",templateId = "divrulebase_deleteBatch")
    public int deleteBatch(List<Divrulebase> s) {
        return super.deleteBatch(s);
    }

    /**
     * These features switch on the base-class handling of i18n enums, union references and logical
     * deletion for this entity.
     */
    @Override
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[] { ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL };
    }

    /**
     * Paging is done over groups rather than rows: selectGpdivnum returns one page of group keys,
     * and each key turns into at most one result map. If a group's selectRow comes back null or
     * empty it is skipped, so a page can hold fewer than pageSize entries while total still comes
     * from selectTotal.
     */
    public Page<Map> selectFieldsByPage(PageRequest pageRequest, SearchParams searchParams, String modelCode){
        ParamProcessResult ppr = SearchParamUtil.processServiceParams(searchParams, modelCode);

        //设置自定义排序条件
        if (ppr.getSort() != null){
            // A fresh PageRequest is built only so that the returned page carries the sort parsed
            // from the search parameters; the mapper calls below never receive it.
            pageRequest = new PageRequest(pageRequest.getPageNumber(), pageRequest.getPageSize(), ppr.getSort());
        }
        SearchParams useless = new SearchParams();
        useless.setSearchMap(new HashMap<String,Object>());

        //默认返回全部字段
        if (ppr.getGroupStatements() == null || ppr.getGroupStatements().size() == 0){
            Set<String> allFields = new HashSet<String>();

            List<String> groupFields = new ArrayList<String>();

            Class entityClazz = ppr.getStateModel().getmClass();

            Iterator<Field> iterator = EntityUtil.getFields(entityClazz).iterator();
            while (iterator.hasNext()){
                //逐个字段循环
                Field f = iterator.next();
                if (f.getAnnotation(Transient.class) != null){
                    continue;
                }
                allFields.add(FieldUtil.getColumnName(f) + " as \"" + f.getName() + "\"");
                groupFields.add(f.getName());
            }
            ppr.setGroupFields(groupFields);
            ppr.setGroupStatements(allFields);

        }

        Map<String, Object> searchMap =searchParams.getSearchMap();
        // Filter conditions are read from the whereParams entry of the search map; a missing or
        // empty list becomes an empty list in dealQueryParam.
        List<Map<String, Object>> wheres = (List<Map<String, Object>>)searchMap.get(StatParam.whereParams.name());

        wheres=dealQueryParam( wheres);

        Page page = new PageImpl<Object>(new ArrayList<Object>(), pageRequest, 0L);
        // The mapper receives the zero-based page number plus one, so page 0 with size 10 is
        // requested as offset 1 and limit 10.
        Integer offset = pageRequest.getPageNumber()+1;
        Integer limit = pageRequest.getPageSize();
        List<Map<String, String>>  gpdivnum = divrulebaseMapper.selectGpdivnum( offset, limit, wheres);

        List<Map<String, Object>> content = new ArrayList<>();
        Map<String, Object> rowdata;
        // Each group row supplies GROUPNO, ISTRANSOUT and RELATEDPARTIES. The detail row is
        // selected with those three keys plus the same filters used for the group page.
        for (Map<String, String> map : gpdivnum) {
            // 按组号获取分成内容
            String groupno=map.get("GROUPNO");
            Map divcontentMap = divrulebaseMapper.getDivcontentByGroupno(groupno);
            rowdata = divrulebaseMapper.selectRow( map.get("GROUPNO"), map.get("ISTRANSOUT"),
                    map.get("RELATEDPARTIES"), wheres);
            if (rowdata!=null && rowdata.size()>0){

                Map<String, Object> entitymap = new HashMap<String, Object>();
                Set<String> keySet = rowdata.keySet();
                // Column keys are lower-cased, so "GROUPNO" becomes "groupno" in the returned map.
                for (String s:keySet){
                    String s1 = s.toLowerCase();
                    entitymap.put(s1,rowdata.get(s));
                }

                // The group's DIVCONTENT value is stored under "divcontent" after the row copy, so
                // it replaces any divcontent column the row had.
                entitymap.put("divcontent", divcontentMap.get("DIVCONTENT"));
                //将其他信息添加回map中
                content.add(entitymap);
            }
        }
        // The total is counted separately with the same normalized filters, so paging controls see
        // the full match count and not the size of this page.
        int total=divrulebaseMapper.selectTotal( wheres);
        page = new PageImpl<Map<String, Object>>(content, pageRequest, total);
        SearchParamUtil.processSelectList(page.getContent(), ppr, mapper);
        return page;
    }		//查询框的参数处理
    /**
     * Entries are rewritten in place and the same list is returned; only a null or empty input is
     * replaced by a new empty list.
     */
    public List<Map<String, Object>> dealQueryParam(List<Map<String, Object>> wheres){
        if(wheres==null || wheres.size()==0){ //没有查询内容
            wheres =new ArrayList<>();
        }else{
            for(int i=0;i<wheres.size();i++){
                // The value "W" for isenable is turned into the raw SQL fragment " isenable is
                // null" with condition OTHER, so it matches rows whose isenable column is null.
                if("isenable".equals(wheres.get(i).get("key"))&& "W".equals(wheres.get(i).get("value"))){
                    wheres.get(i).put("value", " isenable is null");
                    wheres.get(i).put(StatParam.condition.name(), "OTHER");
                }
                if("startdate".equals(wheres.get(i).get("key"))&& wheres.get(i).get("value")!=null){ //生效日期大于传过来的
                    String startdate= (String) wheres.get(i).get("value");
                    // Values longer than 10 characters keep only their first 10 (the date part)
                    // plus a start-of-day time, so "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd
                    // 00:00:00". Shorter values pass unchanged, but the GTEQ condition is still
                    // forced.
                    if(startdate.length()>10){
                        startdate=startdate.substring(0,10)+" 00:00:00";
                    }
                    wheres.get(i).put("value", startdate);
                    wheres.get(i).put(StatParam.condition.name(), "GTEQ");
                }
                if("enddate".equals(wheres.get(i).get("key"))&& wheres.get(i).get("value")!=null ){
                    String enddate= (String) wheres.get(i).get("value");
                    // Mirrors startdate with an end-of-day time and LTEQ, so an end date includes
                    // its whole last day.
                    if(enddate.length()>10){
                        enddate=enddate.substring(0,10)+" 23:59:59";
                    }
                    wheres.get(i).put("value", enddate);
                    wheres.get(i).put(StatParam.condition.name(), "LTEQ");

                }
                if(("fillindate".equals(wheres.get(i).get("key"))||"lastcompdate".equals(wheres.get(i).get("key")))&& wheres.get(i).get("value")!=null ){
                    String fillindate= (String) wheres.get(i).get("value");
                    // These two keys are only cut to their 10-character date part; their condition
                    // is left as sent.
                    if(fillindate.length()>10){
                        fillindate=fillindate.substring(0,10);
                    }
                    wheres.get(i).put("value", fillindate);

                }

            }
        }


        return  wheres;
    }


    public List<String> getDivrulebase(String recordno){
        return divrulebaseMapper.getDivrulebase(recordno);
    }

    public List<String> getDivrulebaseNotReject(String recordno){
        return divrulebaseMapper.getDivrulebaseNotReject(recordno);
    }
    public int countDivrulebase(String recordadjustno){
        return divrulebaseMapper.countDivrulebase(recordadjustno);
    }
    public List<String> listDivRuleBaseIds(String adjustNo){
        return divrulebaseMapper.listDivRuleBaseIds(adjustNo);

    }

    public void updateDivrulebaseisenable(String recordno){

        divrulebaseMapper.updateDivrulebaseisenable(recordno); //直接将分成规则库中对应的记录变为无效的



    }

    /**
     * The whole list goes to the mapper in one call, without the 1000-row slicing used by the
     * on-way methods.
     */
    public void bachInsertSelective(List<Divrulebase> insertList){
        divrulebaseMapper.bachInsertSelective(insertList);

    }


    public void bachUpdateSelective(List<List<String>> updateList){
        divrulebaseMapper.bachUpdateSelective(updateList);

    }

    /**
     * ruleType 2 targets ese_bd_cardrulebase, 3 targets ese_bd_bonusrulebase, and any other value
     * targets ese_bd_divrulebase. confirmType 0 calls updateDivRuleOnWay, 1 calls
     * updateDivRuleOnWayRst with today's date and bpmType, and other values update nothing.
     */
    public void  updateDivRuleOnWay(List<String> divrules,int confirmType,int ruleType,int bpmType){
        String tableName="ese_bd_divrulebase";
        if(ruleType ==2 ){
            tableName="ese_bd_cardrulebase";
        }else if(ruleType==3){
            tableName="ese_bd_bonusrulebase";
        }
        // 每批最多1000条
        if(confirmType==0){
            // Slices are subList views of the input: 2500 ids give [0,1000), [1000,2000) and
            // [2000,2500), with the end clamped to the list size.
            for(int i=0;i<=divrules.size()/1000;i++){
                List<String> mids=divrules.subList(i*1000, (i+1)*1000 >divrules.size()? divrules.size():(i+1)*1000);
                divrulebaseMapper.updateDivRuleOnWay(mids,tableName);
            }
        } else if(confirmType==1){
            // Today's date is formatted as yyyy-MM-dd once, so every slice of one call gets the
            // same date.
            String today  = DateUtil.format(new Date(), "yyyy-MM-dd");
            for(int i=0;i<=divrules.size()/1000;i++){
                List<String> mids=divrules.subList(i*1000, (i+1)*1000 >divrules.size()? divrules.size():(i+1)*1000);
                divrulebaseMapper.updateDivRuleOnWayRst(mids,today, String.valueOf(bpmType),tableName);
            }
        }
    }

    public void  deleteDivRuleOnWay(List<String> divrules,int ruleType){
        String tableName="ese_bd_divrulebase";
        if(ruleType ==2 ){
            tableName="ese_bd_cardrulebase";
        }else if(ruleType==3){
            tableName="ese_bd_bonusrulebase";
        }
        // A null or empty id list skips the mapper completely; otherwise the same 1000-id slicing
        // as updateDivRuleOnWay is used.
        if(divrules!=null&&divrules.size()>0){
            for(int i=0;i<=divrules.size()/1000;i++){
                List<String> mids=divrules.subList(i*1000, (i+1)*1000 >divrules.size()? divrules.size():(i+1)*1000);
                divrulebaseMapper.deleteDivRuleOnWay(tableName,mids);
            }
        }
    }



}
