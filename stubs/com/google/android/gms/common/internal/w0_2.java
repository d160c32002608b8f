// Stand-in for Play services' GmsClientSupervisor handler callback: handles no messages here.
package com.google.android.gms.common.internal;

import android.os.Handler;
import android.os.Message;

public class w0_2 implements Handler.Callback {
    public final Object owner;

    public w0_2(Object owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
