package app.functional;

import java.util.Arrays;

public final class ToStringHelper {
  public final String className;

  /**
   * Sentinel node that holds no entry. toString starts from head.next, and tail starts at the
   * sentinel.
   */
  public final ValueHolder head = new ValueHolder();
  public ValueHolder tail = head;

  public ToStringHelper(String className) {
    this.className = className;
  }

  @Override
  public final String toString() {
    ValueHolder present = head.next;
    String separator = "";
    StringBuilder sb = new StringBuilder(32);
    sb.append(className);
    sb.append('{');
    while (present != null) {
      Object value = present.value;
      sb.append(separator);
      // A null name prints the value alone, without "name=".
      String name = present.name;
      if (name != null) {
        sb.append(name);
        sb.append('=');
      }
      if (value == null || !value.getClass().isArray()) {
        sb.append(value);
      } else {
        // Wrapping in a one-element Object[] lets deepToString format any array type, primitive
        // ones included. The outer brackets are then cut: "[[1, 2]]" becomes "[1, 2]".
        String arrays = Arrays.deepToString(new Object[]{value});
        sb.append(arrays, 1, arrays.length() - 1);
      }
      present = present.next;
      separator = ", ";
    }
    sb.append('}');
    return sb.toString();
  }

  /** One entry of the list: its name (null for a bare value), its value and the next entry. */
  public static final class ValueHolder {
    public String name;
    public Object value;
    public ValueHolder next;
  }
}
