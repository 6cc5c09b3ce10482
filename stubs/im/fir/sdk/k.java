// Stand-in for im.fir.sdk.k (fir.im SDK): the reporter's settings.
package im.fir.sdk;

final class k {
    /** The BugHD general key. */
    final String e;
    /** The service the SDK talks to (the backend stand-in). */
    final String f = "http://dev.service-host.example/fir/";
    /** User data added to every report, or null. */
    t g;

    k(String key) {
        e = key;
    }
}
