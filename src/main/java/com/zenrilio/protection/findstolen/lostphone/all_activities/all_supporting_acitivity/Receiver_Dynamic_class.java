/*
 * Builds an IntentFilter from annotations read by reflection off the receiver's class, then
 * registers the receiver with it on the given Context. with() wraps the receiver, and register()
 * reads Enable_Active first. It then adds, in turn, the actions, the data scheme, the authority,
 * the path and the MIME type, and finally passes the optional Permission_Active value as the
 * permission that senders must hold. An annotation that is absent adds nothing to the filter.
 */
package com.zenrilio.protection.findstolen.lostphone.all_activities.all_supporting_acitivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.zenrilio.protection.findstolen.lostphone.app_receiver.DataMime_Types_Active;
import com.zenrilio.protection.findstolen.lostphone.app_receiver.DataShow_Path_Active;
import com.zenrilio.protection.findstolen.lostphone.app_receiver.Data_Authorities_Active;
import com.zenrilio.protection.findstolen.lostphone.app_receiver.Data_Schem_Active;
import com.zenrilio.protection.findstolen.lostphone.app_receiver.Enable_Active;
import com.zenrilio.protection.findstolen.lostphone.app_receiver.Perform_Actions_Active;
import com.zenrilio.protection.findstolen.lostphone.app_receiver.Permission_Active;

/**
 * Registers a receiver at run time, with the filter and permission that the app_receiver
 * annotations on its class give, as a manifest entry would.
 */
public class Receiver_Dynamic_class {

    private final BroadcastReceiver receiver;

    private Receiver_Dynamic_class(BroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * The constructor is private, so callers go through with(receiver).register(context).
     */
    public static Receiver_Dynamic_class with(BroadcastReceiver receiver) {
        return new Receiver_Dynamic_class(receiver);
    }

    /**
     * Returns the receiver; a class marked Enable_Active(false) is not registered.
     */
    public BroadcastReceiver register(Context context) {
        Class<?> type = receiver.getClass();
        Enable_Active enable = type.getAnnotation(Enable_Active.class);
        // A missing Enable_Active counts as enabled. Only an explicit false skips registration,
        // and even then the caller still gets the receiver back.
        if (enable != null && !enable.value()) {
            return receiver;
        }
        IntentFilter filter = new IntentFilter();
        Perform_Actions_Active actions = type.getAnnotation(Perform_Actions_Active.class);
        if (actions != null) {
            // Every listed action is added, so the filter matches a broadcast carrying any one of
            // them.
            for (String action : actions.value()) {
                filter.addAction(action);
            }
        }
        Data_Schem_Active scheme = type.getAnnotation(Data_Schem_Active.class);
        if (scheme != null) {
            filter.addDataScheme(scheme.value());
        }
        Data_Authorities_Active authority = type.getAnnotation(Data_Authorities_Active.class);
        if (authority != null) {
            filter.addDataAuthority(authority.host(), authority.port());
        }
        DataShow_Path_Active path = type.getAnnotation(DataShow_Path_Active.class);
        if (path != null) {
            filter.addDataPath(path.path(), path.type());
        }
        DataMime_Types_Active mimeType = type.getAnnotation(DataMime_Types_Active.class);
        if (mimeType != null) {
            try {
                // A malformed MIME string is rethrown as an unchecked IllegalArgumentException
                // that wraps the checked one, so register declares no checked exception.
                filter.addDataType(mimeType.value());
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new IllegalArgumentException(e);
            }
        }
        Permission_Active permission = type.getAnnotation(Permission_Active.class);
        // A null permission puts no limit on senders. The null handler makes onReceive run on the
        // main thread.
        context.registerReceiver(receiver, filter, permission == null ? null : permission.value(), null);
        return receiver;
    }
}
