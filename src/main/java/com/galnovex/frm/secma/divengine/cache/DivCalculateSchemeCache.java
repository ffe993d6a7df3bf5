/*
 * Builds, for one calculation scheme, the rule models of each detail row and the task graph that
 * links them: which details are roots and which run after which upstream task. It is filled from
 * DivCalculateLocalCache.init only when the parameter carries a scheme id. Every build replaces
 * its static structures through clearSchemeCache. Each detail gets its own cloned CalculateParam,
 * so its business types can be applied without touching the shared parameter.
 */
package com.galnovex.frm.secma.divengine.cache;

import cn.hutool.core.util.ObjectUtil;

import com.galnovex.frm.secma.calculatescheme.entity.Calculateschemeb;
import com.galnovex.frm.secma.calculatescheme.service.CalculateschemebService;
import com.galnovex.frm.secma.divengine.entity.RuleTypeEnum;
import com.galnovex.frm.secma.divengine.itf.IDivCalculateRule;
import com.galnovex.frm.secma.divengine.model.cache.RuleModel;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *@Description: 分成计算-分成方案的缓存
 */
public class DivCalculateSchemeCache {

    private static final Logger logger = LoggerFactory.getLogger(DivCalculateSchemeCache.class);

    /**
     * Maps a detail id to the rule models its algorithm produced.
     */
    public static Map<String, List<RuleModel>> taskRuleModelMap; // 匹配完成的规则

    /**
     * Holds only the details that configure their own business types.
     */
    public static Map<String, Calculateschemeb> taskSelfMap; // taskId与其方案明细的关系

    /**
     * Maps an upstream task id to the ids of the details that name it in acceptTask, kept in
     * detail query order.
     */
    public static Map<String, List<String>> acceptTaskMap; // 上级的taskId与其下一级的taskId的关系

    public static List<String> rootTaskIdList; // 所有根节点的taskId

    /**
     * Assigns four new empty structures rather than clearing the old ones, so references taken
     * earlier keep their old contents.
     */
    public static void clearSchemeCache() {
        taskRuleModelMap = new HashMap<>();
        taskSelfMap = new HashMap<>();
        acceptTaskMap = new HashMap<>();
        rootTaskIdList = new ArrayList<>();
    }

    /**
     * 初始化模型数据
     */
    protected static void initSchemeRuleModel(CalculateParam param) {
        // 清除缓存
        clearSchemeCache();

        Map<String, IDivCalculateRule> engineMap = SpringUtil.getBeansOfType(IDivCalculateRule.class);

        CalculateschemebService calculateschemebService = SpringUtil.getBean(CalculateschemebService.class);

        // Details are those whose pid equals the scheme id.
        List<Calculateschemeb> calculateschemebList = calculateschemebService.queryList("pid", param.getDivCalculateSchemeId());
        for (Calculateschemeb calculateschemeb : calculateschemebList) {
            String subId = calculateschemeb.getId();
            String ruleType = calculateschemeb.getDivAlgorithm();
            String bizTypes = calculateschemeb.getBusiType();
            String acceptTaskIds = calculateschemeb.getAcceptTask();

            RuleTypeEnum ruleTypeEnum = RuleTypeEnum.getByCode(ruleType);
            // A detail whose algorithm has no bean is skipped entirely. It appears in none of the
            // four structures, even when other details name it in acceptTask.
            if (!engineMap.containsKey(ruleTypeEnum.getImpl())) {
                logger.error("未支持[" + ruleType + "]算法");
                continue;
            }
            // The per-detail business types set below change only this copy.
            CalculateParam paramNew = ObjectUtil.clone(param);
            if (StringUtils.isNotBlank(bizTypes)) {
                // 按方案明细配置重设业务模式
                paramNew.setBizTypeList(Arrays.asList(bizTypes.split(",")));
            }

            List<RuleModel> RuleModelList = engineMap.get(ruleTypeEnum.getImpl()).generateRuleList(paramNew);

            taskRuleModelMap.put(subId, RuleModelList);

            if (StringUtils.isNotBlank(bizTypes)) {
                // 将配置了业务模式的方案明细Calculateschemeb存起来。
                taskSelfMap.put(subId, calculateschemeb);
            }

            // acceptTask is split on commas without trimming. For example, detail "T2" with
            // acceptTask "T1,T3" is added under both "T1" and "T3", while a detail with a blank
            // acceptTask becomes a root.
            if (StringUtils.isNotBlank(acceptTaskIds)) {
                // 上级任务相关的所有下级任务ID
                for (String acceptTaskId : acceptTaskIds.split(",")) {
                    if (!acceptTaskMap.containsKey(acceptTaskId)) {
                        acceptTaskMap.put(acceptTaskId, new ArrayList<>());
                    }
                    acceptTaskMap.get(acceptTaskId).add(subId);
                }

            } else {
                rootTaskIdList.add(subId);
            }
        }
    }

}
