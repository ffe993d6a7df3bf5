// Stand-in for the shared module's import error collector: messages per sheet row.
package com.yfbank.utils.excel;

import java.util.ArrayList;
import java.util.List;

public class ImportErrorInfo {

    private final List<String> messages = new ArrayList<>();

    public void fillErrorInfo(int row, String msg) {
        messages.add("第" + row + "行：" + msg);
    }

    public boolean hasError() {
        return !messages.isEmpty();
    }

    public String getErrMsg() {
        return String.join("；", messages);
    }
}
