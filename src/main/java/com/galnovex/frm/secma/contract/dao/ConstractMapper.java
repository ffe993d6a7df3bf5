/*
 * MyBatis mapper for Constract rows, registered under its fully qualified class name, which
 * Constract_capitalService passes to SpringUtil.getBean to reach getPid. Besides the inherited
 * GenericExMapper operations, each method runs the mapped statement of the same name.
 */
package com.galnovex.frm.secma.contract.dao;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.contract.entity.Constract;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.galnovex.iuap.mybatis.type.PageResult;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.contract.dao.ConstractMapper")
public interface ConstractMapper extends GenericExMapper<Constract>{

    PageResult<Constract> selectAllBySonCode(@Param(value="page") PageRequest page, @Param(value="condition") SearchParams searchParams);
    List selectListByExcelData(List dataList);

    int getUnicheck(@Param("code") String code, @Param("id") String id);

    int CheckCode(String code);

    String getPid(String pid);

    Set<String> queryAllCode();

    List<Map> queryDictData(String m);
}
