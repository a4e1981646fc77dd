package app.animation.keyframe;

/** Represents float dimensions in 2D space. */
public class SizeF {

  public float width;
  public float height;

  /** Creates a new SizeF with dimensions width x height */
  public SizeF(float width, float height) {
    this.width = width;
    this.height = height;
  }

  /** Creates a new SizeF with dimensions 1 x 1 */
  public SizeF() {
    // The default size is 1 x 1, not 0 x 0.
    this(1, 1);
  }

  /** Provides the width of this SizeF */
  public float getWidth() {
    return width;
  }

  /** Provides the height of this SizeF */
  public float getHeight() {
    return height;
  }

  @Override
  public String toString() {
    // The output looks like "2.0x3.0" for width 2 and height 3.
    return getWidth() + "x" + getHeight();
  }

  /** Determines whether this SizeF has the given width and height */
  public boolean equalsDimensions(float width, float height) {
    // This uses exact float comparison, so NaN never matches and -0f matches 0f.
    return this.width == width && this.height == height;
  }

  /** Sets the width/height for this SizeF to width x height. */
  public void set(float width, float height) {
    this.width = width;
    this.height = height;
  }
}
