package app.transaction.token;

import com.valdano.android.sdk.data.b.c.e;
import com.valdano.android.sdk.data.b.c.f;
import com.valdano.android.sdk.data.b.c.k;
import com.valdano.android.sdk.data.b.c.q_2;
import com.valdano.android.sdk.data.b.c.v_2;
import com.valdano.android.sdk.crypto.c;
import com.valdano.android.sdk.crypto.l_2;

/**
 * Turns the fingerprint from c.a into a serialized response and hands it to bridge.k with a null
 * second argument.
 */
public class TokenCallback implements c.a {

    public final com.valdano.android.sdk.ui.a.a bridge;

    public TokenCallback(com.valdano.android.sdk.ui.a.a bridge) {
        this.bridge = bridge;
    }

    @Override
    public void a(String fingerprint) {
        // create the request from the received value
        final q_2 request = bridge.a(fingerprint);
        final k deviceInfo = bridge.c();
        // build request metadata from the above two
        final f metadata = new f(request, deviceInfo, 3);
        final l_2.b simCountState = l_2.a(bridge.a);
        // the payload stores the above data
        final e payload = new e();
        payload.a(metadata);
        payload.a(simCountState.name());
        // include the extra info only if the state is known
        if (!simCountState.equals(l_2.b.UNKNOWN)) {
            payload.a(l_2.b(bridge.a));
        }

        // create the response object with payload included
        final com.valdano.android.sdk.data.b.c.a response = new com.valdano.android.sdk.data.b.c.a<>();
        final String eventType = bridge.j_2.a(v_2.a);
        response.a(payload);

        // the response is serialized before it is passed on
        final String jsonResponse = bridge.j_2.a(response,
                com.valdano.android.sdk.data.b.c.a.class);
        bridge.k.a(bridge.g, null, eventType,
                bridge.h, jsonResponse);
    }
}
