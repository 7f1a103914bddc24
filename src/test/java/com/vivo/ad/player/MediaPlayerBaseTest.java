/*
 * Tests the MediaPlayerBase contract through SystemPlayer, a subclass that forwards each call to
 * android.media.MediaPlayer and reports prepare, completion and IO errors through the base's
 * listener. The test writes a one-second WAV, registers a duration for it with ShadowMediaPlayer,
 * starts playback and runs the main looper for that duration. It expects onPrepared and then
 * onCompletion.
 */
package com.vivo.ad.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Surface;

import com.vivo.ad.video.listener.PlayerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerBaseTest {

    /** A player on android.media.MediaPlayer, as an ad's video would use through MediaPlayerBase. */
    static class SystemPlayer extends MediaPlayerBase {
        final MediaPlayer player = new MediaPlayer();

        @Override
        public long getPosition() {
            return player.getCurrentPosition();
        }

        @Override
        public void setVolume(float volume) {
            player.setVolume(volume, volume);
        }

        @Override
        public void seekTo(long position) {
            // MediaPlayer.seekTo takes int milliseconds, and the cast keeps only the low 32 bits
            // of the long position.
            player.seekTo((int) position);
        }

        @Override
        public void setSurface(Surface surface) {
            // The inherited surface and dataSource fields are also set, so the base keeps the last
            // values it was given.
            this.surface = surface;
            player.setSurface(surface);
        }

        @Override
        public void setDataSource(String path) {
            dataSource = path;
            // The listener must be set before this call, because every outcome is reported through
            // it.
            try {
                player.setDataSource(path);
                // The completion listener is attached before prepare. Because prepare is
                // synchronous, onPrepared fires before setDataSource returns.
                player.setOnCompletionListener(mp -> listener.onCompletion());
                player.prepare();
                listener.onPrepared();
            } catch (IOException e) {
                // A failure from setDataSource or prepare is reported as MEDIA_ERROR_IO with extra
                // 0, not thrown.
                listener.onError(MediaPlayer.MEDIA_ERROR_IO, 0);
            }
        }

        @Override
        public long getDuration() {
            return player.getDuration();
        }

        @Override
        public void start() {
            player.start();
        }

        @Override
        public void pause() {
            player.pause();
        }

        @Override
        public void stop() {
            player.stop();
        }

        @Override
        public void release() {
            player.release();
        }
    }

    /** One second of silence as a 8 kHz, 8-bit mono WAV file. */
    private static File makeWav() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "silence.wav");
        // Canonical 44-byte PCM header: RIFF size 36 plus 8000 data bytes, a 16-byte fmt chunk,
        // format 1, one channel, 8000 Hz, byte rate 8000 (8000 × 1 channel × 1 byte), block align
        // 1, 8 bits, then a data chunk of 8000 bytes.
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + 8000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(8000);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            // 8000 one-byte samples at 8000 per second make exactly one second.
            out.write(new byte[8000]);
        }
        return file;
    }

    @Test
    public void playsAMediaFileToItsEnd() throws IOException {
        File wav = makeWav();
        // ShadowMediaPlayer plays only sources it has MediaInfo for. This one gets a 1000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<String> events = new ArrayList<>();
        SystemPlayer player = new SystemPlayer();
        player.setListener(new PlayerListener() {
            @Override
            public void onPrepared() {
                events.add("prepared");
            }

            @Override
            public void onCompletion() {
                events.add("completed");
            }

            @Override
            public void onError(int what, int extra) {
                events.add("error");
            }
        });
        player.setDataSource(wav.getPath());
        // The 1000 comes from the registered MediaInfo, not from the file's header.
        assertEquals(1000, player.getDuration());
        player.start();
        // Advancing the main looper's clock by the full 1000 ms lets the shadow reach the end and
        // fire the completion listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(List.of("prepared", "completed"), events);
        assertEquals(wav.getPath(), player.dataSource);
        player.release();
    }
}
