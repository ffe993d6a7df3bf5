/*
 * Provides the CRUD service for contract extension rows and the checks run when such rows are
 * imported. Deletes, inserts and updates pass to the generic parent through the mapper handed over
 * at injection, and each carries business-log settings. The nested helper is built with a pid. Its
 * businessCheck validates each row's dates and order number. Its beforeSave confirms the pid
 * resolves to a main record and assigns it to every row. It then rejects order numbers repeated
 * within the file, and those already stored under that pid. getCn2EnHeader maps import column
 * titles to entity fields.
 */
package com.galnovex.frm.secma.contract.service;

import cn.hutool.core.util.StrUtil;

import com.yfbank.utils.model.BeanListValidateException;
import com.galnovex.frm.secma.contract.dao.ConstractMapper;
import com.galnovex.frm.secma.contract.dao.Constract_termMapper;
import com.galnovex.frm.secma.contract.entity.Constract_term;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
  * 服务类实现
 */
@Service("com.galnovex.frm.secma.contract.service.Constract_termService")
public class Constract_termService extends GenericIntegrateService<Constract_term>  {

    private Constract_termMapper constract_termMapper;

    @Autowired
    public void setConstract_termMapper(Constract_termMapper constract_termMapper) {
        this.constract_termMapper = constract_termMapper;
        // The parent's generic CRUD methods run through this mapper, so injection must happen
        // before any of them is called.
        super.setGenericMapper(constract_termMapper);
    }

    /**
     * 批量删除数据
     * @param list 
     * @return int
     */
	@Override
    @LogConfig(operation = "合约-展期变动删除", busiName = "合约-展期变动",templateId = "constract_term_deleteBatch",busiCode = "constract_term_deleteBatch")
    public int deleteBatch(List<Constract_term> list){
        // The body only delegates to the parent; the override exists to carry the log annotation
        // above.
        return super.deleteBatch(list);
    }

    /**
     * 保存数据
     * @param entity 
     * @return Constract_term
     */
	@Override
    @LogConfig(operation = "合约-展期变动添加", busiName = "合约-展期变动",templateId = "constract_term_insertSelective",busiCode = "constract_term_insertSelective")
    public Constract_term insertSelective(Constract_term entity) {
        return (Constract_term)super.insertSelective(entity);
    }

    /**
     * 更新数据
     * @param entity 
     * @return Constract_term
     */
	@Override
    @LogConfig(operation = "合约-展期变动修改", busiName = "合约-展期变动",templateId = "constract_term_updateSelective",busiCode = "constract_term_updateSelective")
    public Constract_term updateSelective(Constract_term entity) {
        return (Constract_term)super.updateSelective(entity);
    }

    /**
     * Lists the three generic-service features this service switches on.
     */
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }

	/**
	 * Passes the order number and id to the mapper's query and returns its count unchanged.
	 */
	public int getUnicheck(String order_num, String id) {
		int num = constract_termMapper.getUnicheck(order_num, id);
		return num;
	}

	/**
	 * Uses the same whole-string date-and-time rule as the rate import: the second separator
	 * repeats the first, and a date without a time part fails.
	 */
	static final String timeRegex = "\\d{4}(\\-|\\/|.)\\d{1,2}\\1\\d{1,2} ([0-1]?[0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$";

	public static class Constract_termServicechat{
		Constract_termService constract_termService;
    	String pid;
    	public Constract_termServicechat(Constract_termService constract_termService ,String pid){
    		this.constract_termService = constract_termService;
			this.pid = pid;
    	}

		/**
		 * Each failed rule adds a message against the row's zero-based position, so one row can
		 * collect several messages without stopping the loop.
		 */
		public void businessCheck(List<Constract_term> impDataList, BeanListValidateException context){
			int rownum = 0;
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			dateFormat.setLenient(false);
			for (Constract_term constract_term : impDataList) {
				boolean flag1 = Pattern.matches(timeRegex, constract_term.getStartdate());
				boolean flag2 = Pattern.matches(timeRegex, constract_term.getEnddate());
				if(!flag1){
					context.addError(rownum, "展期开始日期不符合日期数据规范，请重新填写");
				}
				if(!flag2){
					context.addError(rownum, "展期结束日期不符合日期数据规范，请重新填写");
				}
				// Only an empty cell or zero is rejected here, although the message speaks of integers.
				if(constract_term.getOrder_num()==null || (constract_term.getOrder_num()).intValue()==0){
					context.addError(rownum, "展期序号只能是整数，请重新填写");
				}
				try {
					// Only the leading yyyy-MM-dd is parsed, so equal days pass and the time part
					// is ignored. A slash-separated value matches the pattern but fails here and
					// reaches the catch.
					if((dateFormat.parse(constract_term.getStartdate()) !=null)&&(dateFormat.parse(constract_term.getEnddate()) !=null)
							&&(dateFormat.parse(constract_term.getStartdate())).after(dateFormat.parse(constract_term.getEnddate()))){
						context.addError(rownum, "展期结束日期应该在展期开始日期之后，请重新填写");
					}
				}catch (ParseException e){
					context.addError(rownum,	"比较的日期数据不符合规范,请重新填写");
				}
				rownum++;
			}
		}
		public void beforeSave(List<Constract_term> impDataList, BeanListValidateException context) throws NoSuchFieldException {

				int rownum=0;
				ConstractMapper constractMapper = (ConstractMapper) SpringUtil.getBean("com.galnovex.frm.secma.contract.dao.ConstractMapper");
				String id = constractMapper.getPid(pid);
				// A missing main record is reported once, against row 0, and the rows are still
				// given the pid.
				if(StrUtil.isEmpty(id))
					context.addError(rownum,"子表pid对应的主表id为空或者pid错误");
                for (Constract_term constract_term:impDataList ) {
                	constract_term.setPid(pid);
				}

			// Order numbers are compared as strings, and a null becomes "null", so two empty cells
			// count as a repeat. For example, with numbers 1, 2, 1, the row at index 2 gets the
			// in-file error, and each later repeat gets it too.
			List<String> vars = new ArrayList<>(impDataList.size());
			for(int i=0;i<impDataList.size();i++){
				Constract_term rule=impDataList.get(i);
				Integer order_num = rule.getOrder_num();
				if(vars.contains(order_num+"")){
					context.addError(i, "Excel内数据重复:展期序号不能重复");
				}
				vars.add(order_num+"");
				//与数据库数据进行比较和判断
				Constract_termMapper constract_termMapper = (Constract_termMapper) SpringUtil.getBean("com.galnovex.frm.secma.contract.dao.Constract_termMapper");
				// The order number is looked up among this contract's extensions only, and any
				// positive count marks the row as clashing with stored data.
				int count = constract_termMapper.CheckCode(String.valueOf(rule.getOrder_num()), pid);
				// A row that repeats within the file and also exists in the database receives both
				// messages.
				if(count>0){
					context.addError(i, "Excel数据与数据库数据重复:展期序号不能重复");
				}

			}

			}

		public void afterSave(List<Constract_term> impDataList, BeanListValidateException context) throws Exception {

		}

	}

    /**
     * LinkedHashMap keeps the columns in the order they are put here. Keys are the import header
     * titles and values are entity property names.
     */
    public Map<String, String> getCn2EnHeader(){
		Map<String, String> cn2EnMap = new LinkedHashMap<>();
		cn2EnMap.put("展期序号", "order_num");
		cn2EnMap.put("展期开始日期", "startdate");
		cn2EnMap.put("展期结束日期", "enddate");
		cn2EnMap.put("备注", "memo");
		return cn2EnMap;


    }
}
