/*
 * MyBatis mapper for the ISE_DIVPATH table, extending the generic mapper for Splitpath with
 * lookups by plan, code, id and id list, plus the overall period range. Every inline query keeps
 * only rows where frmNvl(dr,0) equals 0.
 */
package com.galnovex.frm.secma.splitpath.dao;

import com.galnovex.frm.secma.splitpath.entity.Splitpath;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.splitpath.dao.SplitpathMapper")
public interface SplitpathMapper extends GenericExMapper<Splitpath> {
	
	List<Splitpath> selectPathByPlan( @Param("dyndivscheme") String dyndivscheme,
									  @Param("period") String period,
									  @Param("bizTypes")List<String> bizTypes);

	/**
	 * Returns the matching codes, so an empty list means no live row has that code.
	 */
	@Select("select code from ISE_DIVPATH where code=#{code} and frmNvl(dr,0)=0")
	List<String>selectCode(@Param("code")String code);
	@Select("select id from ISE_DIVPATH where id=#{id} and frmNvl(dr,0)=0")
	List<String>selectId(@Param("id")String id);

	@Select("select code from ISE_DIVPATH where id=#{id} and frmNvl(dr,0)=0")
	List<String>selectCodeById(@Param("id")String id);
	List<Splitpath> selectPathByIds(@Param("ids") List<String> ids);

	/**
	 * Periods are strings, so min and max compare them as text. The quoted aliases keep the map
	 * keys as MIN_PERIOD and MAX_PERIOD.
	 */
	@Select("select min(START_PERIOD) \"MIN_PERIOD\",max(END_PERIOD) \"MAX_PERIOD\" from ISE_DIVPATH where frmNvl(dr,0)=0")
	Map<String,String> getMinMaxPeriod();

}
