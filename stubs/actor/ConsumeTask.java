// Stand-in for a library actor's consumer coroutine: hands queued messages on until the count drops to 0.
package actor;

import java.util.concurrent.atomic.AtomicInteger;

import app.storage.LocalDatabase;
import channels.BufferedQueue;

public class ConsumeTask implements Runnable {
    private final LocalDatabase actor;

    public ConsumeTask(LocalDatabase actor, Object continuation) {
        this.actor = actor;
    }

    @Override
    public void run() {
        do {
            ((MessageConsumer) actor.context).consume((ActorMessage) ((BufferedQueue) actor.database).poll());
        } while (((AtomicInteger) actor.holder).decrementAndGet() != 0);
    }
}
