package com.zenrilio.protection.findstolen.lostphone.app_receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device administrator, declared in the manifest with its policies
 * (res/xml/device_admin.xml).
 */
public class lockReceiver_DeviceAdmin_Active extends DeviceAdminReceiver {
}
