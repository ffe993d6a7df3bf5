/*
 * MyBatis mapper behind the divcaluate calculation. It inherits generic operations on Divcaluate
 * and adds statements for schedule records, bill and result-set state, rule items, temporary
 * result tables and trace-back recalculation. Only three methods carry inline SQL:
 * listAllDivAlgorithm, updateResultByGroupId and truncateTable; the rest are bound by method name
 * to mapped statements. Parameters marked @Param are referenced by those names in the SQL, while
 * the few methods with one unannotated Map, List or String argument rely on MyBatis default
 * naming. Several temp-table methods take no arguments, so they act on whatever the tables hold
 * when called.
 */
package com.galnovex.frm.secma.divcaluate.dao;

import com.yfbank.frm.ese.dynproject.entity.DynProject;
import com.galnovex.frm.secma.divcaluate.entity.Billset;
import com.galnovex.frm.secma.divcaluate.entity.Divcaluate;
import com.galnovex.frm.secma.divcaluate.entity.RuleItem;
import com.galnovex.frm.secma.splitpath.entity.Splitpath;
import com.galnovex.frm.secma.splitset.entity.Splitset;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.springframework.stereotype.Component;

/**
 * The explicit fully qualified bean name keeps this bean distinct from any other component with
 * the same simple name.
 */
@MyBatisRepository
@Component("com.galnovex.frm.secma.divcaluate.dao.DivcaluateMapper")
public interface DivcaluateMapper extends GenericExMapper<Divcaluate> {

	/**
	 * A single unannotated List argument is visible to MyBatis only under its default collection
	 * names, and the result list is untyped.
	 */
	List selectListByExcelData(List excelData);

	/**
	 * 回收任务表 批量插入已被认领的单据状态列表
	 * 
	 * @param paraResPonsBlills
	 */
	void initTempData4Respons(@Param("paraResPonsBlills") Map paraResPonsBlills,
			@Param("isundertake") Boolean isundertake);

	/**
	 * 调度结果临时表 批量插入已被认领单据id列表
	 * 
	 * @param underTakes
	 */
	void initTempData4ResultSets(@Param("paraResults") Map paraResults, @Param("underTakes") List<String> underTakes);

	/**
	 * All filter values arrive inside one map, referenced in the SQL as paraBills.
	 */
	List<Billset> selectAllbills(@Param("paraBills") Map<String, Object> paraBills);

	/**
	 * This and the next three methods filter on one algorithm plus a list of business types; all
	 * but listHistoryCalculateLastRecord also narrow by a single period string.
	 */
	int getDivcaluateNumber(@Param("period") String period, @Param("divAlgorithm") String divAlgorithm,
			@Param("busiTypeList") List<String> busiTypeList);

	List<Map<String, String>> listHistoryCalculateLastRecord(@Param("divAlgorithm") String divAlgorithm,
			@Param("busiTypeList") List<String> busiTypeList);

	List<String> listLastBusitype(@Param("period") String period, @Param("divAlgorithm") String divAlgorithm,
			@Param("busiTypeList") List<String> busiTypeList);

	int getnextPeriodRecordNum(@Param("period") String period, @Param("divAlgorithm") String divAlgorithm,
			@Param("busiTypeList") List<String> busiTypeList);

	/**
	 * Keys arrive as a Set, so a key repeated by the caller appears once in the statement; the
	 * values to write travel in the updates map.
	 */
	void updateResponseState(@Param("respks") Set<String> respks, @Param("updates") Map updates);

	/**
	 * Same shape as updateResponseState, but it targets result-set rows by key.
	 */
	void updateResultsetState(@Param("resultSetpks") Set<String> resultSetpks, @Param("updates") Map updates);

	List<Divcaluate> queryDivcaluateList(@Param("para") Map<String, Object> para);

	/**
	 * Takes the ids to delete plus a filter map; the id list is raw, so its element type is not
	 * checked at compile time.
	 */
	void deleteListRstList(@Param("divcalIDs") List divcalIDs, @Param("para") Map<String, Object> para);

	/**
	 * Returns string-to-string rows filtered by both an algorithm list and a business type list.
	 */
	List<Map<String, String>> listAlgorithmAndBusiType(@Param("divAlgorithmList") List<String> divAlgorithmList,
			@Param("busiTypeList") List<String> busiTypeList);

	/**
	 * Writes all the given ids in one call; deleteMidPks takes no filter, so it cannot remove only
	 * the ids from one particular call.
	 */
	void insertMidPks(@Param("ids") List<String> ids);

	void deleteMidPks();

	/**
	 * This and the next method take no arguments, so what they load depends only on the database
	 * state at call time.
	 */
	void initTempData_Respons4TraceBack();

	void initTempData_ResultSets4TraceBack();

