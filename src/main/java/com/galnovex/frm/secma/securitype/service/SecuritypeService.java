/*
 * Maintains a tree of security classifications: each record points to its parent through parentId
 * ("0" for a top node), and carries an isSon flag where "1" marks a node without children and "2"
 * one with children. Each record also holds an inner_code path made of random five-character
 * segments joined by ">>" from the root down. Insert, update and delete load the table with
 * findAll to count children, and keep the parents' flags and the inner codes of moved subtrees in
 * step. Spreadsheet import turns rows into new entities whose parents must already exist. A nested
 * import check rejects duplicate codes and rebuilds inner codes after saving, parents before
 * children.
 */
package com.galnovex.frm.secma.securitype.service;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.excel.ExcelImpBusinessDeal;
import com.yfbank.utils.excel.ExcelImpContext;
import com.yfbank.utils.excel.ExcelUtilsToDelete;
import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueCheck;
import com.galnovex.frm.secma.common.dao.ReferenceMapper;
import com.galnovex.frm.secma.common.service.ConvertCodeToIdService;
import com.galnovex.frm.secma.securitype.dao.SecuritypeMapper;
import com.galnovex.frm.secma.securitype.entity.Securitype;
import com.galnovex.frm.secma.utils.ConfigUtil;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.persistence.vo.pub.BusinessException;

import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

@Service("com.galnovex.frm.secma.securitype.service.SecuritypeService")
public class SecuritypeService extends GenericIntegrateService<Securitype> {

	/**
	 * Kept here for the custom queries and also handed to the base class as its generic mapper by
	 * the setter below.
	 */
	private SecuritypeMapper securitypeMapper;
	@Autowired
	private ConvertCodeToIdService convertCodeToIdService;
	@Autowired
	private ReferenceMapper referenceMapper;

	/**
	 * Setter injection, so that the same mapper also becomes the base class's generic mapper;
	 * inherited calls such as findAll, findById and saveBatch go through it.
	 */
	@Autowired
	public void setSecuritypeMapper(SecuritypeMapper securitypeMapper) {
		this.securitypeMapper = securitypeMapper;
		super.setGenericMapper(securitypeMapper);
	}

	/**
	 * Before the base delete, counts the children under the deleted node's parent, with the node
	 * itself still counted. If fewer than two, the node was the only child, so the parent is
	 * flagged "1" and saved. Example: parent P with children A and B, deleting A gives 2, so P
	 * keeps "2".
	 */
	@Override
	@LogConfig(busiCode = "securitype_delete", busiName = "证券分类", operation = "证券分类删除", templateId = "securitype_delete")
	public int delete(Securitype entity) {
		// One snapshot of the table serves both the child count and the search for the parent
		// record.
		List<Securitype> allSecuritypes  = findAll();
		//新增查询字表是否还有其他子数据
		int childNum = getChildNum(entity.getParentId(), allSecuritypes);
		if(childNum < 2){// 1,表示 无子节点(或当前删除子节点是父节点下的唯一一个子节点) ,2表示 有子节点
			for(Securitype securitype : allSecuritypes){
				if(securitype.getId().equals(entity.getParentId())){
					securitype.setIsSon("1");
					super.save(securitype);
					break;
				}
			}
		}
		return super.delete(entity);
	}

	/**
	 * Runs two paged queries with one shared SearchParams, first filtering on security_code and
	 * then on name. The shared searchMap is cleared between them, so the second query filters by
	 * name alone.
	 */
	public Map<String, Object> dataSearch(String searchValue) {
		SearchParams searchParams = new SearchParams();
		List<Securitype> allData = new ArrayList<Securitype>();
		Map<String, Object> searchMap = new HashMap<String, Object>(16);
		searchMap.put("security_code", searchValue);
		searchParams.setSearchMap(searchMap);
		allData.addAll(super.selectAllByPage(null, searchParams).getContent());
		searchMap.clear();
		searchMap.put("name", searchValue);
		allData.addAll(super.selectAllByPage(null, searchParams).getContent());

		// 去重，不区分字段
		Map<String, Securitype> dupMap = new HashMap<>();
		// Keying by id makes a record that matched both queries appear once; HashMap values carry
		// no particular order.
		for (Securitype cost : allData) {
			dupMap.put(cost.getId(), cost);
		}
		Map<String, Object> returnMap = new HashMap<String, Object>(16);
		returnMap.put("content", dupMap.values());
		return returnMap;
	}

