/*
 * Maps classes to AdShowListener instances through an ordered list. get walks it from the front
 * and returns the first entry whose registered class is the given class or a supertype, so
 * position decides priority. append adds to the end and prepend to the front; all three public
 * methods lock the instance.
 */
package registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import codec.AdShowListener;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides a simple ability to map classes and their subclasses to
 * {@link AdShowListener}s.
 */
@SuppressWarnings("rawtypes")
public class ResourceEncoderRegistry {
  private final List<RegistryEntry<?>> encoders = new ArrayList<>();

  public synchronized <Z> void append(@NonNull Class<Z> resourceClass,
      @NonNull AdShowListener enc) {
    encoders.add(new RegistryEntry<>(resourceClass, enc));
  }

  @SuppressWarnings({"unchecked"})
  @Nullable
  public synchronized <Z> AdShowListener<Z> get(@NonNull Class<Z> resourceClass) {
    // Example: after append(Object.class, a) and prepend(String.class, b), get(String.class)
    // returns b, while get(Integer.class) falls through to a.
    int size = encoders.size();
    for (int i = 0; i < size; i++) {
      RegistryEntry<?> entry = encoders.get(i);
      if (entry.handles(resourceClass)) {
        return (AdShowListener<Z>) entry.encoder;
      }
    }
    // Null when no entry covers the class.
    return null;
  }

  public synchronized void prepend(@NonNull Class resourceClass, @NonNull AdShowListener encoder) {
    // The new entry takes priority over every earlier registration that also matches, including
    // one for the same class.
    encoders.add(0, new RegistryEntry<>(resourceClass, encoder));
  }

  private static final class RegistryEntry<Z> {
    private final Class<Z> type;
    final AdShowListener<Z> encoder;

    @SuppressWarnings("PMD.UnnecessaryConstructor")
    RegistryEntry(@NonNull Class<Z> type, @NonNull AdShowListener<Z> encoder) {
      this.type = type;
      this.encoder = encoder;
    }

    @SuppressWarnings("PMD.SimplifyBooleanReturns")
    boolean handles(@NonNull Class<?> type) {
      // Matches the registered class itself and any of its subclasses.
      if (this.type.isAssignableFrom(type)) {
        return true;
      }

      return false;
    }
  }
}
