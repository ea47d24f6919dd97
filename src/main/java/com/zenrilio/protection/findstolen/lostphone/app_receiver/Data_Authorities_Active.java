/*
 * Attaches a host and a port to a class, both as strings, and runtime retention keeps them
 * readable by reflection.
 */
package com.zenrilio.protection.findstolen.lostphone.app_receiver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Data_Authorities_Active {
	String host();

	String port();
}
