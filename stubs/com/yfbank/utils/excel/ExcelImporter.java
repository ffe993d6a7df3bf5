// Stand-in for the shared module's template importer (Apache POI). The first sheet is filled in from an
// import template (ExcelExporter, templateOnly): headers in row 0, the model's field names in the hidden
// row 1, data from row 2. The model is the deal's type argument; a @Reference field's text (or its name
// field's, the first desProperties) is the code or name of the referenced row (the business check sees the
// text, the row's id replaces it after), an enum field's text may be its label. The beans pass the deal's
// checks and are saved through the model's GenericIntegrateService bean: all in one transaction (batch model),
// else each valid row on its own. On row errors the workbook, with the messages in a column after the headers,
// is written to errFilePath.
package com.yfbank.utils.excel;

import com.galnovex.fdip.pap.newref.api.refmodel.vo.RefParamConfig;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import com.galnovex.iuap.pap.base.ref.utils.RefCommonUtil;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;
import com.yfbank.utils.business.service.BusinessService;
import com.yfbank.utils.model.Name2IdConverter4Enum;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.ResolvableType;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.ClassUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ExcelImporter {

    private static final Logger log = LoggerFactory.getLogger(ExcelImporter.class);
    private static final int FIRST_DATA_ROW = 2;


    private ExcelImporter() {
    }

    /** The service bean whose entity type is the model. */
    @SuppressWarnings("rawtypes")
    public static GenericIntegrateService serviceOf(Class<?> model) {
        for (GenericIntegrateService service : SpringUtil.getApplicationContext().getBeansOfType(GenericIntegrateService.class).values()) {
            Class<?> type = ResolvableType.forClass(ClassUtils.getUserClass(service)).as(GenericIntegrateService.class).resolveGeneric(0);
            if (model.equals(type)) {
                return service;
            }
        }
        throw new IllegalStateException("no service saves " + model.getName());
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ExcelTransferResult importData(InputStream in, String errFilePath, boolean isBatchModel,
                                                 ExcelImpBusinessDeal deal, int batchSize) throws Exception {
        Workbook wb = WorkbookFactory.create(in);
        Sheet sheet = wb.getSheetAt(0);
        Class<?> model = ResolvableType.forClass(deal.getClass()).as(ExcelImpBusinessDeal.class).resolveGeneric(0);
        ExcelImpContext ctx = new ExcelImpContext();
        Row fieldRow = sheet.getRow(1);
        List<String> fields = new ArrayList<>();
        boolean template = false;
        for (int c = 0; fieldRow != null && c < fieldRow.getLastCellNum(); c++) {
            String field = ExcelUtilsToDelete.cellText(fieldRow.getCell(c));
            fields.add(field);
            template |= field != null && EntityUtil.getField(model, field.trim()) != null;
        }
        if (!template) {
            ctx.addErrorMessage(-1, "导入文件不是本功能的导入模板，请下载模板后填写");
            return fail(wb, sheet, errFilePath, ctx, Collections.emptyList(), 0);
        }
        List<Integer> sheetRows = new ArrayList<>();
        List<Map<String, String>> rows = new ArrayList<>();
        for (int r = FIRST_DATA_ROW; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            Map<String, String> values = new LinkedHashMap<>();
            boolean blank = true;
            for (int c = 0; row != null && c < fields.size(); c++) {
                String field = fields.get(c) == null ? "" : fields.get(c).trim();
                String text = ExcelUtilsToDelete.cellText(row.getCell(c));
                text = text == null ? "" : text.trim();
                if (EntityUtil.getField(model, field) != null) {
                    values.put(field, text);
                    blank &= text.isEmpty();
                }
            }
            if (!blank) {
                rows.add(values);
                sheetRows.add(r);
            }
        }
        List<Map<String, String>> replaced = deal.removeData(rows);
        if (replaced != null) {
            rows = replaced;
        }
        List beans = toBeans(model, rows, ctx);
        new Name2IdConverter4Enum(model).translateName2Codes(beans, true);
        deal.businessCheck(beans, ctx);
        toReferenceIds(model, beans, ctx);
        if (!ctx.hasError() || !isBatchModel) {
            deal.beforeSave(beans, ctx);
        }
        if (isBatchModel && ctx.hasError()) {
            return fail(wb, sheet, errFilePath, ctx, sheetRows, 0);
        }
        GenericIntegrateService service = serviceOf(model);
        TransactionTemplate tx = new TransactionTemplate(SpringUtil.getBean(PlatformTransactionManager.class));
        List saved = new ArrayList();
        try {
            if (isBatchModel) {
                tx.executeWithoutResult(status -> {
                    for (int i = 0; i < beans.size(); i += Math.max(batchSize, 1)) {
                        service.saveBatch(new ArrayList(beans.subList(i, Math.min(beans.size(), i + Math.max(batchSize, 1)))));
                    }
                    afterSave(deal, beans, ctx);
                    if (ctx.hasError()) {
                        status.setRollbackOnly();
                    }
                });
                saved = ctx.hasError() ? saved : beans;
            } else {
                for (int i = 0; i < beans.size(); i++) {
                    if (ctx.hasError(i)) {
                        continue;
                    }
                    try {
                        Object bean = beans.get(i);
                        tx.executeWithoutResult(status -> service.saveBatch(new ArrayList(Collections.singletonList(bean))));
                        saved.add(bean);
                    } catch (RuntimeException e) {
                        ctx.addErrorMessage(i, e.getMessage());
                    }
                }
                List done = saved;
                tx.executeWithoutResult(status -> afterSave(deal, done, ctx));
            }
        } catch (RuntimeException e) {
            log.warn("import failed", e);
            ctx.addErrorMessage(-1, e.getCause() != null && e.getMessage() == null ? e.getCause().getMessage() : e.getMessage());
            saved = isBatchModel ? new ArrayList() : saved;
        }
        if (ctx.hasError()) {
            return fail(wb, sheet, errFilePath, ctx, sheetRows, saved.size());
        }
        return new ExcelTransferResult(true, "导入成功，共" + saved.size() + "行", beans.size(), saved.size());
    }

    private static void afterSave(ExcelImpBusinessDeal<Object> deal, List<Object> beans, ExcelImpContext ctx) {
        try {
            deal.afterSave(beans, ctx);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** One bean a row, a reference's text in its @Reference field; a text the field can't take is a row error. */
    private static List<Object> toBeans(Class<?> model, List<Map<String, String>> rows, ExcelImpContext ctx) throws Exception {
        List<Object> beans = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            Object bean = model.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, String> cell : rows.get(i).entrySet()) {
                Field field = EntityUtil.getField(model, cell.getKey());
                String text = cell.getValue();
                if (field == null || text == null || text.isEmpty()) {
                    continue;
                }
                Field target = field.getAnnotation(Reference.class) == null ? referenceNamedBy(model, field.getName()) : field;
                try {
                    GenericIntegrateService.setField(bean, (target == null ? field : target).getName(), text);
                } catch (RuntimeException e) {
                    ctx.addErrorMessage(i, "[" + text + "]格式不正确");
                }
            }
            beans.add(bean);
        }
        return beans;
    }

    /** Each reference's text (code or name of a referenced row) replaced by the row's id; a text no row has is a row error. */
    private static void toReferenceIds(Class<?> model, List<Object> beans, ExcelImpContext ctx) {
        Map<String, List<Map<String, Object>>> refRows = new HashMap<>();
        for (Field field : EntityUtil.getFields(model)) {
            Reference ref = field.getAnnotation(Reference.class);
            RefParamConfig config = ref == null ? null : RefCommonUtil.getRefParamConfig(ref.code());
            for (int i = 0; ref != null && i < beans.size(); i++) {
                Object text = EntityUtil.getValue(beans.get(i), field);
                if (text == null || text.toString().isEmpty()) {
                    continue;
                }
                Object id = null;
                for (Map<String, Object> row : refRows.computeIfAbsent(ref.code(),
                        SpringUtil.getBean(BusinessService.class)::getAllRefData)) {
                    if (text.equals(String.valueOf(row.get(config.getRefcode()))) || text.equals(String.valueOf(row.get(config.getRefname())))) {
                        id = row.get("id");
                        break;
                    }
                }
                if (id == null) {
                    ctx.addErrorMessage(i, "[" + text + "]在系统档案中不存在，请重新填写");
                } else {
                    GenericIntegrateService.setField(beans.get(i), field.getName(), id);
                }
            }
        }
    }

    /** The @Reference field whose name field (first desProperties) this is. */
    private static Field referenceNamedBy(Class<?> model, String nameField) {
        for (Field f : EntityUtil.getFields(model)) {
            Reference ref = f.getAnnotation(Reference.class);
            if (ref != null && ref.desProperties().length > 0 && ref.desProperties()[0].equals(nameField)) {
                return f;
            }
        }
        return null;
    }

        /** The messages written next to their rows (general ones into the header row) and the workbook kept at path. */
    private static ExcelTransferResult fail(Workbook wb, Sheet sheet, String path, ExcelImpContext ctx, List<Integer> sheetRows,
                                            int saved) throws Exception {
        Row header = sheet.getRow(0) == null ? sheet.createRow(0) : sheet.getRow(0);
        int column = Math.max(header.getLastCellNum(), 0);
        header.createCell(column).setCellValue("错误信息");
        int rowsWithError = 0;
        for (Map.Entry<Integer, List<String>> e : ctx.getErrorMessages().entrySet()) {
            String message = String.join("；", e.getValue());
            if (e.getKey() < 0 || e.getKey() >= sheetRows.size()) {
                header.getCell(column).setCellValue("错误信息：" + message);
                continue;
            }
            rowsWithError++;
            int r = sheetRows.get(e.getKey());
            Row row = sheet.getRow(r) == null ? sheet.createRow(r) : sheet.getRow(r);
            row.createCell(column).setCellValue(message);
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            wb.write(out);
        }
        String general = ctx.getErrorMessages().containsKey(-1) ? String.join("；", ctx.getErrorMessages().get(-1)) : null;
        return new ExcelTransferResult(false, general != null ? general
                : (saved > 0 ? "导入成功" + saved + "行，" : "导入失败，") + "共" + rowsWithError + "行数据有误，请下载结果详情文件查看",
                sheetRows.size(), saved);
    }
}
