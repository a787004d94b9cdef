/*
 * Volley request that sends a form parameter map and parses the response body as one JSONObject
 * for the given listener. Volley reads getParams to build the body, calls parseNetworkResponse off
 * the main thread, and then passes the parsed object to deliverResponse.
 */
package big.blaster.Ishqbaaz.wallpaper.activitys;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomRequest extends Request<JSONObject> {
    private Response.Listener<JSONObject> listener;
    private Map<String, String> params;

    /**
     * params is the map returned by getParams; the error listener goes to the base Request, which
     * reports failures.
     */
    public CustomRequest(int method, String url, HashMap<String, String> params,
                          Response.Listener<JSONObject> reponseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = reponseListener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> finalResponse = null;
        try {
            // Decodes the bytes with the charset named in the response headers, then logs the raw
            // text to standard output.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));

            System.out.println("*****  response string " + "  " + jsonString);
            // The cache entry is built from the response's cache headers, so Volley caches the
            // body as the server directs.
            finalResponse = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Decoding failures and JSON failures both become a ParseError, which Volley sends to
            // the error listener instead of the response listener.
            finalResponse = Response.error(new ParseError(e));
        } catch (JSONException je) {
            finalResponse = Response.error(new ParseError(je));
        }
        return finalResponse;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
          listener.onResponse(response);
    }
}
