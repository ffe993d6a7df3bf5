package com.galnovex.frm.secma.busitype.dao;

import com.galnovex.frm.secma.busitype.entity.BusiType;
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
 * <p>
 * 业务类型 Mapper 接口
 * </p>
 *
 */
@MyBatisRepository
@Component("com.galnovex.frm.secma.busitype.dao.BusiTypeMapper")
public interface BusiTypeMapper extends GenericExMapper<BusiType> {

	List selectListByExcelData(List data);

	 /**
     * <p>查询子节点数量</p>.
     * <pre>
     * </pre>
     * @param parentIds
     * @return
     */
    public Integer querySonsByParentid(@Param("parentIds") List<String> parentIds);


    /**
     * <p>查询所有符合条件的</p>.
     * <pre>
     * </pre>
     * @return
     */
    public List<BusiType> selectListOrderByCode();

    /**
     * <p>通过业务类型id查询上级业务类型name</p>.
     * <pre>
     * </pre>
     * @param id
     * @return
     */
    public String findParentNameById(@Param("id") String id);

    /**
    * <p>查询所有数据</p>.
    * <pre>
    * </pre>
    */
   public List<BusiType> findAllNodes();

   /**
    * <p>通过主键ID查询实体</p>.
    * <pre>
    * </pre>
    */
   public BusiType selectDetailById(@Param("id") String id);

   /**
    * <p>通过主键ID查询业务类型信息</p>.
    * <pre>
    * </pre>
    */
   public Map<String,Object> getRuleBusiTypeById(@Param("id") String id);


   /**
    * <p>查询业务类型信息</p>.
    * <pre>
    * </pre>
    */
   public List<Map<String, Object>> getRuleBusiType();

    /**
     * 根据业务类型ID查找name
     * @param id
     * @return
     */
    @Select("select name from ese_bd_busitype where id=#{id} and dr=0")
    public String findNameById(@Param("id") String id);

    /**
     * 根据ID获取所属父业务类型的ID
     * @param id
     * @return
     */
    @Select("select PARENTID from ese_bd_busitype where id=#{id}")
    public String getParentById(@Param("id") String id);

    /**
     * 根据父级ID统计子节点数量
     * @param parentId
     * @return
     */
    @Select("select COUNT(1) FROM ese_bd_busitype WHERE parentid = #{parentId} and dr = 0 ")
    public int selectSonByPid(@Param("parentId") String parentId);

    /**
     * 根据ID更新IS_LEAF为是
     * @param id
     * @return
     */
    @Update("update ese_bd_busitype set is_leaf = 'Y' where id = #{id} and dr = 0")
    int updateIsLeafById(@Param("id") String id);

    /**
     * 获取所有规则使用过的业务类型ID
     * @return
     */
    @Select("select DISTINCT BUSITYPE from ESE_BD_BUSIFACTOR where dr = 0 ")
    Set<String> getAllBusiTypeIdFromBusiFactor();

    /**
     * 获取所有叶子业务类型的ID
     * @return
     */
    @Select("SELECT ID FROM ese_bd_busitype WHERE dr = 0 and is_leaf = 'Y' ")
    Set<String> getLeafBusitypeIds();

    /**
     * 根据ID查名称
     * @param id
     * @return
     */
    public String findBusiNameById(@Param("id") String id);

    /**
     * 根据ID查询核算负责人名称
     * @param id
     * @return
     */
    public String findMgrName(@Param("id") String id);

    /**
     * 根据ID查询ESE_BD_BUSIFACTOR中的记录数
     * @param id
     * @return
     */
    @Select("SELECT COUNT(1) from ESE_BD_BUSIFACTOR where dr = 0  and BUSITYPE = #{id}")
    public int findBusiFactorById(@Param("id") String id);

    /**
     * 根据innerCode和父级节点id，查询其直接下级节点信息
     * @param innerCode
     * @param parentId
     * @return
     */
    List<BusiType> queryListByInnerCodeAPid(@Param("innerCode") String innerCode, @Param("parentId") String parentId);
}
