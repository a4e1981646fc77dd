package com.valdano.android.sdk.base.model.networking.response;

/**
 * Base of the SDK's response models.
 */
public class BaseResponse {
}
