/*
 * Service for income bills: the generic CRUD writes are wrapped with business-log metadata, and
 * three operations are added. generateLogEntity builds a before/after audit record for an update
 * by reading the stored row. pushToHs looks up a configured workflow id and posts the bill number
 * to a task-flow console endpoint over HTTP. fetchData reads business-type configuration rows for
 * a category and queries middle-table rows for each one. It clears historic data, skips zero
 * amounts and confirmed dates, and saves every new bill in one transaction. fetchData reuses the
 * caller's map as the query parameter object for each configuration row.
 */
package com.galnovex.frm.secma.income.incomebill.service;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovex.frm.secma.common.service.ConvertCodeToIdService;
import com.yfbank.utils.FrmPropertiesUtil;
import com.galnovex.frm.secma.income.incomebill.dao.IncomebillMapper;
import com.galnovex.frm.secma.income.incomebill.entity.Incomebill;
import com.galnovex.frm.secma.income.incomebill.entity.IncomebillLog;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.service.util.RestUtils;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.persistence.vo.pub.BusinessException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service(value = "com.galnovex.frm.secma.income.incomebill.service.IncomebillService")
public class IncomebillService extends GenericIntegrateService<Incomebill> {
    private Logger logger = LoggerFactory.getLogger(IncomebillService.class);
    private IncomebillMapper incomebillMapper;
    /**
     * Category value for which fetchData dates each bill with the request's endDate instead of the
     * row's own etl_date.
     */
    public static final String SUMMARY_TYPE_MONTH = "0";

    @Autowired
    ConvertCodeToIdService convertCodeToIdService;

    @Autowired
    public void setIncomebillMapper(IncomebillMapper incomebillMapper){
        this.incomebillMapper=incomebillMapper;
        super.setGenericMapper(incomebillMapper);
    }

    @LogConfig(busiCode = "incomebill_insertSelective",
        busiName = "收入单据",
        operation = "收入单据保存", templateId ="incomebill_insertSelective")
    @Override
    public Incomebill insertSelective(Incomebill entity){
        return super.insertSelective(entity);
    }

    @LogConfig(busiCode = "incomebill_updateSelective",
            busiName = "收入单据",
            operation = "收入单据修改", templateId ="incomebill_updateSelective")
    @Override
    public Incomebill updateSelective(Incomebill entity){
        return super.updateSelective(entity);
    }

    @LogConfig(busiCode = "incomebill_saveMultiple",
            busiName = "收入单据",
            operation = "收入单据批量保存", templateId ="incomebill_saveMultiple")
    @Override
    public void saveBatch(List<Incomebill> listData){
        super.saveBatch(listData);
    }

    @LogConfig(busiCode = "incomebill_deleteBatch",
            busiName = "收入单据",
            operation = "收入单据删除", templateId ="incomebill_deleteBatch")
    @Override
    public int deleteBatch(List<Incomebill> list){
        return super.deleteBatch(list);
    }

    /**
     * Identifying fields, memo and totalamount_aft come from the incoming entity, but
     * totalamount_bef is read from the stored row with the same id. Call this before the update is
     * written; otherwise both amounts hold the new value.
     */
    public IncomebillLog generateLogEntity(Incomebill entity){
        Incomebill oldEntity = findById(entity.getId());

        IncomebillLog log=new IncomebillLog();
        log.setPid(entity.getId());
        log.setBillno(entity.getBillno());
        log.setBusytype(entity.getBusytype());
        log.setFactor(entity.getFactor());
        log.setCcid(entity.getCcid());
        log.setTotalamount_bef(oldEntity.getTotalamount());
        log.setTotalamount_aft(entity.getTotalamount());
        log.setMemo(entity.getMemo());
        return log;
    }

