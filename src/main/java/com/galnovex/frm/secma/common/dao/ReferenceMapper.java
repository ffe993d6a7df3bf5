/*
 * Declares MyBatis queries for reference counts, login-user and token data, user-code resolution,
 * the cost-center hierarchy and child-link counts. The annotated methods carry their SQL inline,
 * while the others are bound by name.
 */
package com.galnovex.frm.secma.common.dao;

import com.galnovex.frm.secma.busitype.entity.BusiType;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.common.dao.ReferenceMapper")
public interface ReferenceMapper extends GenericExMapper<BusiType> {
	
	//获取数据编辑时所需的被参照的数量
	int getReferenceNum(@Param("tableName")String tableName,@Param("fieldName")String fieldName,@Param("id")String id);

	List<Map<String, Object>> getLoginUserInfo(@Param("userId")String userId);

    Map<String, Object> getToken(@Param("userId")String userId);
    Map<String, Object> getNodeKeyByCode(@Param("nodeCode")String nodeCode);

    //获取子业务主键
    List<String> getBusitypechildid(@Param("id")String id);

    //通过用户编码获取用户id
    String getUserIdByCode(@Param("userCode")String code);

    /**
     * Returns one row as a map holding LOGIN_NAME and NAME for the user id.
     */
    @Select("select LOGIN_NAME,NAME from APP_USER where id = #{userId}")
    Map<String, Object> getUserInfo(@Param("userId")String userId);

    /**
     * The id comes from frmUUID() selected from dual, and login_name is written into both usercode
     * and reportcode; the affected row count is returned.
     */
    @Insert("insert into ese_bd_jump (id,userid,usercode,reportcode,reporttoken) values ((select frmUUID() from dual),#{userId},#{login_name},#{login_name},#{token})")
    Integer insertReportJump(@Param("userId")String userId, @Param("login_name")String login_name, @Param("token") String token);

    /**
     * ${key} is spliced into the SQL text as a column name, while #{value} is a bound parameter;
     * only rows whose dr is null or 0 are kept.
     */
    @Select("select * from ese_costcenter where frmNvl(dr,0)=0 and ${key} = #{value} ")
    List<Map<String, String>> listCostCenterByParam(@Param("key")String key, @Param("value")String value);


    /**
     * Returns the ids of every cost center whose INNERCODE starts with the INNERCODE of the center
     * having the given CCCODE, that center included.
     */
    @Select("SELECT id FROM ESE_COSTCENTER " +
            "where INNERCODE like concat((select INNERCODE from ESE_COSTCENTER where CCCODE=#{cccode}), '%')")
    List<String> getAllSons(@Param("cccode")String from);

    List<Map<String, String>> getOrgIdByCostCenter(@Param("costcenterids")List<String> costcenterids);

    int getChildlinkNum(@Param("ids") List<String> ids);

    //按用户获取代办量
    List<Map<String, Object>> getUndoByUser(@Param("userId") String userId);
}
