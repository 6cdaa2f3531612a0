package com.galsarel.android.host;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the device's media decoder: the player reads its source (an address or a file)
 * and takes an MP4 file, whose length the movie header (moov/mvhd) gives; a source it can't read,
 * or that is no MP4 file, is refused as the player refuses it. The driver prints each player that
 * begins playing.
 */
final class PlayerDevice {
    private static final List<ShadowMediaPlayer> PLAYERS = new ArrayList<>();
    private static final Set<ShadowMediaPlayer> SEEN_PLAYING = new HashSet<>();

    private PlayerDevice() {
    }

    static void install() {
        PLAYERS.clear();
        SEEN_PLAYING.clear();
        ShadowMediaPlayer.setMediaInfoProvider(PlayerDevice::mediaInfo);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> PLAYERS.add(shadow));
    }

    /** The players that began playing since the last call: their source and length each. */
    static List<String> startedPlaying() {
        List<String> started = new ArrayList<>();
        for (ShadowMediaPlayer player : PLAYERS) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED && SEEN_PLAYING.add(player)) {
                started.add(player.getSourceUri() + ", " + player.getDurationRaw() + " ms");
            }
        }
        return started;
    }

    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String address = (String) field.get(source);
            byte[] bytes;
            if (address.startsWith("http://") || address.startsWith("https://")) {
                try (InputStream in = new URL(address).openStream()) {
                    bytes = in.readAllBytes();
                }
            } else {
                bytes = Files.readAllBytes(Paths.get(address.replaceFirst("^file://", "")));
            }
            int duration = durationMs(ByteBuffer.wrap(bytes));
            return duration < 0 ? null : new ShadowMediaPlayer.MediaInfo(duration, 0);
        } catch (IOException | ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** The movie's length in ms from moov/mvhd, or -1 when the bytes hold none. */
    private static int durationMs(ByteBuffer mp4) {
        ByteBuffer moov = child(mp4, "moov");
        ByteBuffer mvhd = moov == null ? null : child(moov, "mvhd");
        if (mvhd == null) {
            return -1;
        }
        boolean wide = mvhd.get(0) == 1;
        long timescale = mvhd.getInt(wide ? 20 : 12) & 0xffffffffL;
        long duration = wide ? mvhd.getLong(24) : mvhd.getInt(16) & 0xffffffffL;
        return timescale == 0 ? -1 : (int) (duration * 1000 / timescale);
    }

    /** The body of the first box of that type among the boxes in this buffer, or null. */
    private static ByteBuffer child(ByteBuffer boxes, String type) {
        int at = 0;
        while (at + 8 <= boxes.limit()) {
            int size = boxes.getInt(at);
            String name = new String(new byte[]{boxes.get(at + 4), boxes.get(at + 5), boxes.get(at + 6), boxes.get(at + 7)},
                    java.nio.charset.StandardCharsets.ISO_8859_1);
            if (size < 8 || at + size > boxes.limit()) {
                return null;
            }
            if (name.equals(type)) {
                return ((ByteBuffer) boxes.duplicate().position(at + 8).limit(at + size)).slice();
            }
            at += size;
        }
        return null;
    }
}
