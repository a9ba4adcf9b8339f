package app.json.model;

import org.json.JSONArray;
import org.json.JSONException;

/** A JSON array (org.json); the one type behind the JsonList / JsonArray names the code imports. */
public class JsonList extends JSONArray {
    public JsonList() {
        super();
    }

    public JsonList(String json) throws JSONException {
        super(json);
    }
}
