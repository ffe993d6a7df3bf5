/*
 * Runtime-retained annotation for fields, read by reflection, carrying an mdmId and source and
 * destination property name arrays that are empty by default.
 */
package com.galnovex.frm.secma.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value ={ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface CustomRecordReference {
	String mdmId() default "";
	String [] srcProperties() default {} ;
	String [] desProperties() default {} ;

}
