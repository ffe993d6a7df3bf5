// Stand-in for the platform's per-request context (user, tenant, system); filled by
// InvocationInfoFilter from request headers, else from the default user in settings.
package com.galnovex.iuap.context;

import java.util.HashMap;
import java.util.Map;

public final class InvocationInfoProxy {

    private static final ThreadLocal<Map<String, String>> CONTEXT = ThreadLocal.withInitial(HashMap::new);
    static final Map<String, String> DEFAULTS = new HashMap<>();

    private InvocationInfoProxy() {
    }

    private static String get(String key) {
        String value = CONTEXT.get().get(key);
        return value != null ? value : DEFAULTS.get(key);
    }

    public static String getUserid() { return get("userid"); }
    public static void setUserid(String userid) { CONTEXT.get().put("userid", userid); }
    public static String getUsername() { return get("username"); }
    public static void setUsername(String username) { CONTEXT.get().put("username", username); }
    public static String getTenantid() { return get("tenantid"); }
    public static void setTenantid(String tenantid) { CONTEXT.get().put("tenantid", tenantid); }
    public static String getSysid() { return get("sysid"); }
    public static void setSysid(String sysid) { CONTEXT.get().put("sysid", sysid); }
    public static String getParameter(String key) { return get(key); }
    public static void setParameter(String key, String value) { CONTEXT.get().put(key, value); }

    public static void reset() { CONTEXT.remove(); }
}