	/**
	 * 树装
	 */
	private List<Securitype> convertTreeDataNew(List<Securitype> nodes){
		// Builds the tree in two passes. The first indexes nodes by id and groups them by
		// parentId; the second attaches each group as the children of the node with that id.
		// Groups whose parent is not in the list stay unattached. Only nodes with parentId "0" are
		// returned as roots.
		List<Securitype> securitypes = new ArrayList<Securitype>();
		// Capacity size*4/3+1 keeps all entries under the default 0.75 load factor without
		// rehashing; 30 nodes give 41.
		Map<String,Securitype> idMap = 	new HashMap<String, Securitype>(nodes.size()*4/3+1);
		Map<String, java.util.List<Securitype>> pidMap = 	new HashMap<String,java.util.List<Securitype>>(nodes.size()*4/3+1);
		for (Securitype securitype : nodes) {
			idMap.put(securitype.getId(), securitype);
			java.util.List<Securitype> list = pidMap.get(securitype.getParentId());
			if(list==null){
				list = new ArrayList<Securitype>();
				pidMap.put(securitype.getParentId(), list);
			}
			list.add(securitype);
		}
		Set<Map.Entry<String, java.util.List<Securitype>>>  entrySet= pidMap.entrySet();
		for (Map.Entry<String, java.util.List<Securitype>> entry : entrySet) {
			String pid = entry.getKey();
			Securitype securitype=null;
			securitype = idMap.get(pid);
			if(securitype!=null){
				securitype.setChildren(entry.getValue());
			}
		}
		for(int i=0;i<nodes.size();i++){
			if("0".equals(nodes.get(i).getParentId())){
				securitypes.add(nodes.get(i));
		}
		}
		return securitypes;
	}

	/**
	 * Splits every non-empty inner_code on ">>" and collects all segments into a set, so each
	 * ancestor's segment appears once. Example: "abCde>>Xy123" adds "abCde" and "Xy123". The
	 * result follows HashSet order, not tree depth.
	 */
	private List<String> getParentInnerCode(List<Securitype> securitypes) {
		Set<String> set = new HashSet<String>();
		for (Securitype securitype : securitypes) {
			String innerCode = securitype.getInner_code();
			if(!StringUtils.isEmpty(innerCode)){
				String[] codes = innerCode.split(">>");
				for (int i = 0; i < codes.length; i++) {
					set.add(codes[i]);
				}
			}
		}
		List<String> codeList = new ArrayList<>(set);
		return codeList;
	}

	/**
	 * Without a parentId the node becomes a top node with parentId "0" and a fresh segment as its
	 * inner code. Otherwise its inner code is the parent's code plus ">>" plus a new segment, for
	 * example "abCde" giving "abCde>>Q7xkP". The parentId must name an existing record, since its
	 * inner code is read. A new node always starts as "1". The parent is rewritten only when its
	 * flag is empty or "1", which avoids a write for parents already marked "2".
	 */
	@UniqueCheck(type = Securitype.class)
	@Transactional
	@Override
	@LogConfig(busiCode = "securitype_insertSelective", busiName = "证券分类", operation = "证券分类保存", templateId = "securitype_insertSelective")
	public Securitype insertSelective(Securitype entity) {
		Securitype parentSecuritype = null;
		String parentId = entity.getParentId();
		if (StringUtils.isEmpty(parentId)) {
			entity.setParentId("0");
			entity.setInner_code(getRandomString(5));
		} else {
			parentSecuritype = super.findById(parentId);
			entity.setInner_code(parentSecuritype.getInner_code() + ">>" + getRandomString(5));
		}
		//设置非父节点
		entity.setIsSon("1");
		//判断父节点是非为父节点
		if(parentSecuritype!=null){
			//新增修改父节点状态
			String isSon = parentSecuritype.getIsSon();
			if(StringUtils.isEmpty(isSon) || "1".equals(isSon)){
				parentSecuritype.setIsSon("2");
				super.updateSelective(parentSecuritype);
			}
		}

		return super.insertSelective(entity);
	}

