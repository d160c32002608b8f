// Stand-in for kotlinx.coroutines' ChannelResult.Failed.
package channels;

public class FailedResult {
}
