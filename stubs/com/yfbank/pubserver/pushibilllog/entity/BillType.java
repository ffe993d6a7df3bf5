// Stand-in for the shared module's kinds of bills whose pushes are logged.
package com.yfbank.pubserver.pushibilllog.entity;

public enum BillType {
    ISE_ADJUST
}
