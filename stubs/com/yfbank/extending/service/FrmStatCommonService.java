// Stand-in for the shared module's statistics service: the platform's StatCommonService searches
// (pages of an entity's rows as maps, distinct values).
package com.yfbank.extending.service;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.mvc.type.SearchParams;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;

@Service
public class FrmStatCommonService {

    @Autowired
    private StatCommonService statCommonService;

    public Page<Map> selectFieldsByPage(PageRequest pageRequest, SearchParams searchParams, String modelCode) {
        return statCommonService.selectFieldsByPage(pageRequest, searchParams, modelCode);
    }

    public Page<Map> selectAllByPage(PageRequest pageRequest, SearchParams searchParams, String modelCode) {
        return statCommonService.selectAllByPage(pageRequest, searchParams, modelCode);
    }

    public List<Map> findDistinct(SearchParams searchParams, String modelCode) {
        return statCommonService.findDistinct(searchParams, modelCode);
    }
}
