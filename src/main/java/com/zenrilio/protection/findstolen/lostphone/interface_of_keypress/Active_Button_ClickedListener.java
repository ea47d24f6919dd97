/*
 * Keyboard callback with one call per pressed key, passed as an enum constant, and one when the
 * ripple animation ends.
 */
package com.zenrilio.protection.findstolen.lostphone.interface_of_keypress;

import com.zenrilio.protection.findstolen.lostphone.enum_activity.Active_Keyboard_All_Button_Enums;

public interface Active_Button_ClickedListener {
	void onKeyboardClick(Active_Keyboard_All_Button_Enums keyboard_All_Button_Enums);

	void onRippleAnimationEnd();
}
