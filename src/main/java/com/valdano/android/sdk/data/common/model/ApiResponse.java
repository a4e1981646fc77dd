/*
 * Wraps an answer of any type T under one "data" key, so every bridge reply has the same outer
 * shape.
 */
package com.valdano.android.sdk.data.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a bridge event sent back to the payment page: the data of the answer.
 */
public class ApiResponse<T> {
    @SerializedName("data")
    public T data;

    public void setData(T data) {
        this.data = data;
    }
}
