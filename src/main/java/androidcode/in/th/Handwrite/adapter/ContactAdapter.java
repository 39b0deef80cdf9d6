/*
 * Only narrows the constructor to ContactItem cards, which CategoryAdapter accepts since
 * ContactItem extends CategoryItem.
 */
package androidcode.in.th.Handwrite.adapter;

import android.content.Context;

import androidcode.in.th.Handwrite.model.ContactItem;

/**
 * The contact list, shown as category cards.
 */
public abstract class ContactAdapter extends CategoryAdapter {
    public ContactAdapter(Context context, ContactItem[] contacts) {
        super(context, contacts);
    }
}
