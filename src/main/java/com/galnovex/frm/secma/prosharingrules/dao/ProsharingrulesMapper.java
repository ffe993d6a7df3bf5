/*
 * Declares MyBatis queries on the Prosharingrules header entity on top of GenericExMapper: paged
 * search, import and uniqueness checks, period lookups, a reference lookup and a bulk delete. The
 * @Param names are the names the bound SQL statements use to reach each argument, for example
 * page, condition or prosharingrules.
 */
package com.galnovex.frm.secma.prosharingrules.dao;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.prosharingrules.entity.Prosharingrules;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.galnovex.iuap.mybatis.type.PageResult;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.prosharingrules.dao.ProsharingrulesMapper")
public interface ProsharingrulesMapper extends GenericExMapper<Prosharingrules>{

	/**
	 * Returns a single page, with the page request bound as page and the search parameters bound
	 * as condition.
	 */
	PageResult<Prosharingrules> selectAllBySonCode(@Param("page") PageRequest page, @Param("condition") SearchParams searchParams);

	//导入校验
	public List selectListByExcelData(List list);

	/**
	 * 唯一性校验
	 * @param prosharingrules
	 * @return
	 */
	int uniqueCheck(@Param("prosharingrules") Prosharingrules prosharingrules);
	/**
	 * 查询PCT期间
	 * @return
	 */
	List<Map<String,Object>> queryPCTPeriod(@Param("prosharingrules") Prosharingrules prosharingrules);

	Integer selectResultsetByPct(@Param("id") String id);

	/**
	 * 查询存在的期间可以从哪里到哪里
	 * @param id
	 * @param effectiveDate
	 * @param expirationDate
	 * @return
	 */
    List<String> selectOldPeriodList(@Param("id") String id, @Param("effectiveDate") String effectiveDate,@Param("expirationDate") String expirationDate);

    /**
     * The reference code reaches the statement as refCode, and each result row comes back as a
     * column-to-value map.
     */
    List<Map<String, Object>> queryRefByRefCOde(@Param("refCode") String refCode);

	/**
	 * The whole set is bound as ids, so every given key is handled in one statement rather than
	 * one call per id.
	 */
	void deleteShip(@Param("ids") Set<String> ids);
}
