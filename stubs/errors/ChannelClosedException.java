// Stand-in for kotlinx.coroutines' ClosedSendChannelException.
package errors;

public class ChannelClosedException extends IllegalStateException {
    public ChannelClosedException(String message) {
        super(message);
    }
}
