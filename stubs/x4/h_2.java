// Stand-in for Gson (renamed x4.h_2 in the app): hands on to a real com.google.gson.Gson.
package x4;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import java.io.IOException;

public class h_2 {
    private final Gson gson = new Gson();

    public String e(Object src) {
        return gson.toJson(src);
    }

    public <T> Adapter<T> b(e5.a<T> type) {
        return new Adapter<>(gson.getAdapter(type.token));
    }

    // Stand-in for Gson's TypeAdapter: reads a value from the renamed JsonReader.
    public static class Adapter<T> {
        private final TypeAdapter<T> adapter;

        Adapter(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        public T a(f5.a reader) throws IOException {
            return adapter.read(reader);
        }
    }
}