	@UniqueCheck(type = Securitype.class)
	@Transactional
	@Override
	@LogConfig(busiCode = "securitype_updateSelective", busiName = "证券分类", operation = "证券分类修改", templateId = "securitype_updateSelective")
	public Securitype update(Securitype entity){

		// The snapshot is taken before any change, so both the old record and the child counts
		// reflect the state before the move.
		List<Securitype> allSecurityTypes = super.findAll();
		//把所有的证券分类放到map中去
		Map<String, Securitype> securityTypeMap = new HashMap<String, Securitype>(allSecurityTypes.size());
		for (Securitype securityType : allSecurityTypes) {
			securityTypeMap.put(securityType.getId(), securityType);
		}


		//获取修改后的上级ID
		String parentId = entity.getParentId();
		//获取改之前的情况
		Securitype oldSecurityType = securityTypeMap.get(entity.getId());
		//取出老的上级ID
		String oldParentId = oldSecurityType.getParentId();
		// 如果前台传递过来的parentId和数据库已经存在的parentId都为空，表示当前节点为顶至节点，不需要改变它的inner_code
		if(StringUtils.isEmpty(oldParentId) && StringUtils.isEmpty(parentId)){
			// Both parents empty means the node stays at the top, so its inner code is kept.
			return super.updateSelective(entity);
		}else if(!StringUtils.isEmpty(oldParentId) && oldParentId.equals(parentId)){
			// 上级未变化，直接更新
			return super.updateSelective(entity);
		} else {
			// 前台未传上级ID时，当前节点移到顶层
			if(StringUtils.isEmpty(parentId)){
				// The top level is stored as "0", the same as in insertSelective.
				entity.setParentId("0");
			}

			/**
			 * 更新子节点关系
			 */
			//如果老的上级ID子节点只有一个，则确认原来上级节点是否为子节点
			List<Securitype> updateParents = new ArrayList<Securitype>();
			// The count comes from the snapshot taken before the move and so includes the moved
			// node itself; below 2 means it was the only child. The containsKey guard skips an old
			// parent of "0", which is no record.
			int oldParentChildNum = getChildNum(oldParentId, allSecurityTypes);
			//1,表示 无子节点(或当前删除子节点是父节点下的唯一一个子节点) ,2表示 有子节点
			if(oldParentChildNum < 2 && securityTypeMap.containsKey(oldParentId)) {
				Securitype oldParentSecurityType = securityTypeMap.get(oldParentId);
				oldParentSecurityType.setIsSon("1");
				updateParents.add(oldParentSecurityType);
			}
			//检查新的上级节点是否已有子节点
			int parentChildNum = getChildNum(entity.getParentId(), allSecurityTypes);
			// A new parent with no children yet in the snapshot becomes "2".
			if(parentChildNum < 1) {
				Securitype parentSecurityType = securityTypeMap.get(entity.getParentId());
				parentSecurityType.setIsSon("2");
				updateParents.add(parentSecurityType);
			}
			// super.saveBatch calls the base batch save directly and bypasses the annotations on
			// this class's override.
			super.saveBatch(updateParents);

			// parentId is the value from the request, so both an empty value and an explicit "0"
			// give the node a new root segment.
			if(StringUtils.isEmpty(parentId) || parentId.equals("0")){
				// 如果当前节点变成树的顶层，parentId为空的情况，innerCode 就是自己的nodeCode
				entity.setInner_code(getRandomString(5));
			} else {
				Securitype parentSecurityType = securityTypeMap.get(entity.getParentId());
				entity.setInner_code(parentSecurityType.getInner_code() + ">>" + getRandomString(5));
			}
			// 更新当前节点的所有子树的inner_code
			List<Securitype> updates = new ArrayList<Securitype>();
			// Rewrites the whole subtree from this node's new inner code. The children are read
			// from the database by this node's id, which the move does not change.
			resetChildrenInnerCode(entity,updates);
			super.saveBatch(updates);
		}
		// The node itself is updated last, after its subtree's codes have been saved.
		return super.updateSelective(entity);
	}

	/**
	 * 查询ID下的子节点数量
	 * @param id
	 * @param securityTypeList
	 * @return
	 */
	private int getChildNum(String id, List<Securitype> securityTypeList){
		// Empty ids are rejected; callers pass parentId values, which are "0" rather than empty
		// for top nodes once stored.
		if(StringUtils.isEmpty(id)){
			throw new IllegalArgumentException("id can not be empty!");
		}
		// A null or empty list falls back to a fresh findAll, so callers can pass null.
		if(securityTypeList == null || securityTypeList.size() == 0){
			securityTypeList = super.findAll();
		}

		// Counts only direct children, not deeper descendants, and returns the exact number even
		// though callers compare it against 1 and 2.
		int result = 0;
		for (Securitype securitype : securityTypeList) {
			if(id.equals(securitype.getParentId())){
				result++;
			}
		}
		//返回1,表示 无子节点(或当前删除子节点是父节点下的唯一一个子节点) ,2表示 有子节点
		return result;
	}

