package app.functional;

/**
 * A value that may be present; PresentOptional is the present case.
 */
public abstract class Optional {
  public abstract boolean isPresent();

  /**
   * Returns the held value; check isPresent before relying on it.
   */
  public abstract Object get();
}
