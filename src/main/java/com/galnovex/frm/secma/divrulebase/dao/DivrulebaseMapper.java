/*
 * Declares the MyBatis data-access calls for divrule base records on top of the generic CRUD that
 * it inherits from GenericExMapper<Divrulebase>. Each @Param name is the key under which that
 * argument reaches its mapped statement, so renaming one in Java alone breaks the statement;
 * single-argument methods without @Param pass their value directly. One filter list of maps
 * (whereStatements) is shared by the page, row and total queries. The on-way update, result and
 * clear calls all take the target table name from the caller.
 */
package com.galnovex.frm.secma.divrulebase.dao;

import com.galnovex.frm.secma.divrulebase.entity.Divrulebase;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.divrulebase.dao.DivrulebaseMapper")
public interface DivrulebaseMapper extends GenericExMapper<Divrulebase>{

	/**
	 * Uses raw List types, so the compiler checks the element type of neither the rows passed in
	 * nor those returned.
	 */
	public List selectListByExcelData(List execlList) ;

	/**
	 * @param offset
	 * @param limit
	 * @param whereStatements
	 * @return
	 */
	public List<Map<String, String>> selectGpdivnum(@Param("offset")Integer offset, @Param("limit")Integer limit, @Param("whereStatements") List<Map<String, Object>> whereStatements);
	
	/**
	 * @param groupno
	 * @param istransout
	 * @param relatedparties
	 * @param whereStatements
	 * @return
	 */
	public Map<String, Object> selectRow(@Param("groupno")String groupno,
			@Param("istransout")String istransout,@Param("relatedparties")String relatedparties,
			@Param("whereStatements") List<Map<String, Object>> whereStatements);
	
	/**
	 * @param whereStatements
	 * @return
	 */
	public int selectTotal(@Param("whereStatements") List<Map<String, Object>> whereStatements);
	
	
	public Map<String, Object> getDivcontentByGroupno(@Param("groupno")String groupno);
	
	
	public List<String> getDivrulebase(String mid);
	
	public void updateDivrulebaseisenable(String mid);
	
	public int countDivrulebase(String groupno);
	
	/**
	 * @param insertList
	 */
	public void bachInsertSelective(@Param("insertList") List<Divrulebase> insertList);

	/**
	 * @param updateList
	 */
	public void bachUpdateSelective(@Param("updateList") List<List<String>> updateList);


	
	/**
	 * 更新在途状态
	 * @param divrules
	 * @param tableName
	 */
	public void updateDivRuleOnWay(@Param("divrules") List<String> divrules, @Param("tableName") String tableName);
	/**
	 * 更新在途结果
	 * @param divrules
	 * @param date
	 * @param bpmType
	 * @param tableName
	 */
	public void updateDivRuleOnWayRst(@Param("divrules") List<String> divrules, 
			@Param("date") String date, @Param("bpmType") String bpmType, @Param("tableName") String tableName);
	
	/**
	 * 清空在途标识
	 * @param tableName
	 * @param mids
	 */
	public void deleteDivRuleOnWay(@Param("tableName") String tableName, @Param("mids") List<String> mids);
	
	/**
	 * The caller chooses which table the ids are read from, matching the tableName passed to the
	 * on-way update methods.
	 */
	public List<String> listDivRuleBaseIds(String tableName);
	
	/**
	 * 获取初始数据（除了驳回的单据）
	 * @param mids
	 * @return
	 */
	public List<String> getDivrulebaseNotReject(String mids);

	
}
