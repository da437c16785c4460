/*
 * Resolves the distribution channel lazily. An empty cached value triggers a read through
 * ChannelReader.getAgentId, a fixed default is used when that also yields nothing, and the result
 * stays in the channel field for later calls.
 */
package app.config;

import android.text.TextUtils;

import com.vivo.mobilesafeurl.base.LibApplication;

public class ChannelManager {

    public String channel;

    public static volatile ChannelManager instance;

    public static ChannelManager getInstance() {
        synchronized (ChannelManager.class) {
            if (instance == null) {
                instance = new ChannelManager();
            }
        }
        return instance;
    }


    public String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            channel = ChannelReader.getInstance().getAgentId(LibApplication.getInstance().getContext());
            if (TextUtils.isEmpty(channel)) {
                channel = "heping";
            }
        }
        return channel;
    }
}
