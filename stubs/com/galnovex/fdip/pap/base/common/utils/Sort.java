// Stand-in for the platform's sort: a Spring Data Sort whose orders can be built by property name.
package com.galnovex.fdip.pap.base.common.utils;

import java.util.ArrayList;
import java.util.List;

public class Sort extends org.springframework.data.domain.Sort {

    public Sort(List<? extends org.springframework.data.domain.Sort.Order> orders) {
        super(new ArrayList<org.springframework.data.domain.Sort.Order>(orders));
    }

    public static class Order extends org.springframework.data.domain.Sort.Order {

        public Order(String property) {
            super(Direction.ASC, property);
        }

        public Order(Direction direction, String property) {
            super(direction, property);
        }
    }
}
