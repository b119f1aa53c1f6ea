// Stand-in for Gson's JsonSyntaxException (renamed x4.u in the app); Gson's own class is final, so this
// extends its non-final parent JsonParseException.
package x4;

import com.google.gson.JsonParseException;

public class u extends JsonParseException {
    public u(Throwable cause) {
        super(cause);
    }
}