    public void pushToHs(Incomebill entity) {
        // If the id is missing or empty, a BusinessException is thrown before any URL is built or
        // request sent.
        String workFlowId = incomebillMapper.getWorkFlowId("load_sp_pushhs_mid_sie_turnover");
        if(!StringUtils.hasText(workFlowId)){
            throw new BusinessException("未配置任务流！");
        }

        // The target URL is the nginx.http.entry property with the task console execute path
        // appended.
        String url = FrmPropertiesUtil.getPropertyCascade("nginx.http.entry");
        url = url +"/ss-task-flow-be/task/console/executetask";

        Map<String,Object> map = new HashMap<>();
        map.put("task_del_dcout_cfs_sie_turnoversyncode","del_dcout_cfs_sie_turnover");
        map.put("task_load_dcout_cf_sie_turnover_testsyncode","load_dcout_cf_sie_turnover_test");
        map.put("vi_bill_no",entity.getBillno());

        // This logs the map before parame and id are added, so it shows only the two task codes
        // and the bill number.
        logger.error("context===" + map);
        // parame holds a JSON copy of the three entries put so far. id is added after
        // serialisation, so it goes out as a top-level field only, not inside parame.
        map.put("parame", JSON.toJSONString(map));
        map.put("id",workFlowId);

        // The response is only logged; the method returns nothing and does not inspect the result.
        JSONObject result = (JSONObject)RestUtils.getInstance().doPost(url,map,JSONObject.class);
        logger.error("result===" + result);
    }
    /**
     * The deleteHisData calls in the loop and the final saveBatch share one transaction, so they
     * commit or roll back together.
     */
    @Transactional
    public void fetchData(Map<String,Object> map) {
        // The caller's busitypeCate selects the configuration rows. Each row then overwrites
        // fvalue, busitypeCate and busiType in the same map, so afterwards the caller's map holds
        // the last row's values.
        List<Map<String,String>> busitypeConfs =incomebillMapper.queryBusitypeConf((String)map.get("busitypeCate"));
        // Cost center and currency are resolved once from fixed codes and applied to every bill
        // built below.
        String ccid = convertCodeToIdService.getCostCenterIdByCode("1140601");
        String currencyId = convertCodeToIdService.getCurrencyIdByCode("CNY");

        List<Incomebill> listData = new ArrayList<>();
        for(Map<String,String> conf:busitypeConfs){
            // fvalue holds several values joined by '+'
            map.put("fvalue",conf.get("fvalue").toString().split("\\+"));
            map.put("busitypeCate",conf.get("busitypeCate"));
            map.put("busiType",conf.get("busiType"));
            List<Map<String,Object>> list = incomebillMapper.queryMiddTabData(map);
            // A configuration with no middle-table rows is skipped before deleteHisData, so its
            // earlier data stays in place.
            if(CollectionUtils.isEmpty(list)) continue;

            // Historic data for these parameters is removed before new bills are built for them,
            // within the same transaction.
            incomebillMapper.deleteHisData(map);

            // These dates are matched as strings against the bill date formed below, so they must
            // be in the same yyyy-MM-dd form.
            List<String> confirmedDate = incomebillMapper.queryConfirmed(map);

            for(Map<String,Object> midMap : list){
                // A null amount counts as zero. compareTo ignores scale, so 0 and 0.00 are both
                // skipped.
                BigDecimal amount = midMap.get("amount") == null? BigDecimal.ZERO : new BigDecimal(midMap.get("amount").toString());
                if(amount.compareTo(BigDecimal.ZERO) == 0) continue;

                String etl_date = "";
                // For a monthly category every bill takes endDate. Otherwise the row's eight-digit
                // yyyyMMdd etl_date is reparsed and written as yyyy-MM-dd.
                if(SUMMARY_TYPE_MONTH.equals(map.get("busitypeCate"))){
                    etl_date = (String)map.get("endDate");
                }else{
                    etl_date = (String)midMap.get("etl_date");
                    etl_date = DateUtil.format(DateUtil.parse(etl_date,"yyyyMMdd"),"yyyy-MM-dd");
                }

                // Rows whose date is already confirmed are not turned into bills again.
                if(confirmedDate.contains(etl_date)) continue;

                Incomebill incomebill = new Incomebill();
                incomebill.setBilldate(etl_date);
                incomebill.setBusytype((String)map.get("busiType"));
                incomebill.setBillstasus("0");
                incomebill.setTotalamount(amount);
                incomebill.setCcid(ccid);
                incomebill.setCurrency(currencyId);
                listData.add(incomebill);
            }
        }
        // Bills from all configurations are saved in a single call. If no row qualified, the list
        // is empty.
        saveBatch(listData);
    }

    public String getBusitypeCateEnum(){
        return incomebillMapper.getBusitypeCateEnum();
    }

    @Override
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM,ServiceFeature.UNION_REFERENCE,ServiceFeature.LOGICAL_DEL};
    }

}
