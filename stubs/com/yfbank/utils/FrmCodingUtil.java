// Stand-in for the shared module's bill-code generator (the coding-rule service is not rebuilt): codes of a
// rule (a name, or an entity class whose @CodingField names it) are the date and time to the second and a
// sequence number, increasing within this program; a single code of a rule is made the same way (the values the
// rule would read are not needed).
package com.yfbank.utils;

import com.galnovex.iuap.baseservice.entity.annotation.CodingField;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class FrmCodingUtil {

    private static final FrmCodingUtil INSTANCE = new FrmCodingUtil();
    private static final AtomicLong SEQUENCE = new AtomicLong();

    private FrmCodingUtil() {
    }

    public static FrmCodingUtil inst() {
        return INSTANCE;
    }

    public String[] getBatchBillCodes(Class<?> entityClass, int count) {
        for (Class<?> c = entityClass; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                CodingField coding = f.getAnnotation(CodingField.class);
                if (coding != null) {
                    return getBatchBillCodes(coding.code(), count);
                }
            }
        }
        return getBatchBillCodes(entityClass.getSimpleName(), count);
    }

    public String[] getBatchBillCodes(String rule, int count) {
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String[] codes = new String[count];
        for (int i = 0; i < count; i++) {
            codes[i] = time + String.format("%06d", SEQUENCE.incrementAndGet() % 1000000);
        }
        return codes;
    }

    public String getBillCode(String rule, Map<String, Object> values) {
        return getBatchBillCodes(rule, 1)[0];
    }
}
