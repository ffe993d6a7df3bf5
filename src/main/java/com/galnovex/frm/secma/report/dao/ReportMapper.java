/*
 * MyBatis mapper for Report entities that adds two lookups to the generic CRUD methods: a login
 * name by user id and a Report by node. The @Param names are the placeholder names the mapped
 * statements bind to.
 */
package com.galnovex.frm.secma.report.dao;

import com.galnovex.frm.secma.report.entity.Report;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.yfbank.pubserver.report.dao.ReportMapper")
public interface ReportMapper extends GenericExMapper<Report> {

    /**
     * 根据userid查询loginname
     * @param userid
     * @return
     */
    public String selectLoginName(@Param(value = "userid") String userid);

    /***
     * 根据node查询报表信息
     * @param node
     * @return
     */
   public Report selectReport(@Param(value = "node") String node);
}
