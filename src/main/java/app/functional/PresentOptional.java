/*
 * Optional for a value that is there: isPresent is always true, get returns the stored object, and
 * equality, hash and text come from that object.
 */
package app.functional;

/**
 * Implementation of a present {@link Optional}.
 *
 */
@SuppressWarnings({"GoodTime-ApiWithNumericTimeUnit", "Immutable"})
public final class PresentOptional extends Optional {
  public final Object value;

  public PresentOptional(Object reference) {
    this.value = reference;
  }

  @Override
  public final boolean isPresent() {
    return true;
  }

  @Override
  public final Object get() {
    return value;
  }

  @Override
  public final boolean equals(Object object) {
    if (object instanceof PresentOptional) {
      PresentOptional other = (PresentOptional) object;
      return value.equals(other.value);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Adds a fixed offset to the value's hash, so equal values still give equal hashes.
    return 0x598df91c + value.hashCode();
  }

  @Override
  public final String toString() {
    return "Optional.of(" + value + ")";
  }

}