	/**
	 * Depth-first walk. Each child is added to the list before its own children, so the list comes
	 * out parents first. Each child keeps its last segment under the parent's current code.
	 */
	public void resetChildrenInnerCode(Securitype securitype, List<Securitype> updateSecurityTypes) {
		if (updateSecurityTypes ==null) {
			updateSecurityTypes = new ArrayList<Securitype>();
		}
		List<Securitype> children = securitypeMapper.findSonsByParentId(securitype.getId());
		for (Securitype child : children) {
			String innerCode = securitype.getInner_code();
			String childInnerCode = child.getInner_code();
			// Example: under a node now "Pq9zz>>Mn4aa", a child "abCde>>Xy123" becomes
			// "Pq9zz>>Mn4aa>>Xy123".
			childInnerCode = innerCode + ">>" + childInnerCode.substring(childInnerCode.lastIndexOf(">>") + 2);
			child.setInner_code(childInnerCode);
			updateSecurityTypes.add(child);
			resetChildrenInnerCode(child,updateSecurityTypes);
		}
	}

	/**
	 * Adds the unique check, logging and transaction to the base batch save; importOperate and the
	 * import check call this version.
	 */
	@Override
	@LogConfig(busiCode = "securitype_saveMultiple", busiName = "证券分类", operation = "证券分类批量保存", templateId = "securitype_saveMultiple")
	@UniqueCheck(type = Securitype.class)
	@Transactional
	public void saveBatch(List<Securitype> listData) {
		super.saveBatch(listData);
	}

	@Override
	@LogConfig(busiCode = "securitype_deleteBatch", busiName = "证券分类", operation = "证券分类删除", templateId = "securitype_deleteBatch")
	public int deleteBatch(List<Securitype> list) {
		// Delegates directly; parents' isSon flags are not touched on this path.
		return super.deleteBatch(list);
	}

	/**
	 * 证券分类的引用检测
	 * @param id  证券分类主键
	 * @param table  引用配置对应的表名
	 */
	public void referenceCheck(String table, String id) {
		//查询数据库后根据返回结果信息提示
		String warningInfo = "该数据被引用，无法进行该操作!";

		// Row 0 holds table names and row 1 the column names at the same index. Each pair is
		// counted for the given id, and the first non-zero count throws BusinessException.
		// Returning normally means no configured table refers to the id.
		String[][] reference = ConfigUtil.getTableName(table);
		//遍历检查，循环校验每个表
		for (int i = 0; i <reference[0].length ; i++) {
			String tableName = reference[0][i];
			String fieldName = reference[1][i];
			int count = referenceMapper.getReferenceNum(tableName,fieldName,id);
			if (count > 0) {
				throw new BusinessException(warningInfo);
			}
		}
	}

	@Override
	protected ServiceFeature[] getFeats() {
		// Switches on three base-service features for this entity.
		return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
	}

	@LogConfig(busiCode = "securitype_deleteBatch", busiName = "证券类型", operation = "证券类型删除", templateId = "securitype_deleteBatch")
	public boolean judgeSonNodes(List<String> ids) {
		boolean flag = false;
		// True when the mapper counts at least one record under any of the given ids; the log
		// config reuses the deleteBatch codes.
		int count  = securitypeMapper.querySonsByParentid(ids);
		if(count > 0){
			flag = true;
		}
		return flag;
	}

	/**
	 * 获取指定长度的随机字符串。
	 *
	 * @param lenth
	 *            需要截取的随机字符串的长度
	 *
	 * @return 随机字符串
	 */
	public String getRandomString(int lenth) {
		// nextInt(62) returns 0 to 61, exactly the indexes of this 62-character alphabet. Five
		// characters allow 62^5 = 916,132,832 values, with nothing checking them against existing
		// codes.
		String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		SecureRandom random = null;
		try {
			random = SecureRandom.getInstance("SHA1PRNG");
		} catch (NoSuchAlgorithmException e) {
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < lenth; i++) {
			int number = random.nextInt(62);
			sb.append(str.charAt(number));
		}
		return sb.toString();
	}

