/*
 * Builds every letter by reflection from the R classes when constructed, then moves one cursor
 * over the list; next() and previous() stop at the ends and say so with -1 rather than wrapping.
 */
package androidcode.in.th.Handwrite.model;

import androidcode.in.th.Handwrite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The letters of one set and the current position in it. Mode 1 is the 44 Thai consonants, 2 the
 * Thai digits, 3 the Thai vowels, 4 A-Z, 5 a-z and 6 the digits 0-9. Only the consonants have
 * sounds.
 */
public class LetterSequence {
    /**
     * Indexed by mode - 1 in step with SIZES, so both arrays have to keep the same order.
     */
    private static final String[] IMAGE_PREFIXES = {"th_", "num_th_", "vowel_th_", "eng_big_",
            "eng_small_", "num_eng_"};
    private static final int[] SIZES = {44, 10, 32, 26, 26, 10};

    private final List<Letter> letters = new ArrayList<>();
    private int index = 0;

    public LetterSequence(int mode) {
        // A mode outside 1 to 6 throws ArrayIndexOutOfBoundsException here; mode 3 builds
        // vowel_th_1 to vowel_th_32.
        for (int n = 1; n <= SIZES[mode - 1]; n++) {
            String name = IMAGE_PREFIXES[mode - 1] + n;
            // Image and sound share a name, so drawable th_5 pairs with raw th_5.
            letters.add(new Letter(resource(R.drawable.class, name),
                    mode == 1 ? resource(R.raw.class, name) : -1));
        }
    }

    /**
     * @return the id of the resource of the given R class with the given name
     */
    private static int resource(Class<?> type, String name) {
        try {
            // getInt(null) reads the static field; a name with no resource makes construction fail
            // with IllegalStateException.
            return type.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Letter getCurrentLetter() {
        return letters.get(index);
    }

    public int getIndex() {
        return index;
    }

    public int getLastIndex() {
        return letters.size() - 1;
    }

    public List<Letter> getLetters() {
        return letters;
    }

    /**
     * No range check: a bad index fails only later, in getCurrentLetter.
     */
    public void select(int index) {
        this.index = index;
    }

    /**
     * @return the new index, or -1 at the last letter, where nothing moves
     */
    public int next() {
        if (index == getLastIndex()) {
            return -1;
        }
        // In a set of 10, index 8 gives 9; the next call returns -1 and leaves index at 9.
        return ++index;
    }

    /**
     * @return the new index, or -1 at the first letter, where nothing moves
     */
    public int previous() {
        if (index == 0) {
            return -1;
        }
        return --index;
    }
}
