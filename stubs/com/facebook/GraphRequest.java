// Stand-in for the Facebook SDK: the "me" request, answered on the main thread from the
// profile that the access token holds.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    final AccessToken accessToken;
    final GraphJSONObjectCallback callback;
    Bundle parameters = new Bundle();

    GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * The stored parameters are never read here; the SDK sends them with the request.
     */
    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns nothing, whereas the SDK returns the started GraphRequestAsyncTask.
     */
    public void executeAsync() {
        final JSONObject me = new JSONObject();
        try {
            me.put("id", accessToken.userId);
            me.put("name", accessToken.name);
            me.put("email", accessToken.email);
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }
}