	/**
	 * excel根据文件特点进行导入
	 */
	@Transactional
	public void importOperate(MultipartFile file) throws Exception {
		String fileName = file.getOriginalFilename();
		Map<String, List<Map<String, String>>> result2  = new HashMap<String, List<Map<String, String>>>();
		String[] fields = getInportFields();
		try (InputStream inputStream = file.getInputStream()) {
		// The reader is chosen by file extension; any other name is rejected before reading.
		// try-with-resources closes the stream before conversion starts.
		if (fileName.endsWith(".xls")) {
			result2 = ExcelUtilsToDelete.readXls(inputStream, fields);
		} else if (fileName.endsWith(".xlsx")) {
			result2 = ExcelUtilsToDelete.readXlsx(inputStream, fields);
		} else {
			throw new UserEndException("导入的不是Excel文件，请重新选择！");
		}
		}
		//对导入的编码进行验证，并保存
		List<Securitype> entityList  = convertCodeToId(result2);
		// Saving through this class's saveBatch applies the unique check. These entities carry no
		// inner_code or isSon; convertCodeToId does not set them.
		if(!entityList.isEmpty()){
			//调用批量保存
			saveBatch(entityList);
		}
	}

	/**
	 * Names the keys each row map is read under: the parent's code, the classification code and
	 * the name.
	 */
	private String[] getInportFields(){
		List<String> fieldList  = new ArrayList<String>();
		fieldList.add("code");
		fieldList.add("security_code");
		fieldList.add("name");
		String[] fields = fieldList.toArray(new String[fieldList.size()]);
		return fields;
	}

	public List<Securitype> getParents(){
		return securitypeMapper.getParents();
	}

	/**
	 * Indexes existing records by security_code, so a later record with the same code replaces an
	 * earlier one in the map. A row's "code" can only name a record already in the database, not
	 * another row of the same file. Matched parents are flagged "2" and saved at the end through
	 * the base batch save, before any imported row is saved.
	 */
	private List<Securitype> convertCodeToId(Map<String, List<Map<String, String>>> result) {
		List<Securitype> allData = super.findAll();
		Map<String, Securitype> securitypeMap = new HashMap<String, Securitype>(allData.size());
		for (Securitype data : allData) {
			securitypeMap.put(data.getSecurity_code(), data);
		}

		List<Securitype> updateParents = new ArrayList<Securitype>();
		List<Securitype> entityList  = new ArrayList<Securitype>();
		if(!result.isEmpty()){
			for(String key : result.keySet()){
				List<Map<String, String>> list = result.get(key);
				if(!list.isEmpty()){
					Securitype entity;
					// Starts at 2 for each sheet key and rises only after a row passes, so error
					// messages count rows from 2.
					int rowNum = 2;
					for(Map<String, String> map : list){
						entity = new Securitype();
						String code = map.get("code");
						if(!StringUtils.isEmpty(code)){
							// The map is keyed by classification code, so the "code" column holds
							// the parent's code.
							Securitype parent = securitypeMap.get(code);
							if(parent == null){
								// A missing parent, an empty security_code and an empty name each
								// abort the whole import with the row number.
								throw new RuntimeException("第 "+rowNum+" 行" +"' 上级证券分类编码 "+"'在系统档案中不存在，请重新填写！");
							}
							entity.setParentId(parent.getId());
							//修改父节点的标志
							parent.setIsSon("2");
							// A parent named by several rows is added several times; the batch
							// saves the same object each time.
							updateParents.add(parent);
						}else{
							entity.setParentId("0");
						}

                        String security_code = map.get("security_code");//证券编码
						if(StringUtils.isEmpty(security_code)){
							throw new RuntimeException("第 "+rowNum+" 行" +"' 证券编码 "+"'数据不能为空，请重新填写！");
						}
						entity.setSecurity_code(security_code);

                        String name = map.get("name");//证券分类名称
						if(StringUtils.isEmpty(name)){
							throw new RuntimeException("第 "+rowNum+" 行" +"' 证券分类名称 "+"'数据不能为空，请重新填写！");
						}
						entity.setName(name);
						entityList.add(entity);
						rowNum++;
					}
				}
			}
		}
		super.saveBatch(updateParents);
		return entityList;
	}

