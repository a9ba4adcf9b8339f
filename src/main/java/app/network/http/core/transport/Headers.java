/*
 * A Builder collects name/value pairs in a growable list. The Headers constructor copies them into
 * a fixed array, so later builder edits don't change headers that were already built.
 */
package app.network.http.core.transport;

import java.util.ArrayList;
import java.util.List;

/**
 * Header names and values, stored as alternating entries.
 */
public class Headers {
    public final String[] namesAndValues;

    public Headers(Builder builder) {
        namesAndValues = builder.namesAndValues.toArray(new String[0]);
    }

    public static class Builder {
        public final List<String> namesAndValues = new ArrayList<>(20);

        public Builder add(String name, String value) {
            namesAndValues.add(name);
            namesAndValues.add(value);
            return this;
        }

        public Builder removeAll(String name) {
            // Names are matched ignoring case. After removing a pair, i steps back 2 so the pair
            // that moved into slot i is checked too. For example, with [A,1,a,2,B,3],
            // removeAll("a") first gives [a,2,B,3], then [B,3].
            for (int i = 0; i < namesAndValues.size(); i += 2) {
                if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                    namesAndValues.remove(i);
                    namesAndValues.remove(i);
                    i -= 2;
                }
            }
            return this;
        }

        public Builder set(String name, String value) {
            // Every earlier value of the name is dropped, leaving one pair at the end.
            removeAll(name);
            return add(name, value);
        }

        public Builder put(String name, String value) {
            return set(name, value);
        }
    }
}
