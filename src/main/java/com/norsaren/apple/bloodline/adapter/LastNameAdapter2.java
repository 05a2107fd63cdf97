/*
 * Backs a ListView of ContactSortModel rows, with view holders kept in the row tags. A letter
 * header is drawn only on the first row of each letter group, which getView finds by calling
 * getPositionForSection for the row's own letter. getPositionForSection can also serve an index
 * bar to jump to a letter. The list is expected to be sorted by sort letter, since headers and
 * jumps both take the first matching row.
 */
package com.norsaren.apple.bloodline.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.BaseActivity;
import com.norsaren.apple.bloodline.utils.a_z.ContactSortModel;

import java.util.List;

/**
 * Names (surnames, regions) sorted by letter, each letter group headed by its letter.
 */
public class LastNameAdapter2 extends BaseAdapter {

    private List<ContactSortModel> mDatas;
    /**
     * Protected so subclasses such as LastQxAdapter can reach resources through the activity.
     */
    protected final BaseActivity mContext;

    public LastNameAdapter2(BaseActivity context, List<ContactSortModel> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * Shows the given list (kept by reference) and redraws.
     */
    public void updateListView(List<ContactSortModel> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ContactSortModel getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Position of the first row whose sort letter is section, or -1 when there is none.
     */
    public int getPositionForSection(char section) {
        // Linear scan that compares only the first character of each row's letters, ignoring case.
        // For example, with letters A, A, B, 'b' returns 2.
        for (int i = 0; i < getCount(); i++) {
            String letters = mDatas.get(i).getSortLetters();
            // Rows with null or empty sort letters never match a section.
            if (letters != null && !letters.isEmpty() && Character.toUpperCase(letters.charAt(0)) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets its holder stored as the tag; a recycled row reuses it, so findViewById
        // runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_last_sort, parent, false);
            holder = new ViewHolder();
            holder.tv_letter = convertView.findViewById(R.id.tv_letter);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContactSortModel model = mDatas.get(position);
        String letters = model.getSortLetters();
        // The letter header is shown only on the first row of its group.
        if (letters != null && !letters.isEmpty() && position == getPositionForSection(letters.charAt(0))) {
            holder.tv_letter.setVisibility(View.VISIBLE);
            // The full sortLetters string is shown, not only the first character used for
            // matching.
            holder.tv_letter.setText(letters);
        } else {
            // Hiding the header explicitly is required because a recycled row may still show one
            // from its earlier use.
            holder.tv_letter.setVisibility(View.GONE);
        }
        holder.tv_name.setText(model.getName());
        return convertView;
    }

    static final class ViewHolder {
        TextView tv_letter;
        TextView tv_name;
    }
}
