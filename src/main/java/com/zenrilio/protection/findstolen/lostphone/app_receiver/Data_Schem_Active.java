/*
 * Tags a class with one string value that stays visible to reflection at run time, and only types
 * can carry it.
 */
package com.zenrilio.protection.findstolen.lostphone.app_receiver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Data_Schem_Active {

	String value();
}
