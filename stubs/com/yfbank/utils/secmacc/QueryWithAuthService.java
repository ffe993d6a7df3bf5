// Stand-in for the shared module's permission queries (the permission service is not rebuilt): the users
// holding a role are listed in settings as secma.role.<roleCode>=userid1,userid2,...; a user's data permissions
// of a reference type are the permission-service stand-in's (AuthRbacClient: secma.dataperm.<refCode>).
package com.yfbank.utils.secmacc;

import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.uap.ieop.security.entity.DataPermission;
import com.galnovex.uap.ieop.security.sdk.AuthRbacClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

import com.galnovex.iuap.mvc.type.SearchParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

@Service
public class QueryWithAuthService {

    @Autowired
    private Environment environment;

    public boolean hasRole(String userId, String roleCode) {
        String users = environment.getProperty("secma.role." + roleCode, "");
        return userId != null && Arrays.stream(users.split(",")).map(String::trim).anyMatch(userId::equals);
    }

    /** The ids of the reference's rows (e.g. cost centres of costcenterRef) the user may see. */
    public Set<String> getAuthData(String refCode, String userId) {
        Set<String> ids = new LinkedHashSet<>();
        for (DataPermission perm : AuthRbacClient.getInstance().queryDataPerms(InvocationInfoProxy.getTenantid(),
                InvocationInfoProxy.getSysid(), userId, refCode)) {
            ids.add(perm.getResourceId());
        }
        return ids;
    }

    /** The search limited to rows whose field holds a cost centre the user may see (document admins see all). */
    public void completeAuth(SearchParams searchParams, String field) {
        completeAuth(searchParams, field, "costcenterRef");
    }

    /** The search limited to rows whose field holds one of the user's rows of the reference (document admins see all). */
    @SuppressWarnings("unchecked")
    public void completeAuth(SearchParams searchParams, String field, String refCode) {
        String userId = InvocationInfoProxy.getUserid();
        if (hasRole(userId, "SECMA_DOC_ADMIN")) {
            return;
        }
        Set<String> ids = getAuthData(refCode, userId);
        Map<String, Object> searchMap = searchParams.getSearchMap();
        List<Map<String, Object>> wheres = (List<Map<String, Object>>) searchMap.get("whereParams");
        if (wheres == null) {
            wheres = new ArrayList<>();
            searchMap.put("whereParams", wheres);
        }
        Map<String, Object> condition = new LinkedHashMap<>();
        condition.put("key", field);
        condition.put("condition", "IN");
        condition.put("value", ids.isEmpty() ? Arrays.asList("~") : new ArrayList<>(ids));
        wheres.add(condition);
    }

    /** SQL text: one of the columns holds one of the ids ("1 = 0" without ids). */
    public String buildCcSql(Collection<String> ids, Collection<String> columns) {
        if (ids == null || ids.isEmpty() || columns == null || columns.isEmpty()) {
            return " 1 = 0 ";
        }
        String in = ids.stream().map(id -> "'" + id.replace("'", "''") + "'").collect(Collectors.joining(","));
        return "(" + columns.stream().map(c -> c + " IN (" + in + ")").collect(Collectors.joining(" OR ")) + ")";
    }

    /** Whether the signed-in user is a document administrator (role SECMA_DOC_ADMIN). */
    public boolean isDocAdmin() {
        return hasRole(InvocationInfoProxy.getUserid(), "SECMA_DOC_ADMIN");
    }
}
