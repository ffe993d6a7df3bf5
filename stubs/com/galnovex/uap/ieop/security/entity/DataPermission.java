// Stand-in for the permission service's data permission: one resource a user may see.
package com.galnovex.uap.ieop.security.entity;

public class DataPermission {

    private String resourceId;

    public DataPermission(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceId() { return resourceId; }
}
