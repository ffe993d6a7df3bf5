/*
 * Declares the MyBatis mapper for income-affirm records. It inherits generic CRUD from
 * GenericExMapper and adds paged map queries, lookups by approval-flow id or parameter map, bill
 * and approval-task queries, and bulk disable updates keyed by lists of bill ids plus a ts string.
 * Three lookups get their SQL at call time from provider methods on AutoRuleToIncomeService. Every
 * other query binds its arguments by the @Param names, so the mapped statements must use those
 * exact keys; renaming one breaks the binding.
 */
package com.galnovex.frm.secma.income.incomeaffirm.dao;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.income.fileRule.entity.FileRule;
import com.galnovex.frm.secma.income.fileRule.entity.SubFileRule;
import com.galnovex.frm.secma.income.incomeaffirm.entity.Incomeaffirm;
import com.galnovex.frm.secma.seat.seatrefentity.OtherrulesFile;
import com.galnovex.frm.secma.income.incomeaffirm.service.AutoRuleToIncomeService;
import com.galnovex.frm.secma.income.transactiondetail.entity.TransactionDetail;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.galnovex.iuap.mybatis.type.PageResult;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;
import org.springframework.stereotype.Component;

/**
 * The bean is registered under the explicit fully qualified name string, not a derived default, so
 * lookup by name must use that string.
 */
@MyBatisRepository
@Component("com.galnovex.frm.secma.income.incomeaffirm.dao.IncomeaffirmMapper")
public interface IncomeaffirmMapper extends GenericExMapper<Incomeaffirm> {

	public List selectListByExcelData(List toDoDatas);
	
	/**
	 * Unlike selectAllByPage, this takes one table name and sets of statistics and group
	 * fragments. The statement sees them as page, condition, tableName, statStatements,
	 * groupStatements and whereStatements.
	 */
	PageResult<Map> selectAllByPageMap(@Param("page") PageRequest pagerequest, @Param("condition") SearchParams searchParams,
    		@Param("tableName") String tableName, @Param("statStatements") Set<String> statStatements,
    		@Param("groupStatements") Set<String> groupStatements, @Param("whereStatements") List<Map<String,Object>> whereStatement);
	
	/**
     * 重写分页方法
     * @param pageRequest 分页数据
     * @param searchParams 条件组
     * @param tbName_incomeaffirm 收入认定表名
     * @param tbName_ttd 流水表名
     * @param statistics_incomeaffirm 收入认定表分组查询字段
     * @param statistics_ttd 流水表分组查询字段
     * @param group_incomeaffirm 收入认定表group by语句所包含的字段
     * @param group_tdd 流水表group by语句所包含的字段
     * @param whereStatement 某些字段的in查询
     * @param paramMap 其他查询参数
     * @return 分页结果
     */
    PageResult<Map> selectAllByPage(
        @Param("page") PageRequest pageRequest,
        @Param("condition") SearchParams searchParams,
        @Param("tableName_incomeaffirm") String tbName_incomeaffirm,
        @Param("tableName_td") String tbName_ttd,
        @Param("allFields_incomeaffirm") Set<String> statistics_incomeaffirm,
        @Param("allFields_transactionDetail") Set<String> statistics_ttd,
        @Param("groupFields_incomeaffirm") List group_incomeaffirm,
        @Param("groupFields_transactionDetail") List group_tdd,
        @Param("whereStatements") List<Map<String, Object>> whereStatement,
        @Param("paramMap") Map<String, Object> paramMap);
    
    
    /**
     * 关联交易流水表和规则表
     * @param incomeaffirm 实体条件
     * @param td 实体条件
     * @return
     */
	List<OtherrulesFile> getOtherrulesFileList(@Param("incomeaffirm") Incomeaffirm incomeaffirm,
			@Param("transactionDetail") TransactionDetail td);
	
	/**
	 * 通过审批流程ID获取收入认定信息
	 * @param strFlowId
	 * @return
	 */
	List<Incomeaffirm> getIncomeaffirmListByFlowId(@Param("flowId") String strFlowId);
	
