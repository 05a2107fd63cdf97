package com.norsaren.apple.bloodline.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.BaseActivity;
import com.norsaren.apple.bloodline.utils.a_z.ContactSortModel;

import java.util.List;

/**
 * Regions sorted by letter, each letter group headed by its letter; the row set with setChecked is
 * shown in the accent color.
 */
public class LastQxAdapter extends LastNameAdapter2 {

    private int checked = -1;

    public LastQxAdapter(BaseActivity context, List<ContactSortModel> datas) {
        super(context, datas);
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.tv_name)).setTextColor(mContext.getResources().getColor(
                position == checked ? R.color.colorAccent : R.color.main_def_text_color33));
        return view;
    }
}
