/*
 * MyBatis mapper for FileRule rows, adding a paged search and a full-list query to the generic
 * operations inherited from GenericExMapper.
 */
package com.galnovex.frm.secma.income.fileRule.dao;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.income.fileRule.entity.FileRule;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.galnovex.iuap.mybatis.type.PageResult;

import java.util.LinkedList;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component(value = "com.galnovex.frm.secma.income.fileRule.dao.FileruleMapper")
public interface FileRuleMapper extends GenericExMapper<FileRule> {
	public PageResult<FileRule> selectAllBySonCode(
			@Param(value = "page") PageRequest pageRequest,
			@Param(value = "condition")SearchParams paramsByConditionAnnotation);
	public LinkedList<FileRule> getAllFileRulesToOrder();
}
