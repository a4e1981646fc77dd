// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (Google Sign-In): the
// scopes and id-token request the app asks a sign-in for. No Google account is reached.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class GoogleSignInOptions {
    /**
     * This holds only the profile scope; Google Sign-In's DEFAULT_SIGN_IN also requests the user
     * id with the OpenID scope.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN =
            new Builder(Collections.singleton(new Scope(Scopes.PROFILE)), null).build();

    private final Set<Scope> scopes;
    private final String serverClientId;

    private GoogleSignInOptions(Set<Scope> scopes, String serverClientId) {
        this.scopes = Collections.unmodifiableSet(scopes);
        this.serverClientId = serverClientId;
    }

    public static final class Builder {
        private final Set<Scope> scopes = new LinkedHashSet<>();
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            this(options.scopes, options.serverClientId);
        }

        private Builder(Set<Scope> scopes, String serverClientId) {
            this.scopes.addAll(scopes);
            this.serverClientId = serverClientId;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            this.scopes.add(scope);
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            scopes.add(new Scope(Scopes.EMAIL));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes, serverClientId);
        }
    }
}
