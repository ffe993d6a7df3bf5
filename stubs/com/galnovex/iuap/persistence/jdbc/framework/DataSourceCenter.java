// Stand-in for the platform's data-source registry: hands out the application's data source.
package com.galnovex.iuap.persistence.jdbc.framework;

import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;

import javax.sql.DataSource;

public class DataSourceCenter {

    public DataSource getDataSource() {
        return SpringUtil.getBean(DataSource.class);
    }
}
