// Stand-in for a message sent to a library's actor (SimpleActor).
package actor;

public interface ActorMessage {
}
