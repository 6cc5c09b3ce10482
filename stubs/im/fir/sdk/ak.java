// Stand-in for im.fir.sdk.ak (fir.im SDK): a request to the service, giving its answer.
package im.fir.sdk;

interface ak {
    String a() throws Exception;
}
