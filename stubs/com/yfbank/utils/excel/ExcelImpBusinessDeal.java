// Stand-in for the shared module's import hooks that ExcelImporter calls: the sheet rows (field -> text)
// may be replaced first, then the beans are checked, prepared and, once saved, post-processed.
package com.yfbank.utils.excel;

import java.util.List;
import java.util.Map;

public interface ExcelImpBusinessDeal<T> {

    /** The rows to import instead of the sheet's rows; null keeps them. */
    default List<Map<String, String>> removeData(List<Map<String, String>> impDataList) {
        return null;
    }

    void businessCheck(List<T> impDataList, ExcelImpContext context);

    void beforeSave(List<T> impDataList, ExcelImpContext context) throws Exception;

    void afterSave(List<T> impDataList, ExcelImpContext context) throws Exception;
}
