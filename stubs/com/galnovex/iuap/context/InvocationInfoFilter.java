// Stand-in for the platform's sign-in filter (sign-in is not rebuilt): fills InvocationInfoProxy
// from the X-User-Id, X-User-Name, X-Tenant-Id and X-Sys-Id headers, else from secma.user.* settings.
package com.galnovex.iuap.context;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

import javax.annotation.PostConstruct;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;

@Component
public class InvocationInfoFilter extends OncePerRequestFilter {

    @Value("${secma.user.id:admin}")
    private String userId;
    @Value("${secma.user.name:admin}")
    private String userName;
    @Value("${secma.user.tenant:tenant}")
    private String tenantId;
    @Value("${secma.user.sys:secma}")
    private String sysId;

    @PostConstruct
    void defaults() {
        InvocationInfoProxy.DEFAULTS.put("userid", userId);
        InvocationInfoProxy.DEFAULTS.put("username", userName);
        InvocationInfoProxy.DEFAULTS.put("tenantid", tenantId);
        InvocationInfoProxy.DEFAULTS.put("sysid", sysId);
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        try {
            put("userid", request.getHeader("X-User-Id"));
            put("username", request.getHeader("X-User-Name"));
            put("tenantid", request.getHeader("X-Tenant-Id"));
            put("sysid", request.getHeader("X-Sys-Id"));
            chain.doFilter(request, response);
        } finally {
            InvocationInfoProxy.reset();
        }
    }

    private static void put(String key, String value) {
        if (value != null && !value.isEmpty()) {
            InvocationInfoProxy.setParameter(key, value);
        }
    }
}
