// Stand-in for the platform's binding of PageRequest handler arguments from the query string.
package com.galnovex.fdip.pap.base.common.utils;

import org.springframework.context.annotation.Configuration;
import org.springframework.core.MethodParameter;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import java.util.ArrayList;
import java.util.List;

@Configuration
public class PageRequestArgumentResolver implements HandlerMethodArgumentResolver, WebMvcConfigurer {

    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> resolvers) {
        resolvers.add(this);
    }

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        return PageRequest.class.equals(parameter.getParameterType());
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                                  NativeWebRequest request, WebDataBinderFactory binderFactory) {
        int page = parse(request.getParameter("page"), 0);
        int size = parse(request.getParameter("pageSize"), 10);
        List<Sort.Order> orders = new ArrayList<>();
        String[] sorts = request.getParameterValues("sort");
        if (sorts != null) {
            for (String sort : sorts) {
                String[] parts = sort.split(",");
                Direction direction = parts.length > 1 ? Direction.fromString(parts[1].trim()) : Direction.ASC;
                orders.add(new Sort.Order(direction, parts[0].trim()));
            }
        }
        return new PageRequest(page, size, orders.isEmpty() ? null : new Sort(orders));
    }

    private static int parse(String value, int defaultValue) {
        return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
    }
}
