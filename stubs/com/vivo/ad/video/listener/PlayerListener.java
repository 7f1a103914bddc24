/* Stand-in for the vivo ad SDK, which cannot be had here: blank ads with the price from its setting. */
package com.vivo.ad.video.listener;

/** What a MediaPlayerBase reports of its playback. */
public interface PlayerListener {
    void onPrepared();

    void onCompletion();

    void onError(int what, int extra);
}
