// Stand-in for Firebase's FirebaseAuthRegistrar: its component factory gives the one FirebaseAuth.
package com.google.firebase.auth;

import w4.ComponentContainer;

public class FirebaseAuthRegistrar {
    public static Object _lambda$getComponents$0(ComponentContainer container) {
        return FirebaseAuth.getInstance();
    }
}
