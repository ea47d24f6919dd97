/*
 * Callback that receives the activity when it is paused, resumed or interacted with by the user.
 */
package com.zenrilio.protection.findstolen.lostphone.interface_of_keypress;

import android.app.Activity;

public interface Active_LifeCycle_Interface {
	void onActivityPaused(Activity activity);
	
	void onActivityResumed(Activity activity);

	void onActivityUserInteraction(Activity activity);
}
