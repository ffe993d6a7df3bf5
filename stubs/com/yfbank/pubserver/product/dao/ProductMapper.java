// Stand-in for the shared module's product mapper: the generic CRUD of mspub_product.
package com.yfbank.pubserver.product.dao;

import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.yfbank.pubserver.product.entity.Product;

@MyBatisRepository
public interface ProductMapper extends GenericMapper<Product> {
}
