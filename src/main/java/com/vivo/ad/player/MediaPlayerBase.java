/*
 * Common contract for media players: a subclass takes a data source path and an output Surface,
 * handles playback, seeking, volume and release, and reports events to the PlayerListener given to
 * setListener.
 */
package com.vivo.ad.player;

import android.view.Surface;

import com.vivo.ad.video.listener.PlayerListener;

public abstract class MediaPlayerBase {
    public String dataSource;
    public PlayerListener listener;
    public Surface surface;

    public abstract long getPosition();

    public abstract void setVolume(float volume);

    public abstract void seekTo(long position);

    public abstract void setSurface(Surface surface);

    public abstract void setDataSource(String path);

    public abstract long getDuration();

    /**
     * The listener is only stored here; each subclass decides when to call it.
     */
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void release();
}
