// Stand-in for the platform's search-map keys: whereParams is a list of {key, value, condition}.
package com.galnovex.iuap.baseservice.statistics.support;

public enum StatParam {
    whereParams, sortMap, key, value, condition
}
