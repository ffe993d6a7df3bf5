/*
 * Service for the split-dimension mapping table that hands storage to the generic integrate
 * service once the mapper is injected. Insert, update and batch save carry the entity's unique
 * check and a business log annotation, while delete carries only the log. getFeats switches on
 * i18n enum, union reference and logical delete handling for the inherited operations. A private
 * import helper turns rows of codes into entities, resolving the codes to ids through
 * ConvertCodeToIdService. getCount forwards a two-column count to the mapper.
 */
package com.galnovex.frm.secma.busidimension.service;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueCheck;
import com.galnovex.frm.secma.busidimension.dao.BusidimensionMapper;
import com.galnovex.frm.secma.busidimension.entity.Busidimension;
import com.galnovex.frm.secma.common.service.ConvertCodeToIdService;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.context.InvocationInfoProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 * 功能描述：分成维度对照表服务类
 */
@Service("com.galnovex.frm.secma.busidimension.service.BusidimensionService")
public class BusidimensionService extends GenericIntegrateService<Busidimension>{

    /**
     * Typed reference that getCount uses to reach the query declared on BusidimensionMapper.
     */
    private BusidimensionMapper busidimensionMapper;

    @Autowired
    private ConvertCodeToIdService convertCodeToIdService;

    /**
     * Setter injection stores the mapper twice: here for getCount, and in the superclass, whose
     * inherited methods use the mapper registered through setGenericMapper.
     */
    @Autowired
    public void  setBusidimensionMapper(BusidimensionMapper busidimensionMapper){
        this.busidimensionMapper = busidimensionMapper;
        super.setGenericMapper(busidimensionMapper);
    }

	/**
	 * Adds no logic of its own beyond the unique-check and log annotations.
	 */
	@Override
	@UniqueCheck(type = Busidimension.class)
    @LogConfig(busiCode = "busidimension_insertSelective",busiName = "分成维度对照表",operation = "分成维度对照表保存",templateId = "busidimension_insertSelective")
	public Busidimension insertSelective(Busidimension entity) {
		return super.insertSelective(entity);
	}

	@Override
	@UniqueCheck(type = Busidimension.class)
    @LogConfig(busiCode = "busidimension_updateSelective",busiName = "分成维度对照表",operation = "分成维度对照表修改",templateId = "busidimension_updateSelective")
    public Busidimension updateSelective(Busidimension entity) {
        return super.updateSelective(entity);
    }

    /**
     * Rolls back on any Exception, checked ones included, so one failing row undoes the rows
     * already written in the same call.
     */
    @UniqueCheck(type = Busidimension.class)
    @Transactional(rollbackFor = Exception.class)
    @LogConfig(busiCode = "busidimension_saveMultiple",busiName = "分成维度对照表",operation = "分成维度对照表批量保存",templateId = "busidimension_saveMultiple")
    @Override
    public void saveBatch(List<Busidimension> listData) {
        super.saveBatch(listData);
    }

    @Override
    @LogConfig(busiCode = "busidimension_deleteBatch",busiName = "分成维度对照表",operation = "分成维度对照表删除",templateId = "busidimension_deleteBatch")
    public int deleteBatch(List<Busidimension> list) {
        return super.deleteBatch(list);
    }


    /**
     * Features the inherited generic operations apply to this entity: i18n enum values, union
     * references and logical deletion.
     */
    @Override
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[] {ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }

    /**=========================================批量导入===============================================**/

    private List<Busidimension> convertCodeToId(Map<String, List<Map<String, String>>> result) throws Exception{
        // Builds one entity per import row across every sheet key and sets the maintainer to the
        // current user's id. A null result yields an empty list, and the first invalid row throws
        // UserEndException, so no partial list is returned.
        List<Busidimension> entityList =new ArrayList<>();
        if(null != result){
            // The counter is not reset per key, so messages use a running row number: with keys
            // holding 3 and 2 rows, the second key's first row is reported as row 4.
            int i=0; //标记行号
            for (String key : result.keySet()) {
                List<Map<String, String>> list = result.get(key);
                if(!list.isEmpty()){
                    for (Map<String, String> map: list) {
                        i++;
                        Busidimension entity = new Busidimension();
                        //业务组ID处理
                        String busiClassCode = map.get("busiClass");
                        String busiClassId = "";
                        //业务组不能为空
                        if(busiClassCode.isEmpty()){
                            throw new UserEndException("第 "+i+" 行 ' 业务组编码 ' 数据不能为空，不允许导入");
                        }
                        // The code from the file is replaced by an id; a null from the lookup
                        // means no matching archive record exists.
                        busiClassId = convertCodeToIdService.getBusiClassIdByCode(busiClassCode);
                        if(busiClassId == null){
                            throw new UserEndException("第 "+i+" 行 ' 业务组编码 '在系统档案中不存在，请检查后重新导入");
                        }
                        entity.setBusiClass(busiClassId);

                        //分成维度ID处理
                        String divDimensionCode = map.get("divDimension");
                        String divDimensionId = "";
                        //分成维度不能为空
                        if(divDimensionCode.isEmpty()){
                            throw new UserEndException("第 "+i+" 行 '分成维度编码 ' 数据不能为空，不允许导入");
                        }
                        divDimensionId = convertCodeToIdService.getDividedimIdByCode(divDimensionCode);
                        if(divDimensionId == null){
                            throw new UserEndException("第 "+i+" 行 ' 分成维度编码 '在系统档案中不存在，请检查后重新导入");
                        }
                        entity.setDivdimension(divDimensionId);

                        //起始日期
                        String startDate = map.get("startDate");
                        // Dates are copied as given, with no format or range check.
                        entity.setStartdate(startDate);
                        //结束日期
                        String endDate = map.get("endDate");
                        entity.setEnddate(endDate);
                        //是否启用
                        String isenable = map.get("isenable");
                        //是否启用不能为空
                        if(isenable.isEmpty()){
                            throw new UserEndException(i+"行 ' 是否启用 ' 数据不能为空，不允许导入");
                        }
                        // Only an exact uppercase Y or N passes, so y, n or Yes are rejected.
                        if(!"Y".equals(isenable) && !"N".equals(isenable)){
                            throw new UserEndException(i+"行 ' 是否启用 ' 数据只能填Y/N，不允许导入");
                        }
                        entity.setIsenable(isenable);
                        //维护人ID
                        entity.setMaintainman(InvocationInfoProxy.getUserid());
                        //将构建好的对象放入集合
                        entityList.add(entity);
                    }
                }else{
                    // A key with an empty row list aborts the whole import, even when other keys
                    // have rows.
                    throw new UserEndException(" 表格数据不能为空，不允许导入");
                }
            }
        }
        return entityList;
    }

    //模板格式定义
    private String[] getInportFields() {
        // Template column order is business group code, split dimension code, enable flag; the
        // date columns that convertCodeToId reads are not listed.
        List<String> fieldList = new ArrayList<String>();
        fieldList.add("busiClass");
        fieldList.add("divDimension");
        fieldList.add("isenable");
        return fieldList.toArray(new String[fieldList.size()]);
    }
    //根据条件查询分成维度对照表中的数据条数
   public int getCount(String column1, String value1, String column2, String value2, String tablename){
	   // Passes the column and table names straight to the mapper, so the caller chooses what is
	   // counted.
	   return this.busidimensionMapper.getCount(column1, value1, column2, value2, tablename);
   }
}
