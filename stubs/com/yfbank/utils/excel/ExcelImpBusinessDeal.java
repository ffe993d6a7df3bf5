// Stand-in for the shared module's import hooks: the business checks an Excel import runs on its beans
// before and after they are saved.
package com.yfbank.utils.excel;

import java.util.List;
import java.util.Map;

public interface ExcelImpBusinessDeal<T> {

    /** The sheet rows to import (all by default). */
    default List<Map<String, String>> removeData(List<Map<String, String>> impDataList) {
        return impDataList;
    }

    void businessCheck(List<T> impDataList, ExcelImpContext context);

    void beforeSave(List<T> impDataList, ExcelImpContext context) throws Exception;

    void afterSave(List<T> impDataList, ExcelImpContext context) throws Exception;
}
