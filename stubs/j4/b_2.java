// Stand-in for Firebase's ActionCodeSettings; s is the request type.
package j4;

public class b_2 {
    public int s;

    public b_2(a_2 builder) {
    }
}
