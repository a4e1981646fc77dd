/*
 * Provides one shared OkHttp Authenticator that hands each challenge to Authenticators.none and
 * returns null, so OkHttp makes no retry and passes the challenge response back.
 */
package app.network.auth;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class NullAuthenticator implements Authenticator {
    public static final NullAuthenticator INSTANCE = new NullAuthenticator();

    private NullAuthenticator() {
    }

    @Override
    public final Request authenticate(Route route, Response response) throws IOException {
        Authenticators.none(route, response);
        return null;
    }
}
