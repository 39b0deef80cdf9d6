/*
 * The path and point list are made once per letter and returned by reference, so code that adds to
 * them changes the letter itself; only the image and sound ids are fixed.
 */
package androidcode.in.th.Handwrite.model;

import android.graphics.Path;

import java.util.LinkedList;

/**
 * One letter of a set: its image, its sound (-1 when it has none) and what the user wrote on it,
 * kept for as long as the board lives.
 */
public class Letter {
    private final int imageResource;
    private final int soundResource;
    private final Path path = new Path();
    private final LinkedList<TouchPoint> listPoint = new LinkedList<>();

    public Letter(int imageResource, int soundResource) {
        this.imageResource = imageResource;
        this.soundResource = soundResource;
    }

    public int getImageResource() {
        return imageResource;
    }

    public int getSoundResource() {
        return soundResource;
    }

    public Path getPath() {
        return path;
    }

    public LinkedList<TouchPoint> getListPoint() {
        return listPoint;
    }

    /**
     * @return true while the letter holds written points
     */
    public boolean isReplayable() {
        // Goes false again as soon as the point list is cleared.
        return !listPoint.isEmpty();
    }
}
