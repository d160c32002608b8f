// Stand-in for AndroidX's SavedStateRegistry.SavedStateProvider.
package state;

import android.os.Bundle;

public interface StateProvider {
    Bundle saveState();
}
