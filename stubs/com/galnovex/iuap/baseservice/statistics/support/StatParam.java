// Stand-in for the platform's search-map keys: whereParams is a list of {key, value, condition}, groupParams
// the fields a grouped search groups by.
package com.galnovex.iuap.baseservice.statistics.support;

public enum StatParam {
    whereParams, sortMap, groupParams, key, value, condition
}
