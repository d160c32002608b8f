// Stand-in for AndroidX's Lifecycle.Event (the events the copied code sends).
package androidx.lifecycle;

public enum l_2 {
    ON_PAUSE, ON_STOP
}
