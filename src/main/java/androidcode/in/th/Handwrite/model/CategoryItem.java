/*
 * An immutable card description; image is a drawable resource id that CategoryAdapter passes to
 * setImageResource, while title and detail are shown as text.
 */
package androidcode.in.th.Handwrite.model;

/**
 * What one card of a list shows: a title, a detail line and an image.
 */
public class CategoryItem {
    private final String title;
    private final String detail;
    private final int image;

    public CategoryItem(String title, String detail, int image) {
        this.title = title;
        this.detail = detail;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public int getImage() {
        return image;
    }
}
