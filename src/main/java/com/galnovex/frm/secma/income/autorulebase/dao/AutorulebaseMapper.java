/*
 * MyBatis mapper for Autorulebase rows, registered as a Spring bean under its full class name. It
 * inherits the generic mapper operations and adds two queries of its own.
 */
package com.galnovex.frm.secma.income.autorulebase.dao;

import com.galnovex.frm.secma.income.autorulebase.entity.Autorulebase;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.income.autorulebase.dao.AutorulebaseMapper")
public interface AutorulebaseMapper extends GenericExMapper<Autorulebase> {
    List selectListByExcelData(List excelDataList);

    /**
     * The map reaches the SQL under the name paramMap, and the matching rules come back in a
     * LinkedList.
     */
    LinkedList<Autorulebase> getAutorulebaseListToOrder(@Param(value="paramMap") Map<String,Object> paramMap);

}
