/*
 * Adapts DrawerItem rows to the list's TextViews, showing each title with its icon on the left; a
 * row whose icon id is 0 is drawn bold and disabled, so it serves as a heading.
 */
package jp.qualevel.procguide.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.qualevel.procguide.model.DrawerItem;

/** Shows each drawer row's title and icon. A row without an icon is a section heading. */
public class DrawerAdapter extends ArrayAdapter<DrawerItem> {

    public DrawerAdapter(final Context context, final int resource, final List<DrawerItem> items) {
        super(context, resource, items);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Answering false makes the list ask isEnabled for each row.
        return false;
    }

    /** Headings can't be tapped. */
    @Override
    public boolean isEnabled(final int position) {
        return getItem(position).getSubmenuIconId() != 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // The constructor's resource must be a layout whose root is a TextView, or ArrayAdapter
        // itself throws.
        final TextView view = (TextView) super.getView(position, convertView, parent);
        final DrawerItem item = getItem(position);
        view.setText(item.getSubmenuTitle());
        // An id of 0 sets no drawable, which also clears an icon left on a recycled view.
        view.setCompoundDrawablesWithIntrinsicBounds(item.getSubmenuIconId(), 0, 0, 0);
        // Styling from isEnabled keeps the bold rows and the untappable rows the same set.
        view.setTypeface(null, isEnabled(position) ? Typeface.NORMAL : Typeface.BOLD);
        return view;
    }
}