	/**
	 * 获取全部业务类型ID
	 * 
	 * @return
	 */
	List<String> listAllBusiTypeId();

	/**
	 * 获取全部分成算法ID
	 * 
	 * @return
	 */
	@Select("select id from ese_bd_divalgorithm a  where dr = 0 and a.algorithm is not null")
	List<String> listAllDivAlgorithm();

	/**
	 * 查询指定分成算法是否存在重复的分成路径
	 * 
	 * @param algorithmId
	 * @return
	 */
	List<Splitset> queryDuplicatedSplitset(@Param("algorithm_id") String algorithmId);

	/**
	 * 删除某一算法的分成路径
	 * 
	 * @param algorithmId
	 */
	int deleteSplitSetByAlgorithm(@Param("algorithm_id") String algorithmId, @Param("period") String period,
			@Param("biztypes") List<String> biztypes);

	/**
	 * 删除某一算法在指定期间的设置
	 * 
	 * @param algorithmId
	 * @return
	 */
	int deleteTaxSetByAlgorithm(@Param("algorithm_id") String algorithmId, @Param("period") String period);

	/**
	 * 删除分成明细结果(根据算法ID+期间+业务类型)
	 * 
	 * @param algorithmId
	 * @param period
	 * @param biztypes
	 * @return
	 */
	int deleteDivideRuleItemByAlgorithm(@Param("algorithm_id") String algorithmId, @Param("period") String period,
			@Param("biztypes") List<String> biztypes);

	/**
	 * Sets one bill status on the rows selected by the condition map, which the SQL refers to as
	 * param.
	 */
	void updateBillStatusByCacCondition(@Param("billStatus") String billStatus,
			@Param("param") Map<String, Object> param);

	/**
	 * 查询合同、固定金额、直接指定收益中心类型的RuleItem
	 * 
	 * @return
	 */
	List<RuleItem> queryRuleItem4_PCT(Map<String, Object> params);

	/**
	 * 查询核算分摊-批量委托的RuleItem
	 * 
	 * @param params
	 * @return
	 */
	List<RuleItem> queryRuleItems4_BATCH_ENTRUST(Map<String, Object> params);

	/**
	 * 查询指定规则类型、规则ID在指定期间的RuleItem
	 */
	List<RuleItem> listRuleItems(@Param("rule_type") String rule_type, @Param("rule_id") String rule_id,
			@Param("periods") List<String> periods);

	/**
	 * 根据period查询ese_ber_splitpct中对应的记录
	 * 
	 * @param period
	 * @param rule_type
	 * @param pctId
	 * @return 返回合同制分成收益方案与结果集
	 */
	List<RuleItem> queryRuleItem4ByPctId(@Param("period") String period, @Param("rule_type") String rule_type,
			@Param("pctId") String pctId, @Param("calculationDate") String calculationDate);

	/**
	 * 获取分成计算记录根据指定的分成算法ID集合、业务类型、期间、计算状态
	 * 
	 * @param divAlgorithmList
	 * @param busitype
	 * @param period
	 * @param calStatus
	 * @return
	 */
	List<Divcaluate> queryDivCalByCalCondition(@Param("divAlgorithmList") List<String> divAlgorithmList,
			@Param("busitype") String busitype, @Param("period") String period, @Param("calStatus") String calStatus);

	/**
	 * 处理单一合同类的归集规则
	 * 
	 * @param rule
	 */
	void calcRuleItemCollection(@Param("param") RuleItem rule, @Param("userId") String userId,
			@Param("dateTime") String dateTime);

	/**
	 * 清除分成结果临时表
	 */
	void truncateResultSetsTemp();

	/**
	 * 更新调度表中符合指定算法+业务类型集合+期间的记录的单据状态
	 * 
	 * @param billStatus
	 * @param busiTypes
	 */
	void updateResponseBillStatus(@Param("billStatus") String billStatus,
			@Param("algorithm_id") String algorithm_id, @Param("busiTypes") List<String> busiTypes,
			@Param("period") String period);

	/**
	 * 更新临时表id
	 */
	void updateResultSetTempId(@Param("prefix") String prefix);

	/**
	 * 重新生成的R放入结果表
	 * 
	 * @param dateTime
	 */
	void insertTempResultIntoResult(@Param("dateTime") String dateTime, @Param("userId") String userId);

	/**
	 * The three trace-back methods share pctRuleId, tracePeriod, calculationDate, dateTime and
	 * userId, but not in the same order. Here calculationDate comes last, while
	 * copyResponseBillToTempResult_traceBack puts it before dateTime. Because all of these are
	 * Strings, arguments must follow each signature exactly.
	 */
	void insertNegResultIntoTemp_traceBack(@Param("pctRuleId") String pctRuleId,
			@Param("periods") List<String> periods, @Param("tracePeriod") String tracePeriod,
			@Param("dateTime") String dateTime, @Param("userId") String userId,
			@Param("calculationDate") String calculationDate);

