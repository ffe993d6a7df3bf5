// Stand-in for the platform's paged mapper result.
package com.galnovex.iuap.mybatis.type;

import org.springframework.data.domain.Page;

public class PageResult<T> {

    private final Page<T> page;

    public PageResult(Page<T> page) {
        this.page = page;
    }

    public Page<T> getPage() { return page; }
}
