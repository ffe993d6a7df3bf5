// Stand-in for the workflow client's JSON service (Jackson, as JsonConverter).
package com.galnovex.fdip.pap.eiapplus.bpm.service;

import com.galnovex.fdip.pap.eiapplus.bpm.utils.JsonConverter;
import org.springframework.stereotype.Service;

@Service
public class JsonResultService {

    public String toJson(Object value) {
        return JsonConverter.toJson(value);
    }

    public Object toObject(String json, Class<?> type) {
        return JsonConverter.toObject(json, type);
    }
}
