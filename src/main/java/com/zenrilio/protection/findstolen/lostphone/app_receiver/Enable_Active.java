/*
 * Tags a class with one required boolean that has no default, kept at run time so reflection can
 * read it.
 */
package com.zenrilio.protection.findstolen.lostphone.app_receiver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Enable_Active {

	boolean value();
}