	//数据字典查询实现代码自定义
	public List<Securitype> selectListOrderByCode(){
		return securitypeMapper.selectListOrderByCode();
	}

	/**
	 * @Desc 根据id查询上级分类名称
	 */
	public String findParentNameById(String id){
		return securitypeMapper.findParentNameById(id);
	}

	/**
	 * 证券分类excel导入校验
	 */
	public class SecuritypeExcelImportCheck implements ExcelImpBusinessDeal<Securitype> {

		/**
		 * The service instance whose queries and saves the check uses, set through the
		 * constructor.
		 */
		SecuritypeService securitypeService;

		public SecuritypeExcelImportCheck(SecuritypeService securitypeService){
			this.securitypeService = securitypeService;
		}

		@Override
		public void businessCheck(List<Securitype> impDataList, ExcelImpContext context) {
			List<String> excel_codeList = new ArrayList<>();
			List<String> db_codeList = new ArrayList<>();
			Map<String,Object> paramMap = new HashMap<>();
			paramMap.put("dr","0");
			List<Securitype> db_securitypes = securitypeService.queryList(paramMap);
			if(db_securitypes !=null && db_securitypes.size()>0){
				for(Securitype securitype:db_securitypes){
					db_codeList.add(securitype.getSecurity_code());
				}
			}

			for(int i=0; i<impDataList.size(); i++){
				String code = impDataList.get(i).getSecurity_code();
				//判断数据库有没有重复
				if(db_codeList.contains(code)){
					context.addErrorMessage(i, code+"编码在数据库已存在，请重新填写");
				}
				//判断excel有没有重复
				if(excel_codeList.contains(code)){
					context.addErrorMessage(i, code+"编码在导入文件已存在，请重新填写");
				} else{
					excel_codeList.add(code);
				}

			}
		}

		@Override
		public void beforeSave(List<Securitype> impDataList, ExcelImpContext context) {

		}

		@Transactional
		@Override
		public void afterSave(List<Securitype> impDataList, ExcelImpContext context) {
			List<Securitype> all = securitypeService.findAll();
			//把所有的证券分类放到map中去
			Map<String, Securitype> securitypeMap = new HashMap<String, Securitype>(all.size());
			for (Securitype securitype : all) {
				securitypeMap.put(securitype.getId(), securitype);
			}

			List<Securitype> updates = new ArrayList<Securitype>(impDataList.size());
			Securitype entity;
			// 遍历所有档案更新
			List<Securitype> ordered = new ArrayList<Securitype>(impDataList);
			// List.sort is stable, so rows at equal depth keep their import order.
			ordered.sort(Comparator.comparingInt(d -> treeDepth(d.getId(), securitypeMap)));
			for (Securitype impData : ordered) {
				entity = securitypeMap.get(impData.getId());
				String parentId = entity.getParentId();
				if (!StringUtils.isEmpty(parentId)) {
					//获取父节点
					Securitype parent = securitypeMap.get(parentId);
					// Rows are handled parents first, so a parent from the same import already
					// has its new inner code in the map here.
					entity.setInner_code(parent.getInner_code() + ">>" + securitypeService.getRandomString(5));
					entity.setIsSon("1");
					//判断父节点是非为父节点
					String isSon = parent.getIsSon();
					if (!"2".equals(isSon)) {
						parent.setIsSon("2");
						updates.add(parent);
					}
				} else {// 顶层节点
					entity.setParentId(String.valueOf(0));
					entity.setInner_code(securitypeService.getRandomString(5));
					entity.setIsSon("1");
					updates.add(entity);
				}
				updates.add(entity);
			}
			// 先去重再更新
			updates = updates.stream().collect(
					Collectors.collectingAndThen(
							Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(Securitype::getId))), ArrayList::new));
			securitypeService.saveBatch(updates);
		}

		/**
		 * Counts how many ancestors of the node are found in the map, stopping at a parentId with
		 * no record such as "0". Example: C under B under top node A gives 2.
		 */
		private int treeDepth(String id, Map<String, Securitype> securitypeMap) {
			int depth = 0;
			Securitype node = securitypeMap.get(id);
			// Capping at the map size bounds the loop even if a parent chain leads back on itself.
			while (node != null && depth < securitypeMap.size()) {
				node = securitypeMap.get(node.getParentId());
				if (node != null) {
					depth++;
				}
			}
			return depth;
		}

	}


}
