/*
 * MyBatis mapper for Calculatescheme headers, registered as a Spring component under its fully
 * qualified name, with the generic operations inherited from GenericMapper.
 */
package com.galnovex.frm.secma.calculatescheme.dao;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.calculatescheme.entity.Calculatescheme;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.galnovex.iuap.mybatis.type.PageResult;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.calculatescheme.dao.CalculateschemeMapper")
public interface CalculateschemeMapper extends GenericMapper<Calculatescheme> {

	/**
	 * Paged query whose SQL is bound outside this interface; the paging request and search
	 * conditions reach it as page and condition.
	 */
	PageResult<Calculatescheme> selectAllBySonCode(
			@Param("page") PageRequest pageRequest, @Param("condition") SearchParams searchParams);
}
