// Stand-in for com.facebook.FacebookCallback (Facebook SDK core): the answer of a Facebook
// operation. The stand-in login only ever answers onCancel().
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
