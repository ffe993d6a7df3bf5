package com.galnovex.frm.secma.income.incomeclaimconf.dao;

import com.galnovex.frm.secma.income.incomeclaimconf.entity.Incomeclaimconf;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Component;

/**
 * [功能]:
 *		Dao: IncomeclaimconfMapper
 * [描述]: 收入认领配置
 */ 
@MyBatisRepository
@Component("com.galnovex.frm.secma.income.incomeclaimconf.dao.IncomeclaimconfMapper")
public interface IncomeclaimconfMapper extends GenericExMapper<Incomeclaimconf> {
	/**
	 *@description 导入数据查询数据库数据
	 */
	 List selectListByExcelData(List excelDataList);
	/**
	 *@description 查询某角色下的配置
	 */
	@Select("select * from ise_incomeclaimconf where dr = 0 and incometype = #{incometype,jdbcType=VARCHAR}" +
			"and role_id in (select role_id from ieop_role_user where tenant_id = #{tenantId,jdbcType=VARCHAR} and sys_id = #{sysId,jdbcType=VARCHAR} and user_id = #{userId,jdbcType=VARCHAR})")
    List<Incomeclaimconf> getIncomeclaimconfByRoleIdsAndIncometype(@Param("tenantId") String tenantId,@Param("sysId") String sysId,@Param("userId") String userId,@Param("incometype") String incometype);

}
