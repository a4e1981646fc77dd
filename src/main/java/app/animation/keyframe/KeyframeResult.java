/*
 * Holds an optional value of type T and returns it from computeValue after handing the keyframe
 * arguments to its own KeyframeBuilder. attach has no effect.
 */
package app.animation.keyframe;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public class KeyframeResult<T> {

  public final KeyframeBuilder<T> builder = new KeyframeBuilder<>();

  public KeyframeResult() {
  }


  public KeyframeResult(@Nullable final T value) {
    this.value = value;
  }

  @Nullable
  public Object getValue() {
    return value;
  }

  @Nullable public T value = null;

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public final void attach(@Nullable d.b.a.s.c.a<?, ?> source) {
    // Intentionally empty.
  }

  @Nullable
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public final T computeValue(final float startFrame, final float endFrame, final T startValue, final T endValue, final float startProgress, final float endProgress, final float progress) {
    builder.withValues(startFrame, endFrame, startValue, endValue, startProgress, endProgress, progress);
    final T value = (T) getValue();
    return value;
  }


}
