/*
 * Marks a type with one string value that reflection can still read at run time, since retention
 * is RUNTIME.
 */
package com.zenrilio.protection.findstolen.lostphone.app_receiver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface DataMime_Types_Active {
	String value();
}
