/*
 * Wraps a Payload with a mutable status that construction leaves at 1.
 */
package com.valmedor.russianalphabet.myModel;

public final class ObjectHolder {
    public int status;

    public final Object payload;

    public ObjectHolder(Payload payload) {
        status = -1;

        this.status = 1;
        this.payload = payload;
    }
}
