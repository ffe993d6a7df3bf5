package com.galnovex.frm.secma.income.financeconfirm.dao;

import com.galnovex.frm.secma.income.financeconfirm.entity.Financeconfirm;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.income.financeconfirm.dao.FinanceconfirmMapper")
public interface FinanceconfirmMapper extends GenericExMapper<Financeconfirm> {
	/**
	 * 根据导入数据查询
	 * @param data
	 * @return
	 */
	List selectListByExcelData(List data);

	/**
	 * Takes no arguments, so whatever filtering applies lives entirely in the mapped SQL
	 * statement.
	 */
	List<String> getFlowdetailId();
	
	/**
	 * 根据 financeconfirmId 查询对应收入单个数
	 * @param financeconfirmId
	 * @return int
	 */
	int getIncomeBillCountByFinconfId(@Param("financeconfirmId") String financeconfirmId);
	
	/**
	 * 根据 financeconfirmId 查询对应的报账单个数
	 * @param financeconfirmId
	 * @return int
	 */
	int getResponsBillCountByFinconfId(@Param("financeconfirmId") String financeconfirmId);
	
	/**
	 * 根据 financeconfirmId 查询对应扩展结果集个数
	 * @param financeconfirmId
	 * @return int
	 */
	int getResultsetExtCountByFinconfId(@Param("financeconfirmId") String financeconfirmId);
	
	/**
	 * 将收入失效
	 * @param incomeBillIds
	 * @param ts
	 * @return void
	 */
	void disableIncomeBill(@Param("incomeBillIds") List<String> incomeBillIds, @Param("ts") String ts);

	/**
	 * 将入账单记录IT 变更记录表生效标记置为失效
	 * @param incomeBillIds
	 * @param ts
	 * @return void
	 */
	void disableRecordaddRule(@Param("incomeBillIds") List<String> incomeBillIds, @Param("ts") String ts);

	/**
	 * 将入账单记录IT 附件表生效标记置为失效
	 * @param incomeBillIds
	 * @param ts
	 * @return void
	 */
	void disableRecordfileRule(@Param("incomeBillIds") List<String> incomeBillIds, @Param("ts") String ts);

	/**
	 * 将入账单记录IT 补填单生效标记置为失效
	 * @param incomeBillIds
	 * @param ts
	 * @return void
	 */
	void disableRecordSuppleRule(@Param("incomeBillIds") List<String> incomeBillIds, @Param("ts") String ts);

	/**
	 * 将财务确认流水对应的会计事件记录状态设置为已冲销
	 * @param financeconfirmIds
	 * @param suffix
	 */
	void reverseSrcRstSet(@Param("financeconfirmIds")List<String> financeconfirmIds,@Param("suffix") String suffix);

	/**
	 * 根据来源单据ID查询报账单数据
	 *
	 * @param srcbillids
	 * @return
	 */
	List<IseResponsBill> selectRespBillBySrcbillids(@Param("srcbillids") List<String> srcbillids);

	/**
	 * 查询入账单登记下推的报账单数据
	 *
	 * @param incomeBillIds
	 * @return
	 */
	List<IseResponsBill> selectRecordPushRespBillByIncomeBillIds(@Param("incomeBillIds") List<String> incomeBillIds);

	/**
	 * 获取IT变更记录审批流中所在环节
	 * @param recordIds
	 * @return
	 */
    List<Map<String, String>> queryBpmRuTaskByRecordId(@Param("recordIds") List<String> recordIds);
    
    /**
     * 查询财务流水对应的入账单
     * @param financeConfirmIds
     * @return java.util.List<java.util.Map<java.lang.String, java.lang.Object>>
     */
    List<Map<String, Object>> queryIncomeBillByFinanceConfirm(@Param("financeConfirmIds") List<String> financeConfirmIds);

    /**
     * 查询入账单登记单对应的入账单ID
     *
     * @param financeConfirmIds
     * @return
     */
    List<String> queryIncomeBillIdsByFinanceConfirm(@Param("financeConfirmIds") List<String> financeConfirmIds);

