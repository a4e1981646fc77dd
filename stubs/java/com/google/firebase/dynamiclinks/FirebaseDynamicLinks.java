// Stand-in for com.google.firebase.dynamiclinks.FirebaseDynamicLinks (Firebase Dynamic Links): a
// plain stand-in; no link service is asked, so there is never a pending dynamic link (the task
// succeeds with null, as the real one does when the intent carries no link).
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public abstract class FirebaseDynamicLinks {
    private static FirebaseDynamicLinks instance;

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks() {
                @Override
                public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
                    return Tasks.forResult(null);
                }
            };
        }
        return instance;
    }

    public abstract Task<PendingDynamicLinkData> getDynamicLink(Intent intent);
}
