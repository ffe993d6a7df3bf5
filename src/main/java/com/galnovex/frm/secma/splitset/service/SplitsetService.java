/*
 * Stores and queries split result records: single and batch saves with business-log annotations,
 * bulk updates of the confirmation flag, grouped summaries and an Excel export of those summaries.
 * For export, exportSplitSummary calls processParam, which turns the search conditions into a
 * query map, adds a cost-center authorization SQL fragment, and calls sumDetails. sumDetails runs
 * the grouped mapper query, upper-cases every row key and adds display names for the summed
 * reference columns. The only shared state is the injected collaborators; setSplitsetMapper keeps
 * the mapper here and also registers it with the generic base service for its single-row and batch
 * operations.
 */
package com.galnovex.frm.secma.splitset.service;

import cn.hutool.core.lang.Tuple;
import cn.hutool.core.util.StrUtil;

import com.yfbank.pubserver.wftask.entity.Wftask;
import com.yfbank.pubserver.wftask.entity.Wftaskstage;
import com.yfbank.pubserver.wftask.service.WftaskService;
import com.yfbank.pubserver.wftask.service.WftaskstageService;
import com.yfbank.service.FrmGenericIntegrateService;
import com.yfbank.utils.FrmMapUtil;
import com.yfbank.utils.MybatisBatchUtils;
import com.yfbank.utils.business.service.BusinessService;
import com.yfbank.utils.excel.DataService;
import com.yfbank.utils.excel.FrmExcelUtil;
import com.yfbank.utils.secmacc.QueryWithAuthService;
import com.galnovex.frm.secma.splitset.dao.SplitsetMapper;
import com.galnovex.frm.secma.splitset.entity.Splitset;
import com.galnovex.frm.secma.splitset.entity.SplitsetEnum;
import com.galnovex.frm.secma.splitset.entity.SplitsetExportEnum;
import com.galnovex.frm.secma.splitset.entity.SplitsetSumEnum;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.persistence.vo.pub.BusinessException;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 *  分成结果
 */
@Service("com.galnovex.frm.secma.splitset.service.SplitsetService")
public class SplitsetService extends FrmGenericIntegrateService<Splitset>{
    /**
     * Page size for updateIsComfirmed: ids are sent to the mapper in groups of at most this many.
     */
    private static final int BATCH_UPDATE_SIZE = 500;
	private SplitsetMapper splitsetMapper;
	
	@Autowired
	private QueryWithAuthService  queryWithAuthService;
	
	@Autowired
	private WftaskstageService wftaskstageService;
	
	@Autowired
	private WftaskService wftaskService;
	
	@Autowired
	private BusinessService businessService;

	@Autowired
    private SqlSessionTemplate sqlSessionTemplete;
	
	
	/**
	 * Besides keeping the mapper for the custom queries below, this hands it to the base class as
	 * both its generic mapper and its batch mapper type, so inherited operations use the same
	 * mapper.
	 */
	@Autowired
	public void setSplitsetMapper(SplitsetMapper splitsetMapper) {
		this.splitsetMapper = splitsetMapper;
		super.setGenericMapper(splitsetMapper);
		super.setGenericBatchMapper(SplitsetMapper.class);
	} 
	
    /**
     * Delegates to the base class unchanged; the override only adds the LogConfig business-log
     * entry for the operation.
     */
    @Override
    @LogConfig(busiCode = "splitset_insertSelective", busiName = "分成结果", operation = "分成结果保存", templateId = "splitset_insertSelective")
    public Splitset insertSelective(Splitset entity) {
        return super.insertSelective(entity);
    }

    @Override
    @LogConfig(busiCode = "splitset_updateSelective", busiName = "分成结果", operation = "分成结果修改", templateId = "splitset_updateSelective")
    public Splitset updateSelective(Splitset entity) {
        return super.updateSelective(entity);
    }

