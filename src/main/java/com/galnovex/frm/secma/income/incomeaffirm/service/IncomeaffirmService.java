package com.galnovex.frm.secma.income.incomeaffirm.service;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.income.financeconfirm.entity.Financeconfirm;
import com.galnovex.frm.secma.income.financeconfirm.service.FinanceconfirmService;
import com.galnovex.frm.secma.income.incomeaffirm.dao.IncomeaffirmMapper;
import com.galnovex.frm.secma.income.incomeaffirm.entity.Incomeaffirm;
import com.galnovex.frm.secma.income.incomeaffirm.entity.IncomeaffirmEnum;
import com.galnovex.frm.secma.income.transactiondetail.entity.TransactionDetail;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.FieldUtil;
import com.galnovex.iuap.baseservice.statistics.dao.StatCommonMapper;
import com.galnovex.iuap.baseservice.statistics.support.ParamProcessResult;
import com.galnovex.iuap.baseservice.statistics.support.WhereStatement;
import com.galnovex.iuap.baseservice.statistics.util.SearchParamUtil;
import com.galnovex.iuap.mvc.type.SearchParams;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Transient;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 收入认定 (income recognitions and claims, table ise_incomeaffirm). A recognition claims (part of) a bank
 * transaction of ise_transaction_detail (flowdetailId); the transaction's fields are read with it.
 */
@Service("com.galnovex.frm.secma.income.incomeaffirm.service.IncomeaffirmService")
public class IncomeaffirmService extends GenericIntegrateService<Incomeaffirm> {

	private IncomeaffirmMapper incomeaffirmMapper;

	@Autowired
	private StatCommonMapper statCommonMapper;

	@Autowired
	private FinanceconfirmService financeconfirmService;

	@Autowired
	public void setIncomeaffirmMapper(IncomeaffirmMapper incomeaffirmMapper) {
		this.incomeaffirmMapper = incomeaffirmMapper;
		super.setGenericMapper(incomeaffirmMapper);
	}

	@Override
	protected ServiceFeature[] getFeats() {
		return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
	}

