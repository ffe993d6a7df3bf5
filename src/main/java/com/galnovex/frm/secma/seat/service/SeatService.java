/*
 * Creates, updates, deletes and imports Seat records on top of the generic service base class,
 * which receives the same SeatMapper through the setter. The insert, update and batch-save
 * overrides pass straight to the base class and add transaction, uniqueness-check and business-log
 * annotations. The delete override does the same and lists the entity classes whose records may
 * refer to a seat. The import method turns spreadsheet rows, each a map holding a "code", into new
 * seats. It checks each code against stored seats through seatMapper and inserts the rows one by
 * one through insertSelective.
 */
package com.galnovex.frm.secma.seat.service;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.dataref.DataRefCheck;
import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueCheck;
import com.galnovex.frm.secma.adjust_new.entity.Iseadjustb;
import com.galnovex.frm.secma.common.dao.ReferenceMapper;
import com.galnovex.frm.secma.income.financeconfirm.entity.Financeconfirm;
import com.galnovex.frm.secma.income.incomeaffirm.entity.Incomeaffirm;
import com.galnovex.frm.secma.income.incomebill.entity.Incomebill;
import com.galnovex.frm.secma.prosharingrules.entity.Prosharingrules;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.frm.secma.seat.dao.SeatMapper;
import com.galnovex.frm.secma.seat.entity.Seat;
import com.galnovex.frm.secma.seat.seatrefentity.Income_affirm;
import com.galnovex.frm.secma.seat.seatrefentity.Otherrules;
import com.galnovex.frm.secma.seat.seatrefentity.OtherrulesAdjust;
import com.galnovex.frm.secma.seat.seatrefentity.OtherrulesFile;
import com.galnovex.frm.secma.seat.seatrefentity.OtherrulesSupple;
import com.galnovex.frm.secma.seat.seatrefentity.SeatProdAcc;
import com.galnovex.frm.secma.utils.ConfigUtil;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.persistence.vo.pub.BusinessException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("com.galnovex.frm.secma.seat.service.SeatService")
public class SeatService extends GenericIntegrateService<Seat> {

    /**
     * Assigned only through setSeatMapper, and also used directly by the import for its code
     * lookups.
     */
    private SeatMapper seatMapper;
    
    @Autowired
	private ReferenceMapper referenceMapper;

    @Autowired
    public void setSeatMapper(SeatMapper seatMapper) {
        this.seatMapper = seatMapper;
        // Hands the same mapper to the base class, so the inherited CRUD calls and the import's
        // lookups use one mapper.
        super.setGenericMapper(seatMapper);
    }

    @Override
    @UniqueCheck(type = Seat.class)
    @Transactional
    @LogConfig(busiCode = "seat_insertSelective", busiName = "席位", operation = "席位保存", templateId = "seat_insertSelective")
    public Seat insertSelective(Seat entity) {
        // Delegates unchanged; the annotations above attach the transaction, uniqueness check and
        // log record to this call.
        return super.insertSelective(entity);
    }

    @Override
    @UniqueCheck(type = Seat.class)
    @Transactional
    @LogConfig(busiCode = "seat_updateSelective", busiName = "席位", operation = "席位修改", templateId = "seat_updateSelective")
    public Seat updateSelective(Seat entity) {
        return super.updateSelective(entity);
    }

    @Override
    @LogConfig(busiCode = "seat_saveMultiple", busiName = "席位", operation = "席位批量保存", templateId = "seat_saveMultiple")
    @UniqueCheck(type = Seat.class)
    @Transactional
    public void saveBatch(List<Seat> listData) {
        super.saveBatch(listData);
    }
    
    /**
     * The referredByClasses list names twelve entity classes whose records may refer to a Seat,
     * checked in relation to the delete.
     */
    @Override
    @LogConfig(busiCode = "seat_deleteBatch", busiName = "席位", operation = "席位删除", templateId = "seat_deleteBatch")
    @DataRefCheck(dataClass = Seat.class, 
	referredByClasses= {Iseadjustb.class, Financeconfirm.class, Incomeaffirm.class, Incomebill.class, Prosharingrules.class, IseResponsBill.class,
	Otherrules.class, OtherrulesAdjust.class, OtherrulesFile.class, OtherrulesSupple.class, SeatProdAcc.class, Income_affirm.class})
    public int deleteBatch(List<Seat> list) {
    	return super.deleteBatch(list);
    }

	/**
	 * ConfigUtil returns two parallel rows: row 0 holds table names and row 1 the matching field
	 * names at the same index. For reference[0] = {A, B} and reference[1] = {x, y}, it counts rows
	 * of A whose x equals id, then rows of B whose y equals id. The first nonzero count throws a
	 * BusinessException saying the data is referenced. Row 1 must be at least as long as row 0.
	 */
	private void referenceCheck(String table, String id) {
		String warningInfo = "该数据被引用，无法进行该操作!";
		String[][] reference = ConfigUtil.getTableName(table);
		for (int i = 0; i < reference[0].length; i++) {
			String tableName = reference[0][i];
			String fieldName = reference[1][i];
			int count = referenceMapper.getReferenceNum(tableName, fieldName, id);
			if (count > 0) {
				throw new BusinessException(warningInfo);
			}
		}
	}
	
	/**
	 * Returns three features: i18n enums, union reference and logical delete.
	 */
	protected ServiceFeature[] getFeats() {
		return new ServiceFeature[] {ServiceFeature.I18N_ENUM,ServiceFeature.UNION_REFERENCE,ServiceFeature.LOGICAL_DEL};
	}

	/**
	 * Only the "code" column is listed for import, matching the single key that convertCodeToId
	 * reads.
	 */
	public String[] getInportFields() {
		List<String> fieldList = new ArrayList<>();
		fieldList.add("code");
		return fieldList.toArray(new String[fieldList.size()]);
	}
	
	/**
	 * 导入方法，行号从第2行（表头之后）开始计
	 */
	@Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)
	public List<Seat> convertCodeToId(List<Map<String, String>> list) throws Exception{
		List<Seat> entityList = new ArrayList<>();
		Seat entity = null;
		Map<String,String> map = null;
		// i is raised before use, so the first map (j = 0) is reported as row 2 and j = 3 as row
		// 5, matching the sheet after its header row.
		int i=1;
		// An empty list returns an empty result. A null list throws a NullPointerException here.
		if(!list.isEmpty()){
			for(int j=0;j<list.size();j++){
				entity = new Seat(); 
				map  = list.get(j);
				i = i+1;
				String code = map.get("code");
				if (StringUtils.isEmpty(code)){
					throw new UserEndException("第"+ i + "行 席位编码不能为空，请重新填写！");
				}
				entity.setCode(code);
				// Each row is inserted before the next is looked up, so this lookup runs after the
				// earlier rows' inserts in the same transaction.
				List<String> ids = seatMapper.getIdByCode(code);
				if (ids != null && ids.size() > 0) {
					throw new UserEndException("第"+ i + "行 '席位编号' 重复，请重新填写！");
				}
				insertSelective(entity);
				entityList.add(entity);
			}
		}
		// Holds the entities in input order, each as passed to insertSelective.
		return entityList;
	}
}
