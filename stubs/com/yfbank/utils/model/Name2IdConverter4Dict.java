// Stand-in for the shared module's dictionary translator (names of data-dictionary entries to their
// ids). The dictionary service is not rebuilt: fields keep the text the import gave them.
package com.yfbank.utils.model;

import java.util.List;

public class Name2IdConverter4Dict {

    public void translateName2Ids(Class<?> type, List<?> beans, boolean check) {
    }
}
