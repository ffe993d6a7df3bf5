/*
 * Manages records that map business types to accounting factors, built on the generic integrate
 * service whose mapper is the one injected below. Single and batch saves, updates and deletes pass
 * straight to the parent under business-log annotations, and the batch save runs in one
 * transaction. Import rows are turned into entities by looking codes up as ids, rejecting repeated
 * pairs, and checking dates and flags. Template download builds a three-sheet XLS workbook: a
 * header-only sheet to fill in, plus sorted code/name reference sheets for business types and
 * factors.
 */
package com.galnovex.frm.secma.busifactor.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.lang.Tuple;

import com.yfbank.extending.dao.FrmStatCommonMapper;
import com.yfbank.frm.ese.factorasoa.entity.Factorasoa;
import com.yfbank.frm.ese.scheme.entity.Scheme;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.dataunique.DataUniqueCheck;
import com.yfbank.utils.excel.DataService;
import com.yfbank.utils.excel.FrmExcelUtil;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.busifactor.dao.BusiFactorMapper;
import com.galnovex.frm.secma.busifactor.entity.BusiFactor;
import com.galnovex.frm.secma.busitype.entity.BusiType;
import com.galnovex.frm.secma.common.service.ConvertCodeToIdService;
import com.galnovex.frm.secma.common.service.PublicService;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.statistics.dao.StatCommonMapper;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.ref.dao.mapper.RefBaseCommonMapper;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("com.galnovex.frm.secma.busifactor.service.BusiFactorService")
public class BusiFactorService extends GenericIntegrateService<BusiFactor> {

	private static Logger logger = LoggerFactory.getLogger(BusiFactorService.class);

	@Autowired
	RefBaseCommonMapper mapper;
	/**
	 * Injected through the setter below rather than on the field, so the parent service gets the
	 * same instance.
	 */
	private BusiFactorMapper busiFactorMapper;

	@Autowired
	private ConvertCodeToIdService convertCodeToIdService;

	@Autowired
	private StatCommonMapper statCommonMapper;

	@Autowired
	FrmStatCommonMapper frmStatCommonMapper;

	@Autowired
	private PublicService publicService;
	@Autowired
	private StatCommonService statCommonService;

    /**
     * Registers this mapper as the parent's generic mapper too, so inherited calls such as
     * queryList, insertSelective and deleteBatch run through it; both references must point to the
     * same object.
     */
    @Autowired
    public void setBusiFactorMapper(BusiFactorMapper busiFactorMapper) {
        this.busiFactorMapper = busiFactorMapper;
        super.setGenericMapper(busiFactorMapper);
    }


	@Override
	@LogConfig(busiCode = "busiFactor_insertSelective", busiName = "业务类型-核算要素对照表", operation = "业务类型-核算要素对照表保存", templateId = "busiFactor_insertSelective")
    public BusiFactor insertSelective(BusiFactor entity) {
        return super.insertSelective(entity);
    }
	
	@Override
	@LogConfig(busiCode = "busiFactor_updateSelective", busiName = "业务类型-核算要素对照表", operation = "业务类型-核算要素对照表修改", templateId = "busiFactor_updateSelective")
    public BusiFactor updateSelective(BusiFactor entity) {
        return super.updateSelective(entity);
    }
	
