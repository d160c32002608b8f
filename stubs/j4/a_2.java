// Stand-in for Firebase's ActionCodeSettings builder.
package j4;

public class a_2 {
}