    /**
     * 根据入账单ID，查询变更记录表数据
     *
     * @param incomeBillId
     * @param bpmState
     * @return
     */
    List<Map<String, String>> queryRecordaddByIncomeBill(@Param("incomeBillId") String incomeBillId,
                                                         @Param("bpmState") int bpmState);

    /**
     * 根据入账单ID，查询补填单数据
     *
     * @param incomeBillId
     * @param bpmState
     * @return
     */
    List<Map<String, String>> queryRecordSuppleByIncomeBill(@Param("incomeBillId") String incomeBillId,
                                                            @Param("bpmState") int bpmState);

    /**
     * 获取IT变更记录审批流中的审批人
     *
     * @param recordId
     * @return
     */
    List<Map<String, String>> queryBpmHiTaskByRecordId(@Param("recordId") String recordId);

    /**
     * 根据入账单查询变更记录表数据
     * @param incomeBillIds
     * @param bpmState
     * @return
     */
    List<Map<String, String>> queryRecordaddByIncomeBills(@Param("incomeBillIds") List<String> incomeBillIds,
                                                          @Param("bpmState") int bpmState);

    /**
     * 根据入账单查询补填单数据
     * @param incomeBillIds
     * @param bpmState
     * @return
     */
    List<Map<String, String>> queryRecordSuppleByIncomeBills(@Param("incomeBillIds") List<String> incomeBillIds,
                                                             @Param("bpmState") int bpmState);

    /**
     * 新增变更记录表数据
     * @param recordaddIds
     * @param suffix
     */
    void copyRecordadd(@Param("recordaddIds") List<String> recordaddIds,
                       @Param("suffix") String suffix);

    /**
     * Updates a single change record addressed by id, unlike the list-based copy and update
     * methods around it. All four values are passed as strings, so their format is whatever the
     * mapped statement expects.
     */
    void updateReverseRecordadd(@Param("id") String id,
								@Param("eventNo") String eventNo,
								@Param("recordDate") String recordDate,
								@Param("eventContent") String eventContent);
    /**
     * 新增变更记录明细表数据
     * @param recordaddIds
     * @param suffix
	 * @param memoPrefix
	 * @param memoSuffix
	 */
    void copyRecordaddSub(@Param("recordaddIds") List<String> recordaddIds,
						   @Param("suffix") String suffix,
						   @Param("memoPrefix") String memoPrefix,
						   @Param("memoSuffix") String memoSuffix);

    /**
     * 新增变更记录附件记录表数据
     * @param recordaddIds
     */
    void copyRecordfile(@Param("recordaddIds") List<String> recordaddIds);

    /**
     * 新增变更记录附件明细表数据
     * @param recordaddIds
     */
    void copyRecordfileSub(@Param("recordaddIds") List<String> recordaddIds);

    /**
     * 更新变更记录表
     * @param recordaddIds
     */
    void updateRecordadd(@Param("recordaddIds") List<String> recordaddIds);

    /**
     * 新增补填单
     * @param recordSuppleIds
     * @param suffix
     */
    void copyRecordSupple(@Param("recordSuppleIds") List<String> recordSuppleIds,
                          @Param("suffix") String suffix);

	/**
	 * Counterpart of updateReverseRecordadd for supplementary forms. It takes recordSuppleNo where
	 * the change-record version takes eventNo, and is likewise keyed by a single id.
	 */
	void updateReverseRecordSupple(@Param("id") String id,
								   @Param("recordSuppleNo") String recordSuppleNo,
								   @Param("recordDate") String recordDate,
								   @Param("eventContent") String eventContent);

    /**
	 * 新增补填单明细表数据
	 *
	 * @param recordSuppleIds
	 * @param suffix
	 * @param memoPrefix
	 * @param memoSuffix
	 */
	void copyRecordSuppleSub(@Param("recordSuppleIds") List<String> recordSuppleIds,
							 @Param("suffix") String suffix,
							 @Param("memoPrefix") String memoPrefix,
							 @Param("memoSuffix") String memoSuffix);

    /**
     * 更新补填单
     *
     * @param recordSuppleIds
     */
    void updateRecordSupple(@Param("recordSuppleIds") List<String> recordSuppleIds);

    /**
     * 获取导入规则
     * @return
     */
    List<Map<String, String>> getCheckLogicConf();
}
