package com.galnovex.frm.secma.seat.dao;

import com.galnovex.frm.secma.seat.entity.Seat;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * 席位信息 Repository 接口
 */
@MyBatisRepository
@Component("com.galnovex.frm.secma.seat.dao.SeatMapper")
public interface SeatMapper extends GenericExMapper<Seat> {

    /**
     * 导入主题数据
     */

    public List selectListByExcelData(List excelData);
    
    
    
    /**
	   * @Description ：查询条件 ：通过客户代码查询本地客户id
	   */
	   public String getIdbycustomercode(@Param("code")String customerCode);


	  //根据编码查询业务单据ID
	  public List<String> getIdByCode(String code);
}
