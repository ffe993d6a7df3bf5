// Stand-in for the platform's service features that GenericIntegrateService honours.
package com.galnovex.iuap.baseservice.intg.support;

public enum ServiceFeature {
    LOGICAL_DEL, I18N_ENUM, UNION_REFERENCE, BPM, MULTI_TENANT
}
