// Stand-in for the platform's plain-SQL data access (a bean the services are given).
package com.galnovex.iuap.persistence.bs.dao;

import org.springframework.stereotype.Component;

@Component
public class BaseDAO {
}
