/*
 * MyBatis mapper for Billdef rows. It inherits the generic CRUD statements from GenericExMapper
 * and adds four lookups, each bound to its mapping statement through the @Param names.
 */
package com.galnovex.frm.secma.billdef.dao;

import com.galnovex.frm.secma.billdef.entity.Billdef;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * <b>Mybatis数据操作类模板</b>
 * <p>
 * 基本CRUD操作已经自动生成，可根据业务自定义扩展
 * </p>
 *
 */
@MyBatisRepository
@Component("com.galnovex.frm.secma.billdef.dao.BilldefMapper")
public interface BilldefMapper extends GenericExMapper<Billdef> {
	/**
	 * Takes the ids as a Set, so duplicate ids collapse before the query; the rows come back as
	 * untyped maps.
	 */
	List<Map> queryDictInfo(@Param("ids") Set<String> ids);
	
	/**
	 * 根据ID查询
	 * @param ids
	 * @return
	 */
	List<Billdef>  queryListByIds(@Param("ids") Set<String> ids);
	

	/**
	 * 通过动态表查询字段数据总数
	 * @param table
	 * 				动态表
	 * @param fields
	 * 				查询字段
	 * @return
	 */
	Map<String, Object> queryCountOfFields(@Param("table") String table,  @Param("fields") Set<String> fields);
	
	/**
	 * Fetches the definition rows for one bill type code.
	 */
	List<Billdef>  queryListByBillType(@Param("billType") String billType);

}
