// Stand-in for Kotlin's Function0: an action with no argument.
package functions;

public interface Action {
    Object invoke();
}
