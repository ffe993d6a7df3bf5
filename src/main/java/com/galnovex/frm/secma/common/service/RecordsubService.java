/*
 * Spring service that hands each business-type argument straight to RecordsubMapper and returns
 * its count, count map or name unchanged, adding no checks or transformation of its own.
 */
package com.galnovex.frm.secma.common.service;

import com.galnovex.frm.secma.common.dao.RecordsubMapper;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.common.service.RecordsubService")
public class RecordsubService {
    @Autowired
    private RecordsubMapper recordsubMapper;

    public int getCountnum(String busitype) {
        return recordsubMapper.getCountnum(busitype);
    }

    public Map<String,Object> getCheckrageNum(String busitype) {
        return recordsubMapper.getCheckrageNum(busitype);
    }

    public String getBusitypeName(String busitype) {
        return recordsubMapper.getBusitypeName(busitype);
    }
}
