// Stand-in for kotlinx.coroutines' ChannelResult.Closed.
package channels;

public class ClosedResult {
    public final Throwable cause;

    public ClosedResult(Throwable cause) {
        this.cause = cause;
    }
}
