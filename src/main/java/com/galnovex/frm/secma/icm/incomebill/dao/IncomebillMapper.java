/*
 * Adds MyBatis statements for income bill headers to the inherited GenericExMapper methods. Each
 * argument reaches its statement under its @Param name, and most id-based methods take a Set, so
 * the ids they receive are distinct.
 */
package com.galnovex.frm.secma.icm.incomebill.dao;

import com.yfbank.pubserver.helpcenter.entity.PubFileSystem;
import com.galnovex.frm.secma.icm.incomebill.entity.Incomebill;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.galnovex.iuap.mybatis.type.PageResult;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.icm.incomebill.dao.IncomebillMapper")
public interface IncomebillMapper extends GenericExMapper<Incomebill> {

	public PageResult<Incomebill> selectAllBySonCode(@Param("page") PageRequest pageRequest,@Param("condition") SearchParams searchParams);

	/**
	 * The table and code column are passed in alongside the codes, so this one statement can map
	 * codes to ids in more than one table; rows come back as string maps.
	 */
	List<Map<String,String>> queryArchiveCodeId(@Param("table")String table,@Param("codeCol") String codeCol, @Param("codes") Set<String> codeSet);

	List<Map<String,String>> querySubmittedBillIds(@Param("ids")Set<String> ids);

	List<Map<String,String>> queryUnPassedBillIds(@Param("ids")Set<String> ids);

	void updateBpmOpinion(@Param("content")Map<String,String> content);

	void deleteByIds(@Param("ids")Set<String> ids);

	List<Map<String,String>> queryTsByIds(@Param("ids")Set<String> ids);

	List<PubFileSystem> queryFileByFilePath(@Param("filepath")String filepath);

	/**
	 * Writes a push status and its detail text for one bill id; updatePushFileDetail takes the
	 * same three arguments.
	 */
	void updatePushDetail(@Param("id")String id, @Param("status")String status, @Param("detail")String detail);

	void updatePushFileDetail(@Param("id")String id, @Param("status")String status, @Param("detail")String detail);

	Set<String> queryAuthCcByUserId(@Param("userid")String userid);
}
