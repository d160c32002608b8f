// Stand-in for Play services' client connection callback.
package callback;

public class ClientCallback {
    public final Object owner;

    public ClientCallback(Object owner, int kind) {
        this.owner = owner;
    }
}
