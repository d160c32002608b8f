package app.functional;

import java.util.Arrays;

public final class ToStringHelper {
  public final String className;

  /**
   * Sentinel node that holds no entry. toString starts from head.n, and tail starts at the
   * sentinel.
   */
  public final androidx.activity.result.d_2 head = new androidx.activity.result.d_2();
  public androidx.activity.result.d_2 tail = head;

  public ToStringHelper(String sb) {
    this.className = sb;
  }

  @Override
  public final String toString() {
    androidx.activity.result.d_2 present = (androidx.activity.result.d_2) head.n;
    String str = "";
    StringBuilder sb = new StringBuilder(32);
    sb.append(className);
    sb.append('{');
    while (present != null) {
      Object obj = present.m;
      sb.append(str);
      // A null name prints the value alone, without "name=".
      String str2 = (String) present.l;
      if (str2 != null) {
        sb.append(str2);
        sb.append('=');
      }
      if (obj == null || !obj.getClass().isArray()) {
        sb.append(obj);
      } else {
        // Wrapping in a one-element Object[] lets deepToString format any array type, primitive
        // ones included. The outer brackets are then cut: "[[1, 2]]" becomes "[1, 2]".
        String arrays = Arrays.deepToString(new Object[]{obj});
        sb.append(arrays, 1, arrays.length() - 1);
      }
      present = (androidx.activity.result.d_2) present.n;
      str = ", ";
    }
    sb.append('}');
    return sb.toString();
  }

}
