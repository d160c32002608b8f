// Stand-in for the consume step of a library's actor.
package actor;

public interface MessageConsumer {
    void consume(ActorMessage message);
}
