// Stand-in for the shared module's data-map service of query templates: a template's fields
// (mspub_datamap_template: its URL and which field is the id and which the name) and the template's
// data, the JSON array its URL answers.
package com.yfbank.pubserver.datamap.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Service
public class DatamapService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public List<Map<String, String>> queryCoreTemplateInfo(String code) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, Object> row : jdbcTemplate.queryForList("SELECT url AS URL, field_code AS FIELD_CODE, isname AS ISNAME,"
                + " isid AS ISID FROM mspub_datamap_template WHERE code = ? AND (dr = 0 OR dr IS NULL)", code)) {
            Map<String, String> text = new java.util.HashMap<>();
            row.forEach((k, v) -> text.put(k, v == null ? null : v.toString()));
            rows.add(text);
        }
        return rows;
    }

    public JSONArray queryTemplateData(String url) {
        String body = new RestTemplate().getForObject(url, String.class);
        return body == null ? new JSONArray() : JSON.parseArray(body);
    }
}
