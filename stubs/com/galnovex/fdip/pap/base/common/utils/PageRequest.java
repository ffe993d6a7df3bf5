// Stand-in for the platform's page request (page number from 0, page size, sort), bound from the
// query parameters page, pageSize and sort (field[,asc|desc]) by PageRequestArgumentResolver.
package com.galnovex.fdip.pap.base.common.utils;

public class PageRequest extends org.springframework.data.domain.PageRequest {

    public PageRequest(int page, int size) {
        this(page, size, org.springframework.data.domain.Sort.unsorted());
    }

    public PageRequest(int page, int size, org.springframework.data.domain.Sort sort) {
        super(page, size, sort == null ? org.springframework.data.domain.Sort.unsorted() : sort);
    }

    /** The caller tests for "no sort given" with null. */
    @Override
    public org.springframework.data.domain.Sort getSort() {
        org.springframework.data.domain.Sort sort = super.getSort();
        return sort.isSorted() ? sort : null;
    }
}
