/*
 * MyBatis access to ise_dynsetscheme rows: generic CRUD comes from GenericExMapper, with added
 * methods for a lookup by imported spreadsheet rows and for the period range of one split scheme.
 */
package com.galnovex.frm.secma.dynsetscheme.dao;

import com.galnovex.frm.secma.dynsetscheme.entity.Dynsetscheme;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Component;

/**
 * 动因分成方案-具体设置Dao层
 */

@MyBatisRepository
@Component(value= "com.galnovex.frm.secma.dynsetscheme.dao.DynsetschemeMapper")
public interface DynsetschemeMapper extends GenericExMapper<Dynsetscheme> {
	
	public List selectListByExcelData(List excelDataList);
	
	/**
	 * Only rows not logically deleted count (dr null or 0 via frmNvl); the quoted aliases keep the
	 * map keys as upper-case MIN_PERIOD and MAX_PERIOD, and with no matching rows both values are
	 * null.
	 */
	@Select("select min(START_PERIOD) \"MIN_PERIOD\",max(END_PERIOD) \"MAX_PERIOD\" from ISE_DYNSETSCHEME where frmNvl(dr,0)=0 and dyndivscheme=#{schemeId}")
    public Map<String,String> getMinMaxPeriod(@Param(value = "schemeId") String schemeId);
}
