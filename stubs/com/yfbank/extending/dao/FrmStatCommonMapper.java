// Stand-in for the shared module's extended statistics mapper (MyBatis); no statement of it is called.
package com.yfbank.extending.dao;

import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

@MyBatisRepository
public interface FrmStatCommonMapper {
}
