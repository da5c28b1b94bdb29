/*
 * Keeps AdSourceCounter registrations in append order. A lookup walks the list and returns the
 * first entry whose registered class is the given class or a supertype of it. Both public methods
 * lock the instance, so appends and lookups from different threads do not interleave.
 */
package registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import codec.AdSourceCounter;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides a simple ability to map classes and their subclasses to
 * {@link AdSourceCounter}s.
 */
public class EncoderRegistry {
  private final List<EncoderEntry<?>> encoders = new ArrayList<>();

  /**
   * Duplicates are kept. A later entry for the same class is never returned, since the earlier one
   * matches first.
   */
  public synchronized <Z> void append(Class<Z> resourceClass, AdSourceCounter enc) {
    encoders.add(new EncoderEntry<Z>(resourceClass, enc));
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @Nullable
  public synchronized <Z> AdSourceCounter<Z> get(@NonNull Class<Z> resourceClass) {
    for (EncoderEntry<?> entry : encoders) {
      if (entry.handles(resourceClass)) {
        return (AdSourceCounter<Z>) entry.encoder;
      }
    }
    // Reached when no registered class is the given class or a supertype of it.
    return null;
  }

  private static final class EncoderEntry<T> {
    private final Class<T> resourceClass;
    final AdSourceCounter<T> encoder;

    EncoderEntry(@NonNull Class<T> resourceClass, @NonNull AdSourceCounter<T> encoder) {
      this.resourceClass = resourceClass;
      this.encoder = encoder;
    }

    @SuppressWarnings("PMD.SimplifyBooleanReturns")
    boolean handles(@NonNull Class<?> resourceClass) {
      // Matches the registered class itself and any of its subclasses.
      if (this.resourceClass.isAssignableFrom(resourceClass)) {
        return true;
      }
      return false;
    }
  }
}
