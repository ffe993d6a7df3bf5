// Stand-in for the shared module's head/child description used by the unique check: a child list of a
// GenericAssoVo described with its row type is checked at once, inside the @DataUniqueCheck save, like the
// head (rows marked dr 1 are being deleted and left out).
package com.yfbank.utils.dataunique;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galnovex.iuap.baseservice.vo.GenericAssoVo;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GenericAssoDescriptor {

    private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final GenericAssoVo<?> vo;

    private GenericAssoDescriptor(GenericAssoVo<?> vo) {
        this.vo = vo;
    }

    public static GenericAssoDescriptor getOrCreate(GenericAssoVo<?> vo) {
        return new GenericAssoDescriptor(vo);
    }

    public GenericAssoDescriptor addSubVoDescription(String subListKey, String subName, Class<?> subType) {
        List<?> rows = vo.getList(subListKey);
        if (rows == null) {
            return this;
        }
        List<Object> live = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof Map && "1".equals(String.valueOf(((Map<?, ?>) row).get("dr")))) {
                continue;
            }
            live.add(subType.isInstance(row) ? row : MAPPER.convertValue(row, subType));
        }
        SpringUtil.getBean(DataUniqueCheckAspect.class).checkRows(subType, live);
        return this;
    }
}
