/*
 * Takes the image first and passes the values on in CategoryItem's title, detail, image order.
 */
package androidcode.in.th.Handwrite.model;

/**
 * A card of the contact list, shown the same way as a category card.
 */
public class ContactItem extends CategoryItem {
    public ContactItem(int image, String title, String detail) {
        super(title, detail, image);
    }
}