	/**
	 * A page of the live bank transactions with their recognitions, as maps keyed by field: a transaction
	 * with recognitions gives a row for each, one nobody has claimed yet a row without id (to recognise,
	 * unrecognised, not pushed). Conditions on the recognition's fields work as in StatCommonService, a
	 * whereParams entry naming a transaction field (bankAcct, summary, receiptDate ...) on that field.
	 */
	public Page<Map> selectFieldsByPage(PageRequest pageRequest, SearchParams searchParams, String modelCode) {
		ParamProcessResult ppr = SearchParamUtil.processServiceParams(searchParams, modelCode);
		Class<?> type = ppr.getStateModel().getmClass();
		Map<String, String> transactionFields = transactionFields(type);
		StringBuilder from = new StringBuilder("(SELECT ");
		List<String> statements = new ArrayList<>();
		for (Field f : EntityUtil.getColumnFields(type)) {
			String column = FieldUtil.getColumnName(f);
			from.append(columnOfClaim(column)).append(" AS ").append(column).append(", ");
			statements.add(column + " AS \"" + f.getName() + "\"");
		}
		for (Map.Entry<String, String> e : transactionFields.entrySet()) {
			from.append(e.getValue()).append(" AS ").append(e.getKey()).append(", ");
			statements.add(e.getKey() + " AS \"" + e.getKey() + "\"");
		}
		from.setLength(from.length() - 2);
		from.append(" FROM ise_transaction_detail td LEFT JOIN ise_incomeaffirm ia ON ia.flowdetail_id = td.id AND ia.dr = 0")
				.append(" LEFT JOIN mspub_ccurrency cur ON cur.id = td.currency WHERE td.dr = 0) t");
		List<WhereStatement> where = new ArrayList<>(ppr.getWhereStatements());
		Object whereParams = searchParams.getSearchMap() == null ? null : searchParams.getSearchMap().get("whereParams");
		for (Object o : whereParams instanceof Collection ? (Collection<?>) whereParams : Collections.emptyList()) {
			Map<?, ?> param = (Map<?, ?>) o;
			Object value = param.get("value");
			if (transactionFields.containsKey(param.get("key")) && value != null && !"".equals(value)) {
				where.add(transactionCondition((String) param.get("key"), value, (String) param.get("condition")));
			}
		}
		// sortMap, else the sort parameter, by field name: a transaction field sorts as the recognition's fields do
		List<Sort.Order> sortMapOrders = new ArrayList<>();
		Object sortMap = searchParams.getSearchMap() == null ? null : searchParams.getSearchMap().get("sortMap");
		for (Object o : sortMap instanceof Collection ? (Collection<?>) sortMap : Collections.emptyList()) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				sortMapOrders.add(new Sort.Order(Sort.Direction.fromOptionalString(String.valueOf(e.getValue()))
						.orElse(Sort.Direction.ASC), String.valueOf(e.getKey())));
			}
		}
		Sort sort = sortOfFields(sortMapOrders, type, transactionFields);
		if (sort == null && pageRequest.getSort() != null) {
			sort = sortOfFields(pageRequest.getSort(), type, transactionFields);
		}
		PageRequest request = new PageRequest(pageRequest.getPageNumber(), pageRequest.getPageSize(), sort);
		Page<Map> page = statCommonMapper.selectAllByPage(request, searchParams, from.toString(), null, statements, where).getPage();
		SearchParamUtil.processSelectList(page.getContent(), ppr, refBaseCommonMapper);
		return page;
	}

	/** The orders on fields as a sort on the join's columns; null when none names a field. */
	private static Sort sortOfFields(Iterable<Sort.Order> fieldOrders, Class<?> type, Map<String, String> transactionFields) {
		List<Sort.Order> orders = new ArrayList<>();
		for (Sort.Order order : fieldOrders) {
			String column = transactionFields.containsKey(order.getProperty()) ? order.getProperty()
					: SearchParamUtil.column(type, order.getProperty());
			if (column != null) {
				orders.add(new Sort.Order(order.getDirection(), column));
			}
		}
		return orders.isEmpty() ? null : Sort.by(orders);
	}

	/** A recognition's column in the join: the transaction's id, else the defaults of a transaction not yet claimed. */
	private static String columnOfClaim(String column) {
		switch (column) {
			case "flowdetail_id": return "td.id";
			case "billstatus": return "frmNvl(ia.billstatus, '" + IncomeaffirmEnum.BILLSTATUS_0.getCode() + "')";
			case "discerntype": return "frmNvl(ia.discerntype, '" + IncomeaffirmEnum.DISCERNTYPE_4.getCode() + "')";
			case "ispushsecma": return "frmNvl(ia.ispushsecma, '" + IncomeaffirmEnum.ISPUSHSECMA_N.getCode() + "')";
			case "ispushfinance": return "frmNvl(ia.ispushfinance, '" + IncomeaffirmEnum.ISPUSHFINANCE_N.getCode() + "')";
			case "dr": return "COALESCE(ia.dr, 0)";
			default: return "ia." + column;
		}
	}

	/** The recognition's transient fields read from its transaction: field -> expression. */
	private static Map<String, String> transactionFields(Class<?> type) {
		Map<String, String> fields = new LinkedHashMap<>();
		for (Field f : EntityUtil.getFields(type)) {
			Field source = EntityUtil.getField(TransactionDetail.class, f.getName());
			if (f.getAnnotation(Transient.class) != null && source != null && source.getAnnotation(Transient.class) == null) {
				fields.put(f.getName(), "td." + FieldUtil.getColumnName(source));
			}
		}
		if (EntityUtil.getField(type, "currencyName") != null) {
			fields.put("currencyName", "cur.name");
		}
		return fields;
	}

	private static WhereStatement transactionCondition(String field, Object value, String condition) {
		String match = condition == null ? "" : condition.toUpperCase();
		if ("LIKE".equals(match)) {
			return new WhereStatement(field + " LIKE {}", Collections.singletonList("%" + value + "%"));
		}
		if ("RANGE".equals(match) && value instanceof List && ((List<?>) value).size() == 2) {
			return new WhereStatement(field + " >= {} AND " + field + " <= {}", (List<?>) value);
		}
		if ("IN".equals(match) && value instanceof Collection) {
			List<?> values = new ArrayList<>((Collection<?>) value);
			return new WhereStatement(field + " IN (" + String.join(", ", Collections.nCopies(values.size(), "{}")) + ")", values);
		}
		return new WhereStatement(field + " = {}", Collections.singletonList(value));
	}

	public Incomeaffirm getById(String id) {
		return incomeaffirmMapper.getById(id);
	}

	/** The live recognitions of a bank transaction. */
	public List<Incomeaffirm> getIncomeaffirmListByFlowId(String flowId) {
		return incomeaffirmMapper.getIncomeaffirmListByFlowId(flowId);
	}

	/**
	 * Splits the transaction's amount over its recognitions in equal parts (to the cent; the last takes
	 * what the rounding leaves). A transaction without recognitions gets one for the whole amount.
	 */
	@Transactional(rollbackFor = Exception.class)
	public void autoSplitIncomeAffirm(List<Incomeaffirm> incomeaffirms, TransactionDetail transactionDetail) {
		BigDecimal amount = transactionDetail.getAmount() == null ? BigDecimal.ZERO : transactionDetail.getAmount();
		if (incomeaffirms == null || incomeaffirms.isEmpty()) {
			Incomeaffirm incomeaffirm = new Incomeaffirm();
			incomeaffirm.setFlowdetailId(transactionDetail.getId());
			incomeaffirm.setBillstatus(IncomeaffirmEnum.BILLSTATUS_0.getCode());
			incomeaffirm.setDiscerntype(IncomeaffirmEnum.DISCERNTYPE_4.getCode());
			incomeaffirm.setIspushfinance(IncomeaffirmEnum.ISPUSHFINANCE_N.getCode());
			incomeaffirm.setIspushsecma(IncomeaffirmEnum.ISPUSHSECMA_N.getCode());
			incomeaffirm.setIncomeamount(amount);
			insertSelective(incomeaffirm);
			return;
		}
		BigDecimal part = amount.divide(BigDecimal.valueOf(incomeaffirms.size()), 2, RoundingMode.DOWN);
		BigDecimal rest = amount;
		for (int i = 0; i < incomeaffirms.size(); i++) {
			Incomeaffirm incomeaffirm = incomeaffirms.get(i);
			incomeaffirm.setIncomeamount(i == incomeaffirms.size() - 1 ? rest : part);
			rest = rest.subtract(part);
			updateSelective(incomeaffirm);
		}
	}

	/**
	 * Pushes the recognitions, rows of ise_incomeaffirm as the finance confirmations are, as those are
	 * pushed: income bills, responsibility bills and result-set extensions.
	 */
	public void pushBill(List<Incomeaffirm> listData) {
		financeconfirmService.pushBill(toFinanceconfirms(listData));
	}

	/** Takes pushed recognitions back as the finance confirmations are recalled. */
	public void recall(List<Incomeaffirm> listData) {
		financeconfirmService.recall(toFinanceconfirms(listData));
	}

	private static List<Financeconfirm> toFinanceconfirms(List<Incomeaffirm> listData) {
		List<Financeconfirm> list = new ArrayList<>();
		for (Incomeaffirm incomeaffirm : listData) {
			Financeconfirm financeconfirm = new Financeconfirm();
			BeanUtils.copyProperties(incomeaffirm, financeconfirm);
			// A finance confirmation carries its transaction's currency by name (FinanceconfirmService maps it to the id)
			financeconfirm.setCurrency(incomeaffirm.getCurrencyName());
			list.add(financeconfirm);
		}
		return list;
	}
}
