// Stand-in for the undelivered-message step of a library's actor (the default drops them).
package actor;

public class UndeliveredHandler {
    public static final UndeliveredHandler DEFAULT = new UndeliveredHandler();
}
