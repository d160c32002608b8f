// Stand-in for AppCompat's ActionMode (support side).
package app.storage;

public class ActionModeBase {
}
