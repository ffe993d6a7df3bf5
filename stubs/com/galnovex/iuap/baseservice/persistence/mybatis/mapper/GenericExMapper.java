// Stand-in for the platform's extended generic mapper.
package com.galnovex.iuap.baseservice.persistence.mybatis.mapper;

public interface GenericExMapper<T> extends GenericMapper<T> {
}
