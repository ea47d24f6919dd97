/*
 * Builds the ComponentName that points at the lockReceiver_DeviceAdmin_Active receiver and fetches
 * the device policy service when constructed from a Context.
 */
package com.zenrilio.protection.findstolen.lostphone.all_activities.all_supporting_acitivity;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.zenrilio.protection.findstolen.lostphone.app_receiver.lockReceiver_DeviceAdmin_Active;

public class Device_Admin_Per_Handle {

    private ComponentName componentName;
    private DevicePolicyManager devicePolicyManager;

    public Device_Admin_Per_Handle(Context context){
        devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);

        componentName = new ComponentName(context, lockReceiver_DeviceAdmin_Active.class);
    }

    /**
     * Returns the instance created in the constructor; nothing here reassigns it.
     */
    public ComponentName getComponentName() {
        return componentName;
    }
}
