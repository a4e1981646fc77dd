/*
 * withValues accepts a segment's frames, values and progress, stores nothing, and returns the same
 * builder.
 */
package app.animation.keyframe;

import androidx.annotation.RestrictTo;

public class KeyframeBuilder<T> {

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public KeyframeBuilder<T> withValues(float startFrame, float endFrame, T startValue, T endValue,
      float startProgress, float endProgress, float progress) {
    return this;
  }

}
