package playback;

import java.util.Random;

/** How previous, next and the end of a song move through the list. */
public enum PlaybackMode {
    LOOP,
    SINGLE,
    SHUFFLE;

    private static final Random random = new Random();

    public static PlaybackMode getDefault() {
        return LOOP;
    }

    public PlaybackMode nextMode() {
        return values()[(ordinal() + 1) % values().length];
    }

    /** The index after {@code index} in a list of {@code size}; the list wraps around. */
    public int next(int index, int size) {
        if (this == SHUFFLE && size > 1) return (index + 1 + random.nextInt(size - 1)) % size;
        return (index + 1) % size;
    }

    public int previous(int index, int size) {
        if (this == SHUFFLE && size > 1) return (index + 1 + random.nextInt(size - 1)) % size;
        return (index - 1 + size) % size;
    }

    /** The index to play when a song ends: SINGLE repeats it. */
    public int afterCompletion(int index, int size) {
        return this == SINGLE ? index : next(index, size);
    }
}
