// Stand-in for the Firebase sign-in service: accounts live in memory.
package com.google.firebase.auth;

import j4.b_2;
import j4.d0_2;

import java.util.HashMap;

import w2.t_2;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    /** The sign-in backend. */
    public final Backend e = new Backend();
    /** The app name the requests are made for. */
    public final String a = "[DEFAULT]";
    /** Tenant id; none here. */
    public String i;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Answers create, sign-in and reset requests from an in-memory table of e-mail to password. */
    public static final class Backend {
        public final HashMap<String, String> accounts = new HashMap<>();

        /** Creates an account; the task's result is its e-mail. */
        public synchronized t_2 zzd(String app, String email, String password, String tenant, d0_2 callback) {
            if (accounts.containsKey(email)) {
                return t_2.failed(new Exception("The email address is already in use by another account."));
            }
            // Any password is kept here; Firebase refuses passwords shorter than six characters.
            accounts.put(email, password);
            return t_2.done(email);
        }

        /** Signs in; the task's result is the account's e-mail. */
        public synchronized t_2 zzA(String app, String email, String password, String tenant, d0_2 callback) {
            if (!accounts.containsKey(email)) {
                return t_2.failed(new Exception("There is no user record corresponding to this identifier."));
            }
            if (!accounts.get(email).equals(password)) {
                return t_2.failed(new Exception("The password is invalid."));
            }
            return t_2.done(email);
        }

        /** Sends a password reset e-mail to a known account. */
        public synchronized t_2 zzu(String app, String email, b_2 settings, String tenant) {
            if (!accounts.containsKey(email)) {
                return t_2.failed(new Exception("There is no user record corresponding to this identifier."));
            }
            return t_2.done(null);
        }
    }
}
