/*
 * Spring service for ProductDoc records that runs persistence through the generic
 * integrate-service base, with the ProductDoc mapper injected as its generic mapper. Save, update,
 * batch save and batch delete each pass straight to the base class and add only a LogConfig
 * annotation naming their business-log code and template.
 */
package com.galnovex.frm.secma.productdoc.service;

import com.galnovex.frm.secma.productdoc.dao.ProductDocMapper;
import com.galnovex.frm.secma.productdoc.entity.ProductDoc;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.productdoc.service.ProductDocService")
public class ProductDocService extends GenericIntegrateService<ProductDoc>{

	private ProductDocMapper productDocMapper;

	/**
	 * Handing the mapper to the base class here lets the inherited methods reach it, so injection
	 * must finish before any of them run.
	 */
	@Autowired
	public void setProductDocMapper(ProductDocMapper productDocMapper) {
		this.productDocMapper = productDocMapper;
		super.setGenericMapper(this.productDocMapper);
	}

	@Override
	@LogConfig(busiCode = "productDoc_insertSelective",busiName="产品档案",operation="产品档案保存",templateId= "productDoc_insertSelective")
	public ProductDoc insertSelective(ProductDoc entity) {
		return super.insertSelective(entity);
	}

	@Override
	@LogConfig(busiCode = "productDoc_updateSelective", busiName = "产品档案", operation = "产品档案修改", templateId = "productDoc_updateSelective")
	public ProductDoc updateSelective(ProductDoc entity) {
		return super.updateSelective(entity);
	}
	
	@Override
	@LogConfig(busiCode = "productDoc_saveMultiple", busiName="产品档案", operation="产品档案批量保存", templateId = "productDoc_saveMultiple")
	public void saveBatch(List<ProductDoc> listData) {
		super.saveBatch(listData);
	}
	
	@Override
	@LogConfig(busiCode = "productDoc_deleteBatch",busiName="产品档案",operation="产品档案删除", templateId = "productDoc_deleteBatch")
	public int deleteBatch(List<ProductDoc> list) {
		return super.deleteBatch(list);
	}

	/**
	 * Builds a new array on each call, switching on enum internationalization, union references
	 * and logical deletion in the base service.
	 */
	protected ServiceFeature[] getFeats() {
		return new ServiceFeature[] { ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE,
				ServiceFeature.LOGICAL_DEL };
	}
}
