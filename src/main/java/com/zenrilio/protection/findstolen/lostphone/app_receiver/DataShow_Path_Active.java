/*
 * Attaches a path string and an int type to a class, both kept at run time so reflection can read
 * them.
 */
package com.zenrilio.protection.findstolen.lostphone.app_receiver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface DataShow_Path_Active {

	String path();

	int type();
}
