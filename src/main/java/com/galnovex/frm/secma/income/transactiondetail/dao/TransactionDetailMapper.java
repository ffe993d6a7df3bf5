/*
 * Declares the MyBatis mapper for transaction-detail rows. Generic CRUD comes from
 * GenericExMapper, and three extra queries take an Excel row list, a parameter map bound as
 * "param", or a date string bound as "date".
 */
package com.galnovex.frm.secma.income.transactiondetail.dao;

import com.galnovex.frm.secma.income.transactiondetail.entity.TransactionDetail;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Component("com.galnovex.frm.secma.income.transactiondetail.dao.TransactionDetailMapper")
@MyBatisRepository
public interface TransactionDetailMapper extends GenericExMapper<TransactionDetail> {

    List selectListByExcelData(List exceldata);

    List<String> searchListByMap(@Param(value = "param") Map<String, Object> params);

    List<String> queryTransactnoCountByDate(@Param(value = "date") String date);
}
