// Stand-in for AndroidX's LongSparseArray (the real one, under the copied code's name).
package collection;

import androidx.collection.LongSparseArray;

public class CompactArray extends LongSparseArray {
}
