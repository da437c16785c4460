package ad.http;

import com.bytedance.sdk.openadsdk.TTHttpStack;

/**
 * Http stack handed to the Pangle SDK config. It adds nothing, so the SDK keeps its own
 * networking.
 */
public class AdHttpStack implements TTHttpStack {
}
