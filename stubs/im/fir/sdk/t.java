// Stand-in for im.fir.sdk.t (fir.im SDK): user data added to reports.
package im.fir.sdk;

import java.util.HashMap;

final class t extends HashMap<String, String> {
}
