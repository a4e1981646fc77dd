/*
 * Two rotation modes, each carrying the lowercase string returned by getValue.
 */
package com.valdano.android.sdk.data.common;

/** The enum Rotation mode. */
public enum RotationMode {
  INITIAL("initial"),
  ROTATE("rotate");

  public String value;

  RotationMode(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

}
