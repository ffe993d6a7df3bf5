// Stand-in for the shared module's product service: the live rows of mspub_product.
package com.yfbank.pubserver.product.service;

import com.yfbank.pubserver.product.entity.Product;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;

@Service
public class ProductService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /** The live rows (the callers ask for dr 0). */
    public List<Product> queryList(Map<String, Object> params) {
        return jdbcTemplate.query("SELECT id, code, name FROM mspub_product WHERE frmNvl(dr, 0) = 0 ORDER BY code",
                new BeanPropertyRowMapper<>(Product.class));
    }
}
