/*
 * Checks PlaybackMode's index steps over a five-song list, indexes 0 to 4, and its mode cycle.
 */
package playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class PlaybackModeTest {

    @Test
    public void loopAndSingleWrapAtBothEnds() {
        for (PlaybackMode mode : new PlaybackMode[]{PlaybackMode.LOOP, PlaybackMode.SINGLE}) {
            assertEquals(0, mode.next(4, 5));
            assertEquals(4, mode.previous(0, 5));
            assertEquals(3, mode.next(2, 5));
        }
        // From index 4, LOOP goes to 0 when a song ends while SINGLE stays on 4; by next and
        // previous they match.
        assertEquals(0, PlaybackMode.LOOP.afterCompletion(4, 5));
        assertEquals(4, PlaybackMode.SINGLE.afterCompletion(4, 5));
    }

    @Test
    public void shuffleNeverRepeatsTheCurrentSongOfALongerList() {
        // Shuffle is random, so fifty draws guard against repeating the current index; with one
        // song only 0 is possible.
        for (int i = 0; i < 50; i++) {
            assertNotEquals(4, PlaybackMode.SHUFFLE.next(4, 5));
            assertNotEquals(0, PlaybackMode.SHUFFLE.previous(0, 5));
        }
        assertEquals(0, PlaybackMode.SHUFFLE.next(0, 1));
    }

    @Test
    public void toggleCyclesThroughEveryMode() {
        assertEquals(PlaybackMode.SINGLE, PlaybackMode.LOOP.nextMode());
        assertEquals(PlaybackMode.SHUFFLE, PlaybackMode.SINGLE.nextMode());
        assertEquals(PlaybackMode.LOOP, PlaybackMode.SHUFFLE.nextMode());
    }
}
