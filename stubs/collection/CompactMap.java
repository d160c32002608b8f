// Stand-in for AndroidX's ArrayMap (the real one, under the copied code's name).
package collection;

import androidx.collection.ArrayMap;

public class CompactMap extends ArrayMap {
}
