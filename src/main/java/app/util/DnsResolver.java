/*
 * Resolves host names for OkHttp by handing every lookup unchanged to the platform resolver,
 * Dns.SYSTEM.
 */
package app.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public class DnsResolver implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return Dns.SYSTEM.lookup(hostname);
    }
}
