// Stand-in for Gson's MalformedJsonException (renamed f5.d in the app).
package f5;

import java.io.IOException;

public class d extends IOException {
    public d(String msg) {
        super(msg);
    }

    public d(String msg, Throwable cause) {
        super(msg, cause);
    }
}
