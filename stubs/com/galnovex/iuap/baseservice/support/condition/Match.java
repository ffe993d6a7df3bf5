// Stand-in for the platform's search match kinds.
package com.galnovex.iuap.baseservice.support.condition;

public enum Match {
    EQ, NOTEQ, LIKE, LLIKE, RLIKE, IN, GT, GTEQ, LT, LTEQ
}
