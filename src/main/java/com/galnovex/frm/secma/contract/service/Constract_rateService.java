/*
 * Provides the CRUD service for contract rate-change rows and the checks run when such rows are
 * imported. Deletes, inserts and updates go straight to the generic parent service, which uses the
 * mapper handed over at injection, and each of these methods carries business-log settings. The
 * nested helper is built with a pid. Its businessCheck validates each row's rate and date formats,
 * and its beforeSave confirms the pid resolves to a main record, then stamps every row with that
 * pid and the current time. getCn2EnHeader maps import column titles to entity fields.
 */
package com.galnovex.frm.secma.contract.service;

import cn.hutool.core.util.StrUtil;

import com.yfbank.utils.model.BeanListValidateException;
import com.galnovex.frm.secma.contract.dao.ConstractMapper;
import com.galnovex.frm.secma.contract.dao.Constract_rateMapper;
import com.galnovex.frm.secma.contract.entity.Constract_rate;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
  * 服务类实现
 */
@Service("com.galnovex.frm.secma.contract.service.Constract_rateService")
public class Constract_rateService extends GenericIntegrateService<Constract_rate>  {

    private Constract_rateMapper constract_rateMapper;

    @Autowired
    public void setConstract_rateMapper(Constract_rateMapper constract_rateMapper) {
        this.constract_rateMapper = constract_rateMapper;
        // The parent's generic CRUD methods run through this mapper, so injection must happen
        // before any of them is called.
        super.setGenericMapper(constract_rateMapper);
    }

    /**
     * 批量删除数据
     * @param list 
     * @return int
     */
	@Override
    @LogConfig(operation = "合约-利率变动删除", busiName = "合约-利率变动",templateId = "constract_rate_deleteBatch",busiCode = "constract_rate_deleteBatch")
    public int deleteBatch(List<Constract_rate> list){
        // The body only delegates to the parent; the override exists to carry the log annotation
        // above.
        return super.deleteBatch(list);
    }

    /**
     * 保存数据
     * @param entity 
     * @return Constract_rate
     */
	@Override
    @LogConfig(operation = "合约-利率变动添加", busiName = "合约-利率变动",templateId = "constract_rate_insertSelective",busiCode = "constract_rate_insertSelective")
    public Constract_rate insertSelective(Constract_rate entity) {
        // The cast narrows the parent's return value to this entity type.
        return (Constract_rate)super.insertSelective(entity);
    }

    /**
     * 更新数据
     * @param entity 
     * @return Constract_rate
     */
	@Override
    @LogConfig(operation = "合约-利率变动修改", busiName = "合约-利率变动",templateId = "constract_rate_updateSelective",busiCode = "constract_rate_updateSelective")
    public Constract_rate updateSelective(Constract_rate entity) {
        return (Constract_rate)super.updateSelective(entity);
    }

    /**
     * Lists the three generic-service features this service switches on.
     */
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }
    
    /**
     * Matches the whole string as year, month and day followed by H:mm:ss, for example yyyy-M-d
     * 9:07:30. The second separator must repeat the first through the backreference \1, and the
     * unescaped dot lets any single character act as that separator. A date without a time part
     * fails.
     */
    static final String timeRegex = "\\d{4}(\\-|\\/|.)\\d{1,2}\\1\\d{1,2} ([0-1]?[0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$";
    /**
     * Allows an optional +, space or - sign before an integer with no leading zero, or a lone 0,
     * then at most two decimals. For example, +3, 12.5 and 0.75 match, while 12.505, 012 and -0.75
     * do not, because the sign belongs only to the non-zero branch.
     */
    static final String amonutRegex = "^([\\+ \\-]?([1-9]{1}\\d*)|(0{1}))(\\.\\d{1,2})?$";
    public static class Constract_rateServicechat{
		Constract_rateService constract_rateService;
    	String pid;
    	public Constract_rateServicechat(Constract_rateService constract_rateService ,String pid){
    		this.constract_rateService = constract_rateService;
			this.pid = pid;
    	}

		/**
		 * Each failed rule adds a message against the row's zero-based position, so one row can
		 * collect several messages. Nothing is thrown and no row is removed.
		 */
		public void businessCheck(List<Constract_rate> impDataList, BeanListValidateException context){
			int rownum = 0;
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
			// them into the next year.
			dateFormat.setLenient(false);
			for (Constract_rate constract_rate : impDataList) {
				boolean flag =Pattern.matches(amonutRegex, constract_rate.getRate().toString());
				boolean flag1 = Pattern.matches(timeRegex, constract_rate.getStartdate());
				boolean flag2 = Pattern.matches(timeRegex, constract_rate.getEnddate());
				if(!flag){
					context.addError(rownum, "利率不符合数据规范，至多保留两位小数，请重新填写");
				}
				if(!flag1){
					context.addError(rownum, "生效日期不符合日期数据规范，请重新填写");
				}
				if(!flag2){
					context.addError(rownum, "失效日期不符合日期数据规范，请重新填写");
				}
				try {
				// parse reads only the leading yyyy-MM-dd and ignores the trailing time, so rows
				// are compared by day. Equal days pass, and a start one day after the end is
				// flagged. A slash-separated value matches the pattern but fails this parse and
				// lands in the catch.
				if ((dateFormat.parse(constract_rate.getStartdate()) !=null)&&(dateFormat.parse(constract_rate.getEnddate()) !=null)
						&&(dateFormat.parse(constract_rate.getStartdate())).after(dateFormat.parse(constract_rate.getEnddate()))) {
					context.addError(rownum, "失效日期应该在生效日期之后，请重新填写");
				}
				}catch (ParseException e){
					context.addError(rownum,	"比较的日期数据不符合规范,请重新填写");
				}
				rownum++;
			}
		}

		/**
		 * Runs after businessCheck has passed the rows in; it fills fields rather than validating
		 * formats.
		 */
		public void beforeSave(List<Constract_rate> impDataList, BeanListValidateException context) throws NoSuchFieldException {
			int rownum=0;
			// The mapper is fetched from the Spring context by bean name because this nested class
			// has no injected fields.
			ConstractMapper constractMapper = (ConstractMapper) SpringUtil.getBean("com.galnovex.frm.secma.contract.dao.ConstractMapper");
			String id = constractMapper.getPid(pid);
			// A missing main record is reported once, against row 0, and the loop below still
			// stamps every row.
			if(StrUtil.isEmpty(id))
				context.addError(rownum,"子表pid对应的主表id为空或者pid错误");
			for (Constract_rate constract_rate:impDataList ) {
				Date now = new Date();
				// Each row gets its own timestamp in yyyy-MM-dd HH:mm:ss, which replaces any
				// updatedate read from the import.
				DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String nowtime = dateFormat.format(now);
				constract_rate.setUpdatedate(nowtime);
				constract_rate.setPid(pid);
			}
		}

		public void afterSave(List<Constract_rate> impDataList, BeanListValidateException context) throws Exception {

		}
    }

    /**
     * LinkedHashMap keeps the columns in the order they are put here. Keys are the import header
     * titles and values are entity property names.
     */
    public Map<String, String> getCn2EnHeader(){
    	Map<String, String> cn2EnMap = new LinkedHashMap<>();
		cn2EnMap.put("利率", "rate");
		cn2EnMap.put("生效日期", "startdate");
		cn2EnMap.put("失效日期", "enddate");
		cn2EnMap.put("更新日期", "updatedate");
		cn2EnMap.put("备注", "memo");
		return cn2EnMap;
    
    }
}
