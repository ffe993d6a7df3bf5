/*
 * MyBatis mapper for IseResponsBill responsibility bills that extends generic CRUD with bill
 * queries, bulk status updates, counts of division results and deletes. Each @Param name is the
 * name its mapped statement uses to reference that argument. selectBillno is the only method in
 * this interface that carries inline SQL.
 */
package com.galnovex.frm.secma.responsbill.dao;

import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.responsbill.dao.IseResponsBillMapper")
public interface IseResponsBillMapper extends GenericExMapper<IseResponsBill> {
    List selectListByExcelData(List excelData);
    /**
     * 查询责任单信息
     * @param queryParam
     * @return
     */
    public List<IseResponsBill> selectBill(Map<String, Object> queryParam);
    /**
     * 根据业务类型查询因子
     * @param busiTypeId
     * @return
     */
    public List<String> queryFactorByBusiType(@Param(value = "busiTypeId") String busiTypeId);
    /**
     * 根据条件查询IseResponsBill
     * @param dataMap
     * @return
     */
    public List<IseResponsBill> selectResponsbill(@Param(value = "param") Map<String, Object> dataMap);
    /**
     * 根据业务类型获取数据池维度应用标签
     * @param busitypeId
     * @return
     */
    public List<Map<String, String>> getDividedimByBusitype(@Param(value = "busitypeId") String busitypeId);
    /**
     * 根据业务类型获取数据池扩展应用标签
     * @param busitypeId
     * @return
     */
    public List<Map<String, Object>> getExtFieldByBusitype(@Param(value = "busitypeId") String busitypeId);
    /**
     * 根据责任单id列表批量更新责任单状态
     * @param billStatus
     * @param ids
     */
    public void batchUpdateBillStatusByIdList(@Param(value = "billStatus") String billStatus, @Param(value = "ids") Collection<String> ids);
    /**
     * 删除分配结果
     * @param billId
     */
    public void deleteRecordIseBill(@Param(value = "billId") String billId);
    /**
     * 直接统计责任单的分配结果数
     * @param billId
     * @return
     */
    public int countDivRstByRspBill(@Param(value = "billId") String billId);
    /**
     * 根据srcId批量查询责任单
     * @param srcIds
     * @param billStatus
     * @return
     */
    public List<IseResponsBill> getBillBySrcBillIds(@Param(value = "srcIds") List<String> srcIds, @Param(value = "billStatus") String billStatus);
    /**
     * The set of ids is exposed to the statement as "ids".
     */
    public List<IseResponsBill> getBillByIds(@Param(value = "ids") Set<String> ids);
    public int countAllBill();
    /**
     * ${tablename} and ${fieldname} are pasted into the SQL text, while #{billno} is bound as a
     * JDBC parameter. The result is a single IseResponsBill, so if more than one row matches,
     * MyBatis throws TooManyResultsException.
     */
    @Select("select * from ${tablename} where dr=0 and ${fieldname}=#{billno}")
    public IseResponsBill selectBillno(@Param(value = "tablename") String tablename, @Param(value = "fieldname") String fieldname, @Param(value = "billno") String billno);
    /**
     * 获取待调整和已分成数量
     * @param period
     * @param billStatus
     * @return
     */
    public int queryListCount(@Param(value = "period") String period, @Param(value = "billStatus") String billStatus);
    /**
     * 批量删除未分配结果的责任单
     * @param srcIds
     */
    public int deleteBatchBySrcIds(@Param(value = "srcIds") Set<String> srcIds);
}
