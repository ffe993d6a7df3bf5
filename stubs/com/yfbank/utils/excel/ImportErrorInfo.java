// Stand-in for the shared module's import error collector: messages per sheet row (also kept per row number).
package com.yfbank.utils.excel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ImportErrorInfo {

    private final List<String> messages = new ArrayList<>();
    private final Map<Integer, StringBuilder> errMap = new TreeMap<>();

    public void fillErrorInfo(int row, String msg) {
        messages.add("第" + row + "行：" + msg);
        StringBuilder rowMsg = errMap.computeIfAbsent(row, r -> new StringBuilder());
        rowMsg.append(rowMsg.length() == 0 ? "" : "；").append(msg);
    }

    /** Sheet row number -> its messages. */
    public Map<Integer, StringBuilder> getErrMap() {
        return errMap;
    }

    public boolean hasError() {
        return !messages.isEmpty();
    }

    public String getErrMsg() {
        return String.join("；", messages);
    }
}
