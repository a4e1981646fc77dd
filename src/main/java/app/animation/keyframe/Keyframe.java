/*
 * Describes one animation segment: a start value, an optional end value, the frames it spans and
 * an optional interpolator. Its place on a 0..1 progress scale is worked out from the composition
 * and cached on first use. A keyframe with no composition covers the whole scale, and
 * containsProgress tests a progress against these cached bounds.
 */
package app.animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

public class Keyframe<T> {
  @Nullable public final d.b.a.d_2 composition;
  public final float startFrame;
  @Nullable public final Interpolator interpolator;
  @Nullable public final T startValue;
  @Nullable public T endValue;
  @Nullable
  public Float endFrame;

  public float startFloatValue = -3987645.8f;
  public float endFloatValue = -3987645.8f;
  public int startIntValue = 784923401;
  public int endIntValue = 784923401;
  // Float.MIN_VALUE marks a progress value that has not been computed yet.
  public float startProgressCache = Float.MIN_VALUE;
  public float endProgressCache = Float.MIN_VALUE;
  public PointF startPointValue = null;
  public PointF endPointValue = null;

  public Keyframe(d.b.a.d_2 composition, @Nullable T startValue, @Nullable T endValue,
      @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Builds a keyframe with no composition and no interpolator, so its progress runs from 0 to 1
   * and isHold returns true.
   */
  public Keyframe(T value) {
    this.composition = null;
    this.startValue = value;
    this.endValue = value;
    this.interpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  /**
   * End progress is the start progress plus the frame span divided by composition.d(). For
   * example, startFrame 10, l() 0, d() 100 and endFrame 30 give 0.1 + 0.2 = 0.3. A null endFrame
   * gives 1.
   */
  public float getEndProgress() {
    if (composition == null) {
      return 1f;
    } else if (endProgressCache == Float.MIN_VALUE) {
      if (endFrame == null) {
        endProgressCache = 1f;
      } else {
        float startProgress = getStartProgress();
        float durationFrames = endFrame - startFrame;
        float durationProgress = durationFrames / composition.d();
        endProgressCache = startProgress + durationProgress;
      }
    }
    return endProgressCache;
  }

  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    } else if (startProgressCache == Float.MIN_VALUE) {
      startProgressCache = (startFrame - composition.l()) / composition.d();
    }
    return startProgressCache;
  }

  public boolean isHold() {
    return interpolator == null;
  }

  @Override public String toString() {
    return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame="
        + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
  }

  /**
   * The end bound is exclusive, so progress 1 falls outside even a keyframe that ends at 1.
   */
  public boolean containsProgress(@FloatRange(from = 0f, to = 1f) float progress) {
    return progress >= getStartProgress() && progress < getEndProgress();
  }
}
