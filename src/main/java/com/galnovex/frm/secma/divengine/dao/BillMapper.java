/*
 * MyBatis mapper for bill rows, with its SQL defined outside this interface. It selects bills or
 * their ids by id list, or by period, business type list and bill status. It also counts bills,
 * saves id lists and updates bill status in bulk.
 */
package com.galnovex.frm.secma.divengine.dao;

import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.divengine.dao.BillMapper")
public interface BillMapper {
	List<IseResponsBill> queryBillList(@Param("idList") List<String> idList);
	 
	/**
	 * The fcodes list is bound under the name bizTypeList, which is the name the SQL must use.
	 */
	List<String> queryBillIdList(@Param("period")String period, @Param("bizTypeList") List<String> fcodes, 
			@Param("billStatus")String billStatus);
	
	Integer queryBillCount(@Param("period")String period, @Param("bizTypeList") List<String> fcodes, @Param("billStatus")String billStatus);

	
	Integer saveBillIdList(List<String> idList);
	
	/**
	 * Takes two status values, billStatus and toBillStatus, narrowed by period and bizTypeList,
	 * and returns the affected row count.
	 */
	Integer updateBillStatusByParam(@Param("billStatus")String billStatus, @Param("toBillStatus")String toBillStatus, @Param("period")String period, @Param("bizTypeList") List<String> fcodes);
	
	Integer updateBillStatusByScheme(@Param("billStatus")String billStatus, @Param("toBillStatus")String toBillStatus, @Param("period")String period, @Param("divCalculateSchemeId")String divCalculateSchemeId);
	
	Integer updateBillStatusByIdTmp(@Param("billStatus")String billStatus);
}
