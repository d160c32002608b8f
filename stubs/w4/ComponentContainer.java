// Stand-in for Firebase's ComponentContainer.
package w4;

public interface ComponentContainer {
}