	/**
	 * 通过审批流程ID删除收入认定
	 * @param strFlowId
	 */
	void deleteIncomeAffirmsByFlowId(@Param("flowId") String strFlowId);
	/**
	 * 按参数集合查询收入认定
	 * @param paramsMap
	 * @return
	 */
	List<Incomeaffirm> getIncomeaffirmListByParamMap(@Param("paramMap") Map<String, Object> paramsMap);

	/**
	 * MyBatis calls AutoRuleToIncomeService.getIncomeaffirmsByTranIds to build the SQL string each
	 * time this runs. The method attribute is a plain string, so renaming the provider method
	 * breaks this query at runtime, not at compile time.
	 */
	@SelectProvider(type = AutoRuleToIncomeService.class, method = "getIncomeaffirmsByTranIds")
	List<Incomeaffirm> getIncomeaffirmsByTranIds(@Param("listData") List<Incomeaffirm> listData);
	
	/**
	 * The SQL comes from the provider method getIncomeaffirmsByTranId; the argument reaches it
	 * under the key id.
	 */
	@SelectProvider(type = AutoRuleToIncomeService.class, method = "getIncomeaffirmsByTranId")
	Incomeaffirm getIncomeaffirmsByTranId(@Param("id") String id);
	
	/**
	 * The provider gets the three arguments under the keys subFileRules, fileRule and paramMap, so
	 * it must read them by those names.
	 */
	@SelectProvider(type = AutoRuleToIncomeService.class, method = "getIncomeaffirmsBySubFileRules")
	List<Incomeaffirm> getIncomeaffirmsBySubFileRules(@Param("subFileRules") List<SubFileRule> subFileRules, @Param("fileRule") FileRule fileRule, @Param("paramMap") Map<String, Object> paramMap);
	
	Incomeaffirm getById(String id);

	/**
	 * The bill state reaches the SQL under the key suffix, not under its Java name, so the
	 * statement must refer to suffix.
	 */
	void reverseSrcRstSet(@Param("incomeaffirmIds") List<String> incomeaffirmIds, @Param("suffix") String billState);
	
	//查询收入认定单 推送推送生成单据号
    List<IseResponsBill> selectRespBillBySrcbillids(@Param("srcbillids") List<String> incomeaffirmIds);
    
    /**
     * 查询收入认定单 的基础信息生成收入认定汇总
     */
    List<Map<String, Object>> queryIncomeBillByFinanceConfirm(@Param("incomeaffirmIds") List<String> incomeaffirmIds);
    
    /**
     * 挂账单备案表通过收入认定汇总主键查询
     */
	List<Map<String, String>> queryRecordaddByIncomeBill(@Param("incomeBillId") String incomeBillId,
			@Param("bpmState") int i);
	
	/**
     * 挂账单备案补充单据通过收入认定汇总主键查询
     */
	List<Map<String, String>> queryRecordSuppleByIncomeBill(@Param("incomeBillId") String incomeBillId,
			@Param("bpmState") int i);
	
	/**
     * 通过单据主键查询运行中的审批任务
     */
	List<Map<String, String>> queryBpmRuTaskByRecordId(@Param("recordIds") List<String> incomeBillId);

	/**
	 * 收入认定汇总表作废
	 */
	void disableIncomeBill(@Param("incomeBillIds") List<String> incomeBillIds,@Param("ts") String ts);

	/**
	 * 备案单作废
	 */
	void disableRecordfileRule(@Param("incomeBillIds") List<String> incomeBillIds,@Param("ts") String ts);

	/**
	 * 备案补充作废
	 */
	void disableRecordSuppleRule(@Param("incomeBillIds") List<String> incomeBillIds,@Param("ts") String ts);

	/**
	 * 挂账单作废
	 */
	void disableRecordaddRule(@Param("incomeBillIds") List<String> incomeBillIds,@Param("ts") String ts);
	
	/**
     * 通过单据主键查询历史审批任务
     */
	List<Map<String, String>> queryBpmHiTaskByRecordId(@Param("recordId") String incomeBillId);
	
	/**
	 * 查询收入确认单推送信息
	 * @param incomeBillIds
	 * @return
	 */
	List<IseResponsBill> selectRecordPushRespBillByIncomeBillIds(@Param("incomeBillIds") List<String> incomeBillIds);

}
