package app.functional;

/**
 * Untyped one-argument function. equals is redeclared so implementations can define when two
 * functions count as equal.
 */
public interface ValueFunction {
  /**
   * Applies this function to the given argument.
   *
   * @param from the function argument
   * @return the function result
   */
  Object apply(Object from);

  /**
   * Indicates whether the given parameter is equal to this instance.
   *
   * @param object the reference parameter with which to compare
   * @return {@code true} if this instance is equal to the object argument
   *     otherwise {@code false}.
   */
  @Override
  boolean equals(Object object);

}
