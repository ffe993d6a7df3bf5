// Stand-in for the shared module's permission queries (the permission service is not rebuilt): the users
// holding a role are listed in settings as secma.role.<roleCode>=userid1,userid2,...
package com.yfbank.utils.secmacc;

import com.galnovex.iuap.context.InvocationInfoProxy;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

import java.util.Arrays;

@Service
public class QueryWithAuthService {

    @Autowired
    private Environment environment;

    public boolean hasRole(String userId, String roleCode) {
        String users = environment.getProperty("secma.role." + roleCode, "");
        return userId != null && Arrays.stream(users.split(",")).map(String::trim).anyMatch(userId::equals);
    }

    /** Whether the signed-in user is a document administrator (role SECMA_DOC_ADMIN). */
    public boolean isDocAdmin() {
        return hasRole(InvocationInfoProxy.getUserid(), "SECMA_DOC_ADMIN");
    }
}
