// Stand-in for the shared module's stack printer: a throwable's stack trace as text.
package com.yfbank.frm.ese.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class StackPrint {

    private static final StackPrint INSTANCE = new StackPrint();

    private StackPrint() {
    }

    public static StackPrint getInstance() {
        return INSTANCE;
    }

    public String printStack(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