	/**
	 * The periods list and tracePeriod are passed separately, the same pair used by
	 * insertNegResultIntoTemp_traceBack and deleteResult_traceBack.
	 */
	void copyResponseBillToTempResult_traceBack(@Param("pctRuleId") String pctRuleId,
			@Param("periods") List<String> periods, @Param("tracePeriod") String tracePeriod,
			@Param("calculationDate") String calculationDate, @Param("dateTime") String dateTime,
			@Param("userId") String userId);

	/**
	 * Unlike the other two trace-back methods, this takes no periods list and adds doubleOrg, a
	 * String passed straight to the SQL.
	 */
	void calcRuleItem_traceBack(@Param("pctRuleId") String pctRuleId, @Param("tracePeriod") String tracePeriod,
			@Param("doubleOrg") String doubleOrg, @Param("calculationDate") String calculationDate,
			@Param("dateTime") String dateTime, @Param("userId") String userId);

	/**
	 * 正反向数据都计算完，将结果插入最终结果表中
	 */
	void insertTempResultIntoResult_traceBack();

	/**
	 * groupID更新到结果调度表
	 * 
	 * @param period
	 * @param isTraceCalculate
	 * @param groupId
	 * @return
	 */
	@Update("update ise_resultset set PERIOD = #{period},IS_TRACE_CALCULATE = #{isTraceCalculate} where groupID = #{groupId}")
	int updateResultByGroupId(@Param("period") String period, @Param("isTraceCalculate") String isTraceCalculate,
			@Param("groupId") String groupId);

	/**
	 * 删除指定pctId的Result信息
	 * 
	 * @param pctRuleId
	 * @return
	 */
	int deleteResult_traceBack(@Param("pctRuleId") String pctRuleId, @Param("periods") List<String> periods,
			@Param("tracePeriod") String tracePeriod);

	/**
	 * 查询核算分摊-按指标动态收益方案分成比例数据查询
	 * 
	 * @return
	 */
	List<RuleItem> queryRuleItem4_DYNTRANSRATE(@Param("algorithm_id") String algorithm_id,
			@Param("period") String period, @Param("rule_type") String rule_type,
			@Param("biztypes") List<String> biztypes, @Param("calculationDate") String calculationDate,
			@Param("splitpath") Splitpath splitpath);

	/**
	 * 核算分摊-按指标动态分摊系数方案分成比例数据查询
	 * 
	 * @return
	 */
	List<RuleItem> queryRuleItem4_DYNFACTOR(@Param("algorithm_id") String algorithm_id,
			@Param("period") String period, @Param("rule_type") String rule_type,
			@Param("biztypes") List<String> biztypes, @Param("calculationDate") String calculationDate,
			@Param("splitpath") Splitpath splitpath, @Param("dyn_project_id") String dyn_project_id,
			@Param("freeDim") String freeDim);

	/**
	 * 将调度表中含有rstIds的单据复制到rst临时表中
	 */
	void copyResponseBillToTempResult(@Param("dateTime") String dateTime);

	/**
	 * doubleCostCenter is passed as a String rather than a boolean, so its accepted values are
	 * whatever the SQL compares it with.
	 */
	void insertRstTemp_BillRst(@Param("doubleCostCenter") String doubleCostCenter, @Param("dateTime") String dateTime);

	/**
	 * deep is an int level, with the same name and type as the value RuleItemMapper.getCountByDeep
	 * counts by in ISE_RULE_ITEM.
	 */
	void insertRstTemp_Continue(@Param("doubleCostCenter") String doubleCostCenter, @Param("deep") int deep,
			@Param("dateTime") String dateTime);

	/**
	 * 按指标动态系数方案查动态规则
	 * 
	 * @param dyndivscheme
	 * @return
	 */
	List<DynProject> getDynProject(@Param("dyndivscheme") String dyndivscheme, @Param("period") String period,
			@Param("biztypes") List<String> biztypes, @Param("splitpath") Splitpath splitpath);

	/**
	 * 按业务类型+hashCode+生成时间+序号去重RstTemp，保存最新的
	 * 
	 * @param algorithm_id
	 */
	void distinctResultTemp(@Param("algorithm_id") String algorithm_id);

	/**
	 * 汇总调度数据
	 */
	List<Map<String, Object>> countNumByAlgorithm();

	/**
	 * 查询核算分摊-计提费用方案
	 * 
	 * @param params
	 * @return
	 */
	List<RuleItem> queryRuleItems4_PROVISION(Map<String, Object> params);

	/**
	 * 清空指定表
	 */
	@Update("truncate table ${tableName}")
	void truncateTable(String tableName);

}
