// Stand-in for the shared module's source system service: a live source system by name (null if none); the
// adjustment engine is the source system with code ISE_ADJUST.
package com.yfbank.pubserver.srcsystem.service;

import com.yfbank.pubserver.srcsystem.dao.SrcsystemMapper;
import com.yfbank.pubserver.srcsystem.entity.Srcsystem;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SrcsystemService {

    @Autowired
    private SrcsystemMapper srcsystemMapper;

    public Srcsystem findByName(String name) {
        return srcsystemMapper.findByName(name);
    }

    /** The id of the adjustment engine's source system (code ISE_ADJUST), null when it is not set up. */
    public String getAdjIseSrcSystem() {
        Srcsystem srcsystem = srcsystemMapper.findByCode("ISE_ADJUST");
        return srcsystem == null ? null : srcsystem.getId();
    }
}
