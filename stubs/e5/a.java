// Stand-in for Gson's TypeToken (renamed e5.a in the app): wraps a real com.google.gson.reflect.TypeToken.
package e5;

import com.google.gson.reflect.TypeToken;

public class a<T> {
    public final TypeToken<T> token;

    public a(Class<T> type) {
        token = TypeToken.get(type);
    }
}
