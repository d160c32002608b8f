// Stand-in for AndroidX's SimpleArrayMap (the real one, under the copied code's name).
package collection;

import androidx.collection.SimpleArrayMap;

public class KeyValueMap extends SimpleArrayMap {
}
