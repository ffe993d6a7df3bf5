// Stand-in for the platform's statistics functions.
package com.galnovex.iuap.baseservice.statistics.support;

public enum StatFunctions {
    count, sum, avg, max, min
}
