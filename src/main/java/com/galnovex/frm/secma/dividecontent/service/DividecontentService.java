/*
 * Service for divide-content records that wraps the generic integrated service with business-log
 * annotations and adds Excel import. The mapper setter registers the mapper with the superclass,
 * so it has to run before any inherited CRUD call. Import reads the uploaded workbook into lists
 * of field-keyed row maps, turns each row into an entity with validation and defaults, and passes
 * the whole list to saveBatch in one call.
 */
package com.galnovex.frm.secma.dividecontent.service;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.excel.ExcelUtilsToDelete;
import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueCheck;
import com.galnovex.frm.secma.dividecontent.dao.DividecontentMapper;
import com.galnovex.frm.secma.dividecontent.entity.Dividecontent;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.context.InvocationInfoProxy;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service("com.galnovex.frm.secma.divideContent.service.DividecontentService")
public class DividecontentService extends GenericIntegrateService<Dividecontent> {

	private DividecontentMapper dividecontentMapper;
	
	@Autowired
	public void setDividecontentMapper(DividecontentMapper dividecontentMapper) {
		this.dividecontentMapper = dividecontentMapper;
		// Without this call the inherited generic methods have no mapper to run against.
		super.setGenericMapper(dividecontentMapper);
	}
	
	/**
	 * 保存
	 */
	@Override
	@LogConfig(busiCode = "dividecontent_insertSelective", busiName = "分成内容档案", operation = "分成内容档案保存", templateId = "dividecontent_insertSelective")
	public Dividecontent insertSelective(Dividecontent entity) {
		return super.insertSelective(entity);
	}
	
	@Override
	@LogConfig(busiCode = "dividecontent_updateSelective", busiName = "分成内容档案", operation = "分成内容档案修改", templateId = "dividecontent_updateSelective")
	public Dividecontent updateSelective(Dividecontent entity){
		return super.updateSelective(entity);
	}

	/**
	 * 批量保存
	 */
	@UniqueCheck(type = Dividecontent.class)
	@Override
	@Transactional
	@LogConfig(busiCode = "dividecontent_saveMultiple", busiName = "分成内容档案", operation = "分成内容档案批量保存", templateId = "dividecontent_saveMultiple")
	public void saveBatch(List<Dividecontent> listData){
		super.saveBatch(listData);
	}  

	//删除操作，记录业务日志
	@Override
	@LogConfig(busiCode = "dividecontent_deleteBatch", busiName = "分成内容档案", operation = "分成内容档案删除", templateId = "dividecontent_deleteBatch")
	public int deleteBatch(List<Dividecontent> dataList){
		return super.deleteBatch(dataList);
	}
	
	@Override
	protected ServiceFeature[] getFeats() {
		// Feature list handed to the generic service for its inherited operations: enum display
		// text, reference resolution and logical delete.
		return new ServiceFeature[] { ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
	}

	/**
	 * Excel导入操作
	 */
	public void importOperate(MultipartFile file) throws Exception {
		String fileName = file.getOriginalFilename();
		InputStream inputStream = file.getInputStream();
		Map<String,List<Map<String,String>>> result= new HashMap<String,List<Map<String,String>>>();
		// These names are passed to the reader and are also the exact keys convertCodeToId looks
		// up in each row map, so the two must stay in step.
		String[] inportFields= getInportFields();
		try {
			// endsWith is case-sensitive, so a name ending in '.XLSX' falls to the exception
			// branch; the finally block closes the stream on that path too.
			if (fileName.endsWith(".xls")){
				result = ExcelUtilsToDelete.readXls(inputStream,inportFields);		
			} else if (fileName.endsWith(".xlsx")) {
				result = ExcelUtilsToDelete.readXlsx(inputStream,inportFields);
			} else{
				throw new UserEndException("导入的不是Excel文件，请重新选择！");
			}
		} finally {
			inputStream.close();
		}
		//转换为实体列表
		List<Dividecontent> entityList = convertCodeToId(result);
		// A workbook with no rows, or a null result from the reader, produces no save call.
		if(!entityList.isEmpty()){
			this.saveBatch(entityList);
		}
	}
	/**
	 * 将导入的数据转换为实体列表，当前用户作为维护人
	 */
	private List<Dividecontent> convertCodeToId(
			Map<String, List<Map<String, String>>> result) throws Exception {
		List<Dividecontent> entityList = new ArrayList<Dividecontent>();
		if(result==null) 
			return entityList;
		// Starts at 1 and is incremented before each row, so the first row is reported as 2; it is
		// not reset between keys, so two keys of three rows each are numbered 2 to 7.
		int row=1;
		for(String key:result.keySet()) {
			List<Map<String,String>> list = result.get(key);
			if(list.isEmpty())
				continue;
			for(Map<String,String> map:list) {
				row++;
				Dividecontent entity = new Dividecontent();
				//content_type不用校验 分成内容类型
				String content_type = map.get("content_type");
				entity.setContent_type(content_type); 
				//code
				String code = map.get("code");
				// A missing code or name aborts the whole import with its row number before
				// saveBatch runs, so none of the file's rows are saved.
				if(StringUtils.isEmpty(code))
					throw new UserEndException("第 "+row+" 行 分成内容编码 不能为空，请检查后重新导入");
					
				entity.setCode(code);
				String name = map.get("name");
				if(StringUtils.isEmpty(name))
					throw new UserEndException("第 "+row+" 行 分成内容名称 不能为空，请检查后重新导入");
					
				entity.setName(name);
				//是否启用为空时默认启用
				String isenable = map.get("isenable");
				// A blank cell defaults to 'Y', the enabled code in DividecontentEnum.
				if(StringUtils.isEmpty(isenable))
					isenable="Y";
				
				entity.setIsEnable(isenable);
				
				String startDate = map.get("startDate");
				entity.setStartDate(startDate);
				
				String endDate = map.get("endDate");
				entity.setEndDate(endDate);
				// The maintainer is always the current user id rather than a sheet column; isCoop
				// is never set by the import.
				String maintainMan = InvocationInfoProxy.getUserid();
				entity.setMaintainMan(maintainMan);
				entityList.add(entity);
			}		
		}
		return entityList;
	}
	
	/**
	 * 获取需要导入的字段序列
	 */
	private String[] getInportFields() {
		List<String> fieldList = new ArrayList<String>();
		fieldList.add("content_type");//分成内容类型
		fieldList.add("code"); //分成内容编码
		fieldList.add("name"); //分成内容名称
		fieldList.add("isenable"); //是否启用
		fieldList.add("startDate"); //启用日期
		fieldList.add("endDate"); //停用日期
		return fieldList.toArray(new String[fieldList.size()]);
	}
	
	public int getCount(String column, String value, String tablename){
		// Returns the count the mapper's getCount query yields for the given column, value and
		// table name.
		return dividecontentMapper.getCount(column, value,tablename);
	}
}
