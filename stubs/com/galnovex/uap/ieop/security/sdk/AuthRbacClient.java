// Stand-in for the permission service's client (the service is not rebuilt): every user may see the
// resources listed in settings as secma.dataperm.<resourceTypeCode>=id1,id2,...; a token for the task or
// message center to call back with is a fresh UUID.
package com.galnovex.uap.ieop.security.sdk;

import com.galnovex.uap.ieop.security.entity.DataPermission;
import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@Component
public class AuthRbacClient implements EnvironmentAware {

    private static AuthRbacClient instance = new AuthRbacClient();
    private Environment environment;

    public static AuthRbacClient getInstance() {
        return instance;
    }

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
        instance = this;
    }

    public List<DataPermission> queryDataPerms(String tenantId, String sysId, String userId, String resourceTypeCode) {
        List<DataPermission> perms = new ArrayList<>();
        String ids = environment == null ? null : environment.getProperty("secma.dataperm." + resourceTypeCode);
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    perms.add(new DataPermission(id.trim()));
                }
            }
        }
        return perms;
    }

    public String setBpmTaskCenterOrMsgCenterToken(String tenantId, String sysId, String from, String userId,
                                                   String sessionId, String funCode, String extend) {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
