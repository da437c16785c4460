// Stand-in for the Pangle (CSJ) ad SDK's TTHttpStack: the app's HTTP stack type; the stand-in makes no network calls, so it calls nothing on it.
package com.bytedance.sdk.openadsdk;

public interface TTHttpStack {
}
