// Stand-in for im.fir.sdk.w (fir.im SDK): the service could not be reached.
package im.fir.sdk;

final class w extends Exception {
    w(String message, Throwable cause) {
        super(message, cause);
    }
}
