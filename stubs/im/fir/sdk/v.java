// Stand-in for im.fir.sdk.v (fir.im SDK): the service answered with an error.
package im.fir.sdk;

final class v extends Exception {
    v(String message) {
        super(message);
    }
}
