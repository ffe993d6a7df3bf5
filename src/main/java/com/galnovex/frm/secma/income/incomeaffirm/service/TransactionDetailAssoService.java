/*
 * Saves the income affirmation child rows of a transaction detail inside one transaction.
 * saveAssoVo reads each registered child list from the request, stamps the parent id into every
 * row, deletes rows flagged for deletion and collects the rest. It then requires each kept row's
 * incomeamount to be present and their sum to equal the parent amount before batch-saving. The
 * parent entity is returned as received; only child rows are written here.
 */
package com.galnovex.frm.secma.income.incomeaffirm.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.galnovex.frm.secma.income.incomeaffirm.entity.Incomeaffirm;
import com.galnovex.frm.secma.income.transactiondetail.dao.TransactionDetailMapper;
import com.galnovex.frm.secma.income.transactiondetail.entity.TransactionDetail;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.service.GenericAssoService;
import com.galnovex.iuap.baseservice.vo.GenericAssoVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service("com.galnovex.frm.secma.income.incomeaffirm.service.TransactionDetailAssoService")
public class TransactionDetailAssoService extends GenericAssoService<TransactionDetail>{

	/**
	 * Same mapper instance that setService also registers with the base class as its generic
	 * mapper.
	 */
	private TransactionDetailMapper mapper;
	
	/**
	 * Setter injection lets the base class receive the mapper at the same moment the field is set.
	 */
	@Autowired
	public void setService(TransactionDetailMapper mapper) {
	  this.mapper = mapper;
	  super.setGenericMapper(mapper);
	}

	/**
	 * Used directly for saveBatch; the setter below separately registers a sub-service under
	 * Incomeaffirm.class.
	 */
	@Autowired
	 private IncomeaffirmService incomeaffirmService;

	  /**
	   * The Incomeaffirm.class key registered here decides the request list name read in
	   * saveAssoVo, which is "incomeaffirmList".
	   */
	  @Autowired
	  public void setIncomeaffirmService(IncomeaffirmService subService) {
	    super.setSubService(Incomeaffirm.class, subService);
	  }

  /**
   * Feature flags handed to the generic base service for enum translation, union references and
   * logical deletion.
   */
  @Override
    protected ServiceFeature[] getFeats() {
    return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
  }

  @Transactional
  @Override
  public Object saveAssoVo(GenericAssoVo<TransactionDetail> vo) throws Exception {
    // Collects the rows that are kept; they are both totalled and saved, while deleted rows are
    // excluded from both.
    ArrayList<Incomeaffirm> listEntity = new ArrayList<>();
    for (Iterator iterator = subServices.keySet().iterator(); iterator.hasNext();) {
      Class assoKey = (Class) iterator.next();
      // The list key is the uncapitalized simple class name plus "List". For example, Incomeaffirm
      // gives "incomeaffirmList".
      String sublistKey = StringUtils.uncapitalize(assoKey.getSimpleName()) + "List";
      List<Map> subEntities = vo.getList(sublistKey);
      if (subEntities != null && subEntities.size() > 0) {
        for (Map subEntity : subEntities) {
          // The parent id is put into the raw map before conversion, so each converted
          // Incomeaffirm carries flowdetailId.
          subEntity.put("flowdetailId", vo.getEntity().getId());
          // fastjson's IgnoreNotMatch lets the map convert even when it holds keys that don't
          // match the class. The cast assumes every registered key is Incomeaffirm.
          Incomeaffirm entity = (Incomeaffirm) JSON.parseObject(JSONObject.toJSONString(subEntity), assoKey, Feature.IgnoreNotMatch);
          // A row is deleted only when it has an id and its dr value is "1", compared ignoring
          // case. It then skips collection, so it adds nothing to the total.
          if (entity.getId() != null && subEntity.get("dr") != null && subEntity.get("dr").toString().equalsIgnoreCase("1")) {
              ((GenericIntegrateService<Incomeaffirm>) subServices.get(assoKey)).delete(entity.getId());
              continue;
          } else {
              listEntity.add(entity);
          }
        }
      }
    }
      // 校验
	  TransactionDetail entity = vo.getEntity();
	  // Parent amount that the kept rows must add up to.
	  BigDecimal amount = entity.getAmount();
	  // Starts at zero, so with no kept rows a non-null parent amount other than zero fails the
	  // check below.
	  BigDecimal incomeamount_total = BigDecimal.ZERO;
	  // 汇总认定金额
	  if (listEntity != null && listEntity.size() > 0) {
		  // Sums every kept row. For example, rows of 60 and 40 give a total of 100.
		  for (Incomeaffirm incomeaffirm : listEntity){
			  BigDecimal incomeamount = incomeaffirm.getIncomeamount();
			  // A kept row without incomeamount stops the whole save with a user-facing error.
			  if (incomeamount != null){
				  incomeamount_total = incomeamount_total.add(incomeamount);
			  }else {
				  throw new UserEndException("【认定金额】不能为空，请填写");
			  }
		  }
	  }
	  // compareTo ignores scale, so 100.00 equals 100. With a parent amount of 100, rows of 60 and
	  // 30 give 90 and are rejected. A null parent amount skips this check.
	  if (amount != null && amount.compareTo(incomeamount_total) != 0){
		  throw new UserEndException("【认定金额】之和应等于【流水清单】的【金额】");
	  }
	  // Nothing is saved when every row was deleted or none were sent.
	  if (listEntity != null && listEntity.size() > 0) {
		  incomeaffirmService.saveBatch(listEntity);
	  }
	  // Returns the parent from the request, with no changes made here.
	  return entity;
  }   

}
