// Stand-in for Firebase's sign-in result callback; the in-memory backend needs nothing from it.
package j4;

import com.google.firebase.auth.FirebaseAuth;

public class d0_2 {
    public final FirebaseAuth auth;

    public d0_2(FirebaseAuth auth) {
        this.auth = auth;
    }
}
