// Stand-in for the platform's MyBatis marker annotation: interfaces carrying it are scanned as mappers.
package com.galnovex.iuap.mybatis.anotation;

import java.lang.annotation.*;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MyBatisRepository {
}
