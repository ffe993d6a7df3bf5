/*
 * MyBatis persistence interface for split-dimension mapping rows. It inherits generic CRUD from
 * GenericExMapper and adds three count queries, each returning an int, whose arguments reach the
 * mapped SQL under their @Param names.
 */
package com.galnovex.frm.secma.busidimension.dao;

import com.galnovex.frm.secma.busidimension.entity.Busidimension;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 *
 * 功能描述：分成维度对照表持久化操作类
 */

@MyBatisRepository
@Component("com.galnovex.frm.secma.busidimension.dao.BusidimensionMapper")
public interface BusidimensionMapper extends GenericExMapper<Busidimension> {

	/**
	 * Column names, their values and the table name all arrive as separate strings, so the caller
	 * decides which table and which two columns are counted.
	 */
	int getCount(@Param("column1") String column1, @Param("value1") String value1,
			@Param("column2") String column2, @Param("value2") String value2,
			@Param("tablename") String tablename);

	/**
	 * Each map in the list carries the values of one row to test for uniqueness.
	 */
	int uniqueCheckByWhere(@Param("param") List<Map<String, String>> param);

	int uniqueCheckByBusiClass(
			@Param("param") List<String> param);
}
