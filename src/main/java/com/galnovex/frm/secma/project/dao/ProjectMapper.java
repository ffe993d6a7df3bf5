/*
 * Gives MyBatis data access to project rows, inheriting generic CRUD from GenericExMapper<Project>
 * and adding project-specific queries. Parameters bind by their @Param names (page, condition,
 * codes, ids, parentId, dictType, key), so the SQL for each method must use those names. Only two
 * queries are written inline. queryEnumValueMap joins UAPMDM_ENUMTYPE to UAPMDM_ENUMVALUE on
 * pk_enumtype and returns CODE and NAME for the values under one type code, keeping only rows
 * where both dr columns are 0. The other methods resolve codes to staff or user ids, find projects
 * by manager ids or keyword, page projects, and delete the rows under a parent id.
 */
package com.galnovex.frm.secma.project.dao;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.project.entity.Project;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.galnovex.iuap.mybatis.type.PageResult;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Component;

/**
 * project Dao
 *
 */
@MyBatisRepository
@Component("com.galnovex.frm.secma.project.dao.ProjectMapper")
public interface ProjectMapper extends GenericExMapper<Project> {
	/**
	 * 查询所有的项目（左节点）
	 *
	 * @param pageable
	 * @param searchParams
	 * @return
	 */
	PageResult<Project> selectAllBySonCode(@Param("page") PageRequest pageable,
                                           @Param("condition") SearchParams searchParams);

	/**
	 * 根据编码获取staffId
	 *
	 * @param code
	 * @return
	 */
	List<String> getStaffIdByCode(String code);

	/**
	 * 根据编码获取staffId(多个)
	 *
	 * @param codes
	 * @return
	 */
	List<String> getStaffIdByCodes(@Param("codes") Set<String> codes);

	/**
	 * 根据staffcode获取系统用户id
	 *
	 * @param code
	 * @return
	 */
	List<String> getUserIdByCode(String code);

	/**
	 * 根据项目经理id查询项目经理id对应的项目
	 *
	 * @param ids
	 * @return
	 */
	List<Project> queryProjectManagers(@Param("ids") List<String> ids);

	/**
	 * 删除子节点
	 *
	 * @param parentId
	 * @return
	 */
	Integer deleteSonNodes(@Param("parentId") String parentId);

	/**
	 * 查询枚举值map
	 *
	 * @param dictType
	 * @return
	 */
	@Select("<script>" +
		"select v.CODE, v.NAME from UAPMDM_ENUMTYPE t, UAPMDM_ENUMVALUE v " +
		"where v.pk_enumtype=t.pk_enumtype  " +
		"and t.CODE = #{dictType}  " +
		"and t.dr = 0 " +
		"and v.dr = 0"+
		"</script>")
	List<Map<String, Object>> queryEnumValueMap(@Param("dictType") String dictType);

	/**
	 * Returns each ESE_BD_SECURITIES row whose DR is 0 as a raw Map with keys ID and CODE, where
	 * CODE comes from SECURITY_CODE. It takes no parameter and does no paging, so every matching
	 * row is loaded.
	 */
	@Select("SELECT ID AS ID,SECURITY_CODE AS CODE FROM ESE_BD_SECURITIES WHERE DR = 0 ")
    List<Map> querySecurities();

	/**
	 * 根据关键字查询项目
	 *
	 * @param key
	 * @return
	 */
    List<Project> getProjectByKey(@Param("key")String key);
}
