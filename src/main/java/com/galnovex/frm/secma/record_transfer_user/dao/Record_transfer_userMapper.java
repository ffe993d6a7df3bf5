package com.galnovex.frm.secma.record_transfer_user.dao;

import com.galnovex.frm.secma.record_transfer_user.entity.Record_transfer_user;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Component;

/**
 * @Description: 基础Mapper
 */
@MyBatisRepository
@Component("com.galnovex.frm.secma.record_transfer_user.dao.Record_transfer_userMapper")
public interface Record_transfer_userMapper extends GenericMapper<Record_transfer_user>{
	/**
	 * 查询userId1
	 * @param userId2 转移配置中的user_id2
	 * @return 对应的user_id1列表
	 */
	@Select("select user_id1 from ese_config_transfer where user_id2 = #{user_id2, jdbcType=VARCHAR}")
	List<String> getUserId1ByUserId2(@Param("user_id2") String userId2);
}
