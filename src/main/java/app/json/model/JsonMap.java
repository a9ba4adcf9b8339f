package app.json.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** A JSON object (org.json); the one type behind the JsonMap names the code imports. */
public class JsonMap extends JSONObject {
    public JsonMap() {
        super();
    }

    public JsonMap(String json) throws JSONException {
        super(json);
    }

    public JsonMap(Map<?, ?> map) {
        super(map);
    }
}
