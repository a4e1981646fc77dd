package app.analytics2;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/** The query parameters of a deep link or referrer as a JSON object, e.g. ?a=1&b=x gives {"a":"1","b":"x"}. */
public final class DeepLinkParser {

    public static JSONObject parse(Uri uri) throws JSONException {
        final JSONObject data = new JSONObject();
        for (String name : uri.getQueryParameterNames()) {
            data.put(name, uri.getQueryParameter(name));
        }
        return data;
    }
}
