package splash;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad config request; its POST body names the app's package.
 */
public class ConfigRequest extends StringRequest {
    private final String packageName;

    public ConfigRequest(Context context, int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.packageName = context.getPackageName();
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("package", packageName);
        return params;
    }
}