    @Override
    @LogConfig(busiCode = "splitset_saveMultiple", busiName = "分成结果", operation = "分成结果批量保存", templateId = "splitset_saveMultiple")
    public void saveBatch(List<Splitset> listData) {
    	// Entries without an id are prepared for insert and collected. Anything else, including an
    	// entry that already has an id, goes through save one at a time inside the loop.
    	List<Splitset>insertList=new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            if(listData.get(i)!=null&&listData.get(i).getId()==null) {
            	insertList.add(this.getPrepared4Insert(listData.get(i)));
            }else {
            	this.save(listData.get(i));
            }
        }
		// Fewer than 1000 new rows are inserted in multi-row chunks of 20. For example, 45 rows
		// give the ranges [0,20), [20,40) and [40,45), because the end is capped at the list size.
		// Larger lists go to the MyBatis batch utility, which calls insert once per item.
		if (insertList.size() < 1000) {
			int to = 0;
			for (int from = 0; from < insertList.size();) {
				to = from + 20;
				if (to >= insertList.size())
					to = insertList.size();
				List<Splitset>subList = insertList.subList(from, to);
				splitsetMapper.insertBatch(subList);
				from += 20;
			}
		}else {
			MybatisBatchUtils.batchInsertListMultiple(insertList,SplitsetMapper.class, (item, mapper) -> {
	            mapper.insert(item);
	        });	
		}
    }
    @Override
    @LogConfig(busiCode = "splitset_deleteBatch", busiName = "分成结果", operation = "分成结果删除", templateId = "splitset_deleteBatch")
    public int deleteBatch(List<Splitset> list) {
        return super.deleteBatch(list);
    }

	/**
	 * Applies the confirmation flag of the first entry to every record whose recordlistid is
	 * non-empty, so the list must not be empty. No update runs if no entry has a recordlistid.
	 */
	public void getAllData(List<Splitset> listData) {
		String comfirmed = listData.get(0).getIsConfirmed();
		List<String> recordnos = new ArrayList<>();
		for (Splitset result : listData) {
			String recordlistid = result.getRecordlistid();
			if (StrUtil.isNotEmpty(recordlistid)) {
				recordnos.add(recordlistid);
			}
		}
		if (recordnos.size() > 0) {
			splitsetMapper.updateComfirmedByRecordNo(recordnos, comfirmed);
		}
	}

	public List<String> queryBillidListByCalculateFactor(Map<String, Object> param) {
		return splitsetMapper.queryBillidListByCalculateFactor(param);
	}

	/**
	 * 根据事件号或补录单号查询记录的类型与ID
	 */
	public Map<String,String> selectRecordno(String recordno) {
		String recordKind="";
		String id="";
		Map<String,String>recordMap=new HashMap<>();
		Integer count = splitsetMapper.selectRecordno("ese_case_recordadd","eventno",recordno);
		Integer count01 = splitsetMapper.selectRecordno("ese_case_recordsupple","recordsuppleno",recordno);
		if(count>0) {
			recordKind="recordadd";
			id = splitsetMapper.selectId("ese_case_recordadd","eventno",recordno);
		}
		if(count01>0) {
			recordKind="recordsupple";
			id = splitsetMapper.selectId("ese_case_recordsupple","recordsuppleno",recordno);
		}
		recordMap.put("recordType", recordKind);
		recordMap.put("recordId", id);
		return recordMap;
	}
	/**
	 * 根据分成用途与来源业务数据最大会计期间/事件号查询来源业务数据会计期间
	 */
	public String selectSrcbill(String srcbill,String caltype) {
		String res = "";
		// The adjustment calculation type reads the period through its own query; every other
		// type, null included, uses the default query.
		if(SplitsetEnum.CALCULATIONTYPE_RULE_TYPE_ADJUST.getCode().equals(caltype)) {
			res=splitsetMapper.selectSrcbillAdjust(srcbill);
		}else {
			res = splitsetMapper.selectSrcbill(srcbill);
		}
		return res;
	}

	@Override
	protected ServiceFeature[] getFeats() {
		return new ServiceFeature[] { ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL };
	}

    @Transactional
    public int updateIsComfirmed(List<Splitset> splitsets) {

        // One flag value, read from the first entry, is applied to the whole list. Because the
        // method is transactional, all page updates commit or roll back together.
        String isComfirmed = splitsets.get(0).getIsConfirmed();
        int resNum = 0;
        int dataSize = splitsets.size();
        // With dataSize 1201 the outer loop runs for i = 0, 1 and 2, covering [0,500), [500,1000)
        // and [1000,1201). When dataSize is an exact multiple of 500, the last pass finds no index
        // in range and is skipped by the ids check.
        for (int i = 0; i <= dataSize / 500; i++) {
            // handle page
            List<String> ids = new ArrayList<>();
            int baseNum = BATCH_UPDATE_SIZE * i;
            for (int j = 0; j < BATCH_UPDATE_SIZE; j++) {
                int index = baseNum + j;
                if (index >= dataSize) {
                    break;
                }
                String id = splitsets.get(baseNum + j).getId();
                if (StrUtil.isNotEmpty(id)) {
                    ids.add(id);
                }

            }
            // Entries with empty ids are dropped, so a page can be empty. The return value is the
            // sum of the row counts reported by the mapper for each page.
            if (ids.size() > 0) {
                resNum += splitsetMapper.updateIsComfirmed(isComfirmed, ids);
            }
        }
        return resNum;
    }

    public List<Map> sumDetails(String sumItems, Map<String, Object> queryMap, ArrayList<LinkedHashMap> sortMap) throws Exception {
        List<Map> groupMapList = new ArrayList<>();
        // With a task stage id, the rows are restricted to the ids listed in the attached file of
        // the stage's parent task. The file is read as UTF-8 text and split on commas. If the task
        // has no file path, an empty id list is passed to the mapper. Without a task stage id, the
        // query map drives the query instead.
        if (queryMap.containsKey("taskStageId")) {
            Wftaskstage wftaskstage = (Wftaskstage) wftaskstageService.findById(queryMap.get("taskStageId").toString());
            Wftask wftask = (Wftask)wftaskService.findById(wftaskstage.getPid());
            String filepath = wftask.getAttachFilepath();
            List<String> rstIdList = new ArrayList<>();
            if (!StringUtils.isEmpty(filepath)) {
                try {
                    byte[] data = Files.readAllBytes(Paths.get(filepath));
                    String rstIds = new String(data, "utf-8");
                    rstIdList = Arrays.asList(rstIds.split(","));
                } catch (Exception e) {
                    throw new BusinessException("文件解析异常", e);
                }
            }
            groupMapList = splitsetMapper.sumDetailsByIds(sumItems, rstIdList, sortMap);

        } else {
            groupMapList = splitsetMapper.sumDetails(sumItems, queryMap,sortMap);
        }
        // Keys are upper-cased before names are resolved. convertRefData compares these keys with
        // the entries of sumItems, so only sum items written in upper case get a name column.
        groupMapList = toUpperKeysMap(groupMapList);
        convertRefData(sumItems, groupMapList);
        return groupMapList;
    }

    public List<Map> sumDetailsTF(String sumItems, String taskId, List<String> rstIdList, Map<String, Object> searchParam) throws Exception {
        Object sortMap = searchParam.get("sortMap");
        String orderSql = "";
        if (sortMap != null) {
            // The sort list from the request is turned into an ORDER BY body that only allows
            // identifier-like column names and asc or desc.
            orderSql = buildOrderSql((List) sortMap);
        }
        List<Map> groupMapList = splitsetMapper.sumDetailsTF(sumItems, taskId, rstIdList,orderSql);
        groupMapList = toUpperKeysMap(groupMapList);
        convertRefData(sumItems, groupMapList);
        return groupMapList;
    }

    public List<Map> toUpperKeysMap(List<Map> collections) {
        List<Map> res = new ArrayList<>();
        for (Map item : collections) {
            res.add(FrmMapUtil.upperKeys(item));
        }
        return res;
    }

    /**
     * Each key of each map must look like a column name (letters, digits, underscore and dot, not
     * starting with a digit), and its trimmed value must be asc or desc in any case; otherwise an
     * exception is thrown. For example, [{period: desc}, {costcenter: ASC}] builds "period desc
     * ,costcenter ASC " once the trailing comma is removed.
     */
    private String buildOrderSql(List<Map> sortMap) {
        if (sortMap.size() == 0) {
            return "";
        }
        StringBuilder orderSql = new StringBuilder();
        for (Map sortItem : sortMap) {
            Set key = sortItem.keySet();
            for (Object o : key) {
                String keyStr = o.toString();
                String value = sortItem.get(o).toString();
                if (!keyStr.matches("[A-Za-z_][A-Za-z0-9_.]*") || !value.trim().matches("(?i)asc|desc")) {
                    throw new IllegalArgumentException("排序参数不合法");
                }
                orderSql.append(keyStr).append(" ").append(value.trim()).append(" ,");
            }
        }
        orderSql.deleteCharAt(orderSql.length() - 1);
        return orderSql.toString();
    }

    /**
     * Returns the ids of rows where the cost center, the transfer-in or the transfer-out value is
     * in the current user's authorized cost center set. Missing keys count as empty strings, and
     * the keys checked are the camel-case names, not the upper-cased summary keys.
     */
    public Set<String> authData(List<Map> content) {
        Set<String> ccId = queryWithAuthService.getAuthData("costcenterRef", InvocationInfoProxy.getUserid());
        Set<String> ids = new HashSet<>();
        for (Map item : content) {
            String id = item.getOrDefault("id", "").toString();
            String costcenter = item.getOrDefault("costcenter", "").toString();
            String transferOut = item.getOrDefault("transferOut", "").toString();
            String transferIn = item.getOrDefault("transferIn", "").toString();
            if (ccId.contains(costcenter) || ccId.contains(transferIn) || ccId.contains(transferOut)) {
                ids.add(id);
            }
        }
        return ids;
    }

    private void convertRefData(String sumItems, List<Map> groupMapList) throws Exception {
        // All reference data for each sum item is loaded once up front. The item code is mapped
        // through SplitsetSumEnum, and the loaded data is reused for every row.
        Map<String, List<Map<String, Object>>> refMaps = new HashMap<>();
        List<String> sumItemList = Arrays.asList(sumItems.split(","));
        for (String sumItem : sumItemList) {
            refMaps.put(sumItem, businessService.getAllRefData(SplitsetSumEnum.getValueByCode(sumItem)));
        }
        for (Map<String, String> map : groupMapList) {
            Map<String, String> refNameMap = new HashMap<>();
            for (String key : map.keySet()) {
                if (sumItemList.contains(key)) {
                    List<Map<String, Object>> listRt = refMaps.get(key);
                    if (listRt != null && listRt.size() > 0) {
                        for (Map<String, Object> listRtmap : listRt) {
                            // A reference entry matches when its id or refpk equals the row value.
                            // Only the first match is used, and it adds a column named after the
                            // key with NAME appended.
                            if ((listRtmap.containsKey("id") && listRtmap.get("id").toString().equals(map.get(key)))
                                    || (listRtmap.containsKey("refpk") && listRtmap.get("refpk").toString().equals(map.get(key)))) {
                                // The three cost-center columns take the ccname field, SEAT takes
                                // code, and every other column takes name.
                                if (key.equals("COSTCENTER") || key.equals("TRANSFER_IN") || key.equals("TRANSFER_OUT")) {
                                    refNameMap.put(key + "NAME", listRtmap.get("ccname").toString());
                                } else if (key.equals("SEAT")) {
                                    refNameMap.put(key + "NAME", listRtmap.get("code").toString());
                                } else {
                                    refNameMap.put(key + "NAME", listRtmap.get("name").toString());
                                }
                                break;
                            }
                        }
                    }
                }
            }
            // Names are collected separately and merged after the key loop, so the row is not
            // changed while its key set is being iterated.
            map.putAll(refNameMap);
        }
    }

    public void updateDrById(String id) {
        splitsetMapper.updateDrById(id);
    }

    /**
     * 清除轻量级数据表中的数据
     */
    public void clearTempTable(){
        splitsetMapper.clearTempTable();
    }

    /**
     * 插入轻量级数据表数据
     */
    public void insertTempTable(List<String> ids){
        splitsetMapper.insertTempTable(ids);
    }

    /**
     * 解析简单查询的查询条件信息
     */
    public Tuple processParam(Map<String, Object> searchMap) throws Exception {
        // The conditions are walked from last to first, so when a key appears more than once, the
        // earliest entry is written last and wins.
        ArrayList<LinkedHashMap> whereParams = (ArrayList) searchMap.get("whereParams");
        Map<String, Object> queryMap = new HashMap<>();
        String sumItems = "";
        if (whereParams.size() > 0) {
            for (int i = whereParams.size() - 1; i >= 0; i--) {
                LinkedHashMap whereHashMap = whereParams.get(i);
                Object key = whereHashMap.get("key");
                if (key != null) {
                    Object condition;
                    if ("sumItems".equals(key)) {
                        sumItems = whereHashMap.get("value").toString();
                    } else if ("period".equals(key)) {
                        condition = whereHashMap.get("condition");
                        if(condition!=null){
                            // A period condition of GTEQ produces the key periodGT, any other
                            // non-null condition produces periodLT, and no condition keeps the
                            // plain key period.
                            condition = "GTEQ".equals(whereHashMap.get("condition")) ? "GT" : "LT";
                        }
                        queryMap.put(key.toString() + (condition == null ? "" : condition), whereHashMap.get("value").toString());
                    } else {
                        queryMap.put(key.toString(), whereHashMap.get("value"));
                    }
                }
            }
            // Summary items are required only when there is at least one condition. With an empty
            // condition list, sumItems stays empty.
            if (StringUtils.isEmpty(sumItems)) {
                throw new BusinessException("汇总项不能为空");
            }
        }
        //成本中心在查询条件中时也加权限
        buildAuthCondition(queryMap);

        // The authorization fragment is stored under the key other in the query map, which
        // replaces any condition sent with that key. Summaries built here are never sorted.
        List<Map> maps = sumDetails(sumItems, queryMap, null);

        // This is a substring check on the comma-separated item list, against the enum constant's
        // name FACTOR.
        if (sumItems.contains(SplitsetExportEnum.FACTOR.name())) {
            updateFactorName(maps);
        }

        String[] sumItem = sumItems.split(",");

        // Position 0 holds the item codes and position 1 holds the summary rows;
        // exportSplitSummary reads them back by these positions.
        return new Tuple(sumItem,maps);
    }

    /**
     * Builds a map from factor id to display name, using longName when it is present and non-empty
     * and name otherwise. Each row with a FACTOR value gets a FACTORNAME entry, which is null when
     * the id is not in that map.
     */
    public void updateFactorName(List<Map> maps){
        DataService dataService = DataService.getInstance();
        Class<AbsDrModel> clazz = null;
        try {
            clazz = (Class<AbsDrModel>) Class.forName("com.yfbank.frm.ese.factorasoa.entity.Factorasoa");
        } catch (ClassNotFoundException e) {
        }
        List<Map> factorasoas = dataService.queryAll(clazz, null, new SearchParams());
        Map<String, String> factorMap = new HashMap<>();
        factorasoas.stream().forEach(map->factorMap.put(map.get("id").toString(),null != map.get("longName") && !"".equals(map.get("longName").toString())? map.get("longName").toString():map.get("name").toString()));
        maps.stream().forEach(map->{
            if(map.containsKey("FACTOR")){
                String factorId = map.get("FACTOR").toString();
                map.put("FACTORNAME",factorMap.get(factorId));
            }
        });
    }

    public void exportSplitSummary(Map<String, Object> searchMap, HttpServletResponse response) throws Exception {

        Tuple tuple1 = processParam(searchMap);
        // getTitle turns the item codes into two parallel lists: field keys used to read each row,
        // and the Chinese header captions.
        List<Map> dataList = (List)tuple1.get(1);
        Tuple tuple = SplitsetExportEnum.getTitle((String[])tuple1.get(0));
        List<String> enNames = (List) tuple.get(0);
        List<String> cnNames = (List) tuple.get(1);


        Workbook wb = FrmExcelUtil.getWorkbook("template/Splitset/splitsetSummaryTemplate.xlsx");

        Sheet sheet = wb.getSheet("分成结果汇总");
        // The header captions go into row 0 of the template sheet. Data rows are prepared starting
        // at row 1, one for each summary row, and are then filled by looking up each row map with
        // the field keys.
        FrmExcelUtil.prepareColumns(sheet, 0, cnNames, "_t1");

        FrmExcelUtil.prepareRows(sheet, 1, dataList.size(), false);
        FrmExcelUtil.fillMapData(sheet, 0, enNames, dataList);
        FrmExcelUtil.autoSizeColumn(sheet);

        FrmExcelUtil.write2Http("分成结果汇总导出.xlsx", wb, response);
    }

    public void buildAuthCondition(Map<String, Object> queryMap) {
        String sqlSb = buildAuthSql();
        queryMap.put("other", sqlSb);
    }

    public String buildAuthSql() {

        // A user with no authorized cost centers gets a condition that only matches the literal
        // cost center '~'. The condition is still added rather than removed.
        Set<String> ccIds = queryWithAuthService.getAuthData("costcenterRef", InvocationInfoProxy.getUserid());
        if (ccIds == null || ccIds.size() == 0) {
            return " and costcenter = '~' ";
        }
        String[] authFields = {"costcenter", "transfer_in", "transfer_out"};
        StringBuilder sqlSb = new StringBuilder();

        StringBuilder authCcSql = new StringBuilder();
        authCcSql.append("(");
        for (String cc : ccIds) {
            authCcSql.append("'").append(cc).append("'").append(",");
        }
        authCcSql.deleteCharAt(authCcSql.length() - 1);
        authCcSql.append(")");

        // With authorized centers A and B this builds " and  (costcenter in ('A','B') or
        // transfer_in in ('A','B') or transfer_out in ('A','B'))". The order of the values follows
        // the iteration order of the set.
        sqlSb.append(" and ").append(" (");
        for (int i = 0; i < authFields.length; i++) {
            sqlSb.append(authFields[i]).append(" in ").append(authCcSql);
            if (i != authFields.length - 1) {
                sqlSb.append(" or ");
            }
        }
        sqlSb.append(")");
        return sqlSb.toString();
    }
	
    /**
     * 根据 srcid 删除数据
     */
    public int  deleteBatchBySrcId(Set<String> srcIds){
    	// A null or empty set returns 0 without calling the mapper.
    	if(srcIds == null || srcIds.isEmpty()) {
    		return 0;
    	}
    	return splitsetMapper.deleteBatchBySrcId(srcIds);
    }
}
