/*
 * Empty interface with no methods, implemented by ServiceImpl.
 */
package com.valdano.android.sdk.config;

public interface Service {
}
