// Stand-in for the shared module's MyBatis batch helper: runs the callback for every item (or, for
// batchInsertList, once for the whole list) on a mapper of a batch session (statements sent together), or on the
// ordinary mapper inside a running transaction.
package com.yfbank.utils;

import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;
import org.apache.ibatis.session.ExecutorType;
import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import java.util.List;
import java.util.function.BiConsumer;

public final class MybatisBatchUtils {

    private MybatisBatchUtils() {
    }

    public static <T, M> int batchInsertListMultiple(List<T> list, Class<M> mapperClass, BiConsumer<T, M> insert) {
        if (TransactionSynchronizationManager.isActualTransactionActive()) {
            M mapper = SpringUtil.getBean(mapperClass);
            list.forEach(item -> insert.accept(item, mapper));
            return list.size();
        }
        SqlSessionTemplate batch = new SqlSessionTemplate(SpringUtil.getBean(SqlSessionFactory.class), ExecutorType.BATCH);
        M mapper = batch.getMapper(mapperClass);
        list.forEach(item -> insert.accept(item, mapper));
        batch.flushStatements();
        return list.size();
    }

    public static <T, M> int batchInsertList(List<T> list, Class<M> mapperClass, BiConsumer<List<T>, M> insert) {
        return batchInsertListMultiple(java.util.Collections.singletonList(list), mapperClass, insert) == 1 ? list.size() : 0;
    }
}