	/**
	 * Any exception rolls back the whole batch, so a list is saved entirely or not at all.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	@LogConfig(busiCode = "busiFactor_saveMultiple", busiName = "业务类型-核算要素对照表", operation = "业务类型-核算要素对照表批量保存", templateId = "busiFactor_saveMultiple")
	@DataUniqueCheck
	public void saveBatch(List<BusiFactor> listData) {;
		super.saveBatch(listData);
	}
	
	/**
	 * 查出所有的busiType_factor关联关系
	 *
	 * @return
	 */
	private Set<String> getAllBusiTypeFactor() {
		// Filters on dr = 0; a Hashtable is used, which rejects null keys and values.
		Map<String, Object> queryParams = new Hashtable<>();
		queryParams.put("dr",0);
		List<BusiFactor> busiFactors = queryList(queryParams);
		// Sized at twice the row count so the set does not need to grow while it is filled.
		Set<String> busiTypeFactors = new HashSet<>(busiFactors.size() * 2);
		for (BusiFactor busiFactor : busiFactors) {
			// Key is the business type id and factor id joined by "#", e.g. "B1" and "F9" give
			// "B1#F9"; convertCodeToId joins with "-", so keys from the two methods cannot be
			// compared.
			String item = busiFactor.getBusitype() + "#" + busiFactor.getFactor();
			busiTypeFactors.add(item);
		}
		return busiTypeFactors;
	}

	
	@Override
	@LogConfig(busiCode = "busiFactor_deleteBatch", busiName = "业务类型-核算要素对照表", operation = "业务类型-核算要素对照表删除", templateId = "busiFactor_deleteBatch")
	public int deleteBatch(List<BusiFactor> list)  {
		return super.deleteBatch(list);
	}

	/**
	 * Enables i18n enum translation, union references and logical deletion for the inherited
	 * operations.
	 */
	protected ServiceFeature[] getFeats() {
		return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
	}

