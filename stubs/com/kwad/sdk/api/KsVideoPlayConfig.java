// Stand-in for the Kuaishou ad SDK's KsVideoPlayConfig: the play settings passed to a video show; the placeholder plays nothing, so it holds none.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
}
