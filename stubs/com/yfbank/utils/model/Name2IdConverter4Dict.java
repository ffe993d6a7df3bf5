// Stand-in for the shared module's import converter for dictionary fields. No entity of the project
// marks a dictionary field, so there is nothing to translate.
package com.yfbank.utils.model;

import java.util.List;

public class Name2IdConverter4Dict {

    public void translateName2Ids(Class<?> modelClass, List<?> beans, boolean checkExists) {
    }
}
