/*
 * Tags a class with an array of strings kept at run time; Receiver_Active carries it with the two
 * power connection actions it handles.
 */
package com.zenrilio.protection.findstolen.lostphone.app_receiver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Perform_Actions_Active {

	String[] value();
}