	@SuppressWarnings("unchecked")
	private List<BusiFactor> convertCodeToId(Map<String, List<Map<String, String>>> result) throws Exception {
		List<BusiFactor> entityList = new ArrayList<>();
		// Lookup maps from the code typed in the sheet to the stored id; an unknown code gives
		// null and is rejected below.
		Map<String, String> busiTypeMap = convertCodeToIdService.getBusiTypeCodeToId();
		Map<String, String> factorMap = convertCodeToIdService.getFactorCodeToId();
		HashMap<String, Object> queryParams = new HashMap<>();
		queryParams.put("dr",0);
		// Loads existing pairs with dr = 0 as "busitypeId-factorId" keys so imported rows cannot
		// repeat stored ones.
		List<BusiFactor> busiFactors = this.queryList(queryParams);
		Set<String> busiFactorSet = new HashSet<>(busiFactors.size());
		for (BusiFactor busiFactor : busiFactors) {
			busiFactorSet.add(busiFactor.getBusitype() + "-" + busiFactor.getFactor());
		}

		if (!result.isEmpty()) {
			for (String key : result.keySet()) {
				List<Map<String, String>> list = result.get(key);
				if (!list.isEmpty()) {
					// Row counter for error messages, starting at 2 so the first data row matches
					// its spreadsheet row under the header; it restarts for each key group.
					int i = 2;
					// Built anew per key group, so it catches repeats only within one group; a
					// pair repeated across groups is caught only if it is already stored.
					Set<String> set = new HashSet<>(list.size());
					for (Map<String, String> map : list) {
						BusiFactor entity = new BusiFactor();

						String businessType = map.get("busitype");
						if (org.apache.commons.lang.StringUtils.isEmpty(businessType)) {
							throw new UserEndException("第 " + i + " 行 ' 业务类型 ' 数据不能为空，请检查后重新导入");
						}
						String businessTypeId = busiTypeMap.get(businessType);
						if(org.apache.commons.lang.StringUtils.isEmpty(businessTypeId)){
							throw new UserEndException("第 " + i + " 行 ' 业务类型编码'在系统档案中不存在，请检查后重新导入");
						}
						entity.setBusitype(businessTypeId);
						entity.setBusitypeCode(businessType);
						String factor = map.get("factor");
						if (org.apache.commons.lang.StringUtils.isEmpty(factor)) {
							throw new UserEndException("第 " + i + " 行 ' 核算要素 ' 数据不能为空，请检查后重新导入");
						}
						String factorId = factorMap.get(factor);
						if(org.apache.commons.lang.StringUtils.isEmpty(factorId)){
							throw new UserEndException("第 " + i + " 行 ' 核算要素 ' 在系统档案中不存在，请检查后重新导入");
						}
						entity.setFactor(factorId);
						entity.setFactorCode(factor);
						
						// If rows 2 and 5 carry the same type and factor ids, row 2 is added here
						// and row 5 throws.
						if (set.contains(businessTypeId + "-" + factorId)) {
							throw new UserEndException("第 " + i + " 行 ' 唯一性校验失败，请检查Excel中【业务类型，核算要素】是否重复 '");
						}
						set.add(businessTypeId + "-" + factorId);

						if (busiFactorSet.contains(businessTypeId + "-" + factorId)) {
							throw new UserEndException("第 " + i + " 行 ' 唯一性校验失败，请检查【业务类型，核算要素】是否重复 '");
						}
						
						String startDate = map.get("startDate");
						if (org.apache.commons.lang.StringUtils.isEmpty(startDate)) {
							throw new UserEndException("第 " + i + " 行 ' 启用日期 ' 数据不能为空，不允许导入");
						}
						// The parse only validates the "yyyy-MM-dd" format; its result is
						// discarded and the original string is stored.
						try{
							DateUtil.parse(startDate,"yyyy-MM-dd");
						}catch (Exception e){
							throw new UserEndException("第 " + i + " 行 ' 启用日期 ' 日期格式不正确，不允许导入");
						}
						entity.setStartDate(startDate);
						String endDate = map.get("endDate");
						// End date is optional: null or empty skips validation and is stored as
						// given.
						if(endDate != null && !"".equals(endDate)){
							try{
								DateUtil.parse(endDate,"yyyy-MM-dd");
							}catch (Exception e){
								throw new UserEndException("第 " + i + " 行 ' 停用日期 ' 日期格式不正确，不允许导入");
							}
						}
						entity.setEndDate(endDate);
						String isenable = map.get("isEnable");
						if(org.apache.commons.lang.StringUtils.isEmpty(isenable)){
							throw new UserEndException("第 " + i + " 行 ' 是否启用 ' 数据不能为空，不允许导入");
						}
						entity.setIsEnable(isenable);
						// Stamps the current user and the local time as "yyyy-MM-dd HH:mm:ss" on
						// every imported entity.
						entity.setInputman(InvocationInfoProxy.getUserid());
						entity.setInputtime(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
						entityList.add(entity);
						// Only reached after every check passes; since a failure throws, i always
						// names the row being checked.
						i++;
					}
				}
			}
		}
		return entityList;
	}


	/**
	 * Order matches the template header columns: business type, factor code, enable flag, start
	 * date, end date.
	 */
	private String[] getInportFields() {
		List<String> fieldList = new ArrayList<>();
		fieldList.add("busitype");
		fieldList.add("factor");
		fieldList.add("isEnable");
		fieldList.add("startDate");
		fieldList.add("endDate");
		return fieldList.toArray(new String[fieldList.size()]);
	}

	public int getCount(String busitype, String factor) {
		return busiFactorMapper.getCount(busitype, factor);
	}

	/**
	 * 分页查询
	 */
	public Page<Map> selectFieldsByPage(PageRequest pageRequest, SearchParams searchParams, String modelCode, String authCond) {
		//分页条数为1时，改为按最大条数查询
		if (pageRequest.getPageSize() == 1) {
			// A page size of 1 is replaced by Integer.MAX_VALUE - 1 so that every matching row
			// comes back in one page.
			Integer allCount = Integer.MAX_VALUE - 1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}
		Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, modelCode);
		// Enum keys in the result are turned into display values using the Scheme class's enum
		// definitions.
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Scheme.class);
		return page;
	}


	/**
	 * 查询要素--业务类型对照表
	 *
	 * @return
	 */
	public Map<String, String[]> getFactorBusi() {
		// Keyed by factor id; if a factor appears on several rows, the last one read wins, so one
		// business type id and name are kept per factor. Missing columns become "".
		List<Map<String, Object>> busiFactors = busiFactorMapper.getFctorBusi();
		Map<String, String[]> factorBusiMap = new HashMap<>();
		for (Map<String, Object> busiFactor : busiFactors) {
			String factor = busiFactor.getOrDefault("FACTOR", "").toString();
			String busitype = busiFactor.getOrDefault("BUSITYPE", "").toString();
			String busitypeName = busiFactor.getOrDefault("BUSITYPENAME", "").toString();
			String[] busiTypeInfo = new String[]{busitype, busitypeName};
			factorBusiMap.put(factor, busiTypeInfo);
		}
		return factorBusiMap;
	}

	/**
	 * 下载业务类型-核算要素对照表导入模板
	 */
	public void excelTemplateDownload(HttpServletResponse response) throws Exception {
		String fileName = "业务类型-核算要素对照表-模板";
		// Re-encodes the GBK bytes as ISO-8859-1 so the Content-Disposition header carries the raw
		// GBK bytes of the Chinese name.
		fileName = new String(fileName.getBytes("GBK"), "ISO8859-1");
		//准备数据
		Tuple tuple = prepareTemplateData();
		// Tuple index 0 holds business types and index 1 holds factors, matching the order built
		// in prepareTemplateData.
		HSSFWorkbook woorbook = getWoorbook((Map<String, String>) tuple.get(0), (Map<String, String>) tuple.get(1));
		ServletOutputStream outputStream = response.getOutputStream();
		response.setContentType("application/vnd.ms-excel");
		response.addHeader("Content-Disposition", "attachment;filename=" + fileName + ".xls");
		woorbook.write(outputStream);
		outputStream.flush();
		outputStream.close();
	}

	/**
	 * 读取要素档案和业务类型档案参照数据
	 *
	 * @return
	 */
	private Tuple prepareTemplateData() {
		DataService dataService = DataService.getInstance();
		Class<AbsDrModel> factorasoasClazz = null;
		Class<AbsDrModel> busiTypeClazz = null;
		try {
			// Class.forName on the canonical name of an already loaded class returns that class;
			// the cast only widens it to the type DataService.queryAll takes.
			factorasoasClazz = (Class<AbsDrModel>) Class.forName(Factorasoa.class.getCanonicalName());
			busiTypeClazz = (Class<AbsDrModel>) Class.forName(BusiType.class.getCanonicalName());
		} catch (ClassNotFoundException ignored) {
		}
		SearchParams searchParams = new SearchParams();
		List<Map> factorasoas = dataService.queryAll(factorasoasClazz, null, searchParams);
		List<Map> busiTypes = dataService.queryAll(busiTypeClazz, null, searchParams);

		Map<String, String> factorasoaMap = new TreeMap<>();
		// Maps factor code to long name; a record with a null code or name throws
		// NullPointerException in toString.
		factorasoas.stream().forEach(map -> factorasoaMap.put(map.get("code").toString(), map.get("longName").toString()));

		Map<String, String> busiTypeMap = new TreeMap<>();
		busiTypes.stream().forEach(map -> busiTypeMap.put(map.get("busiTypeCode").toString(), map.get("name").toString()));

		// The TreeMaps are already in natural key order; sortMapByKey copies them into another map
		// with the same ordering.
		Map<String, String> sortFactorasoaMap = sortMapByKey(factorasoaMap);
		Map<String, String> sortBusiTypeMap = sortMapByKey(busiTypeMap);
		return new Tuple(sortBusiTypeMap, sortFactorasoaMap);
	}

	/**
	 * 创建动态excel
	 *
	 * @param sortBusiTypeMap
	 * @param sortFactorasoaMap
	 * @return
	 */
	private HSSFWorkbook getWoorbook(Map<String, String> sortBusiTypeMap, Map<String, String> sortFactorasoaMap) {

		List<String> relatedCnHeader = Arrays.asList("编码", "名称");
		List<String> exportHeader = getExportHeaderInfo();
		HSSFWorkbook workbook = new HSSFWorkbook();

		//fill data to workbook

		fillData(workbook, null, exportHeader, "业务类型-核算要素对照表");
		fillData(workbook, sortBusiTypeMap, relatedCnHeader, "业务类型");
		fillData(workbook, sortFactorasoaMap, relatedCnHeader, "要素");


		return workbook;
	}

	/**
	 * 填充数据
	 *
	 * @param workbook
	 * @param dataMap
	 * @param header
	 * @param sheetName
	 */
	private void fillData(HSSFWorkbook workbook, Map<String, String> dataMap, List<String> header, String sheetName) {
		// createSheet needs sheet names that are unique within the workbook; the three calls use
		// different names.
		HSSFSheet hssfSheet = workbook.createSheet(sheetName);
		//创建标题行
		HSSFRow busiTypeHeaderRow = hssfSheet.createRow(0);
		for (int i = 0; i < header.size(); i++) {
			HSSFCell cell = busiTypeHeaderRow.createCell(i);
			cell.setCellValue(header.get(i));
		}
		// Data rows start at index 1 below the header, one row per entry in map iteration order,
		// with the code in column 0 and the name in column 1.
		if (!CollectionUtil.isEmpty(dataMap)) {
			int i = 1;
			Iterator<Map.Entry<String, String>> iterator = dataMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> next = iterator.next();
				HSSFRow row = hssfSheet.createRow(i);
				row.createCell(0).setCellValue(next.getKey());
				row.createCell(1).setCellValue(next.getValue());
				i++;
			}
		}

		//设置宽度自适应
		FrmExcelUtil.autoSizeColumn(hssfSheet);
	}

	/**
	 * 获取数据表头信息
	 *
	 * @return
	 */
	private List<String> getExportHeaderInfo() {
		List<String> listTitle = new ArrayList<>();
		listTitle.add("业务类型");
		listTitle.add("核算要素码");
		listTitle.add("是否启用（Y为是/N为否）");
		listTitle.add("启用日期");
		listTitle.add("停用日期");

		return listTitle;
	}

	/**
	 * 根据map的key进行 升序排列
	 *
	 * @param map
	 * @return
	 */
	public Map<String, String> sortMapByKey(Map<String, String> map) {
		// Equivalent to natural String ordering; a null key would throw NullPointerException in
		// compareTo.
		Map<String, String> sortMap = new TreeMap<String, String>(new Comparator<String>() {
			@Override
			public int compare(String str1, String str2) {
				// 升序
				return str1.compareTo(str2);
			}
		});
		sortMap.putAll(map);
		return sortMap;
	}

	/**
	 * 查询所有业务类型、要素对照表数据
	 *
	 * @return
	 */
	public List<Map> getExportData() {
		DataService dataService = DataService.getInstance();
		Class<AbsDrModel> busiFactorClazz = null;
		try {
			busiFactorClazz = (Class<AbsDrModel>) Class.forName(BusiFactor.class.getCanonicalName());
		} catch (ClassNotFoundException ignored) {
		}
		SearchParams searchParams = new SearchParams();

		List<Map> busiFactors = dataService.queryAll(busiFactorClazz, null, searchParams);
		// Sorts by business type code, then by factor code. String.valueOf turns a missing code
		// into the text "null", so such rows sort as that word, e.g. after "A01" and before "Z9".
		busiFactors = busiFactors.stream().sorted((o1, o2) -> {
			if (String.valueOf(o1.get("busitypeCode")).equals(String.valueOf(o2.get("busitypeCode")))) {
				return String.valueOf(o1.get("factorCode")).compareTo(String.valueOf(o2.get("factorCode")));
			} else {
				return String.valueOf(o1.get("busitypeCode")).compareTo(String.valueOf(o2.get("busitypeCode")));
			}
		}).collect(Collectors.toList());
		return busiFactors;
	}

}
