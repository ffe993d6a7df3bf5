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

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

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

    /** Whether the signed-in user is a document administrator (role SECMA_DOC_ADMIN). */
    public boolean isDocAdmin() {
        return hasRole(InvocationInfoProxy.getUserid(), "SECMA_DOC_ADMIN");
    }
}
