// Stand-in for Gson's JsonReader (renamed f5.a in the app): a real JsonReader whose public field d (lenient)
// is applied before each peek; v() is peek returning the renamed token type.
package f5;

import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import java.io.IOException;
import java.io.Reader;

public class a extends JsonReader {
    public boolean d;

    public a(Reader in) {
        super(in);
    }

    @Override
    public JsonToken peek() throws IOException {
        setStrictness(d ? Strictness.LENIENT : Strictness.LEGACY_STRICT);
        return super.peek();
    }

    public b_2 v() throws IOException {
        try {
            return b_2.values()[peek().ordinal()];
        } catch (MalformedJsonException ex) {
            throw new d(ex.getMessage(), ex);
        }
    }
}
