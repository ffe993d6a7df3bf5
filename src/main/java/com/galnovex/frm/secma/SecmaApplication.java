package com.galnovex.frm.secma;

import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Start of the secma web service: scans the project and the shared modules, and every
 * {@link MyBatisRepository} interface as a MyBatis mapper.
 */
@SpringBootApplication(scanBasePackages = {"com.galnovex", "com.yfbank"})
@MapperScan(basePackages = {"com.galnovex", "com.yfbank"}, annotationClass = MyBatisRepository.class)
public class SecmaApplication {

	public static void main(String[] args) {
		SpringApplication.run(SecmaApplication.class, args);
	}
}
