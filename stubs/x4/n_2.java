// Stand-in for Gson's JsonIOException (renamed x4.n_2 in the app); Gson's own class is final, so this
// extends its non-final parent JsonParseException.
package x4;

import com.google.gson.JsonParseException;

public class n_2 extends JsonParseException {
    public n_2(String msg) {
        super(msg);
    }

    public n_2(Throwable cause) {
        super(cause);
    }
}
