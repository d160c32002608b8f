// Stand-in for the completion step of a library's actor.
package actor;

public interface CompletionCallback {
    void onComplete(Throwable cause);
}
