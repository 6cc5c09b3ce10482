// Stand-in for im.fir.sdk.al (fir.im SDK): extra context of a handled error.
package im.fir.sdk;

import java.util.HashMap;

final class al extends HashMap<String, String> {
}
