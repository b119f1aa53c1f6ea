/*
 * The request line is logged before chain.proceed and the status line after it, under the tag
 * given at construction; mode is a public field read on every call, so changing it affects the
 * next call.
 */
package app.util;

import com.tencent.mars.xlog.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

// Logs each call through xlog: BASIC the request and status lines, BODY their bodies as well.
public class LoggingInterceptor implements Interceptor {
    public enum Mode { BASIC, BODY }

    public final String tag;
    public Mode mode = Mode.BASIC;

    public LoggingInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.i(tag, "--> " + request.method() + " " + request.url());
        if (mode == Mode.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            Log.i(tag, buffer.readUtf8());
        }
        Response response = chain.proceed(request);
        Log.i(tag, "<-- " + response.code() + " " + request.url());
        if (mode == Mode.BODY) {
            // peekBody with Long.MAX_VALUE copies the whole body, so the caller still gets an
            // unread response.
            Log.i(tag, response.peekBody(Long.MAX_VALUE).string());
        }
        return response;
    }
}
