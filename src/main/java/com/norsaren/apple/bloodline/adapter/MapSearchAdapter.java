/*
 * Runs a place search for a typed keyword and shows the results in a RecyclerView, with the
 * keyword highlighted in each row. The static search method calls LocationUtils.geocode and keeps
 * only addresses that carry both coordinates. It converts each kept address to a Tip for display
 * and builds a fresh adapter for each reply. The adapter holds the Tip list and the keyword, and
 * passes a row tap with its position through ButtonInterface; search maps that position back to
 * the matching Address for onPick.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.LocationUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MapSearchAdapter extends RecyclerView.Adapter<MapSearchAdapter.VH> {
    private static final String TAG = "FamilyAdapter";
    private ButtonInterface buttonInterface;
    private List<Tip> list;
    private Context mContext;
    private String Keyword = "";

    public interface OnPick {
        void pick(Address place);
    }

    /**
     * Lists the geocoder's places for the keyword typed in searchText; a reply for an older keyword
     * is dropped, and a tapped place goes to onPick.
     */
    public static void search(Activity activity, EditText searchText, RecyclerView list, String keyword, OnPick onPick) {
        // An empty keyword clears the list without any lookup.
        if (keyword.isEmpty()) {
            list.setAdapter(null);
            return;
        }
        LocationUtils.geocode(activity, keyword, 0, 0, 10, addresses -> {
            // The reply is ignored once the activity is finishing, or once the trimmed field text
            // no longer equals this keyword, so a slow reply cannot replace the results of a newer
            // search.
            if (activity.isFinishing() || !keyword.equals(searchText.getText().toString().trim())) {
                return;
            }
            // places and tips are filled in step, so a row index in the adapter is also an index
            // into places.
            List<Address> places = new ArrayList<>();
            List<Tip> tips = new ArrayList<>();
            for (Address a : addresses) {
                if (a.hasLatitude() && a.hasLongitude()) {
                    places.add(a);
                    tips.add(LocationUtils.toTip(a));
                }
            }
            // With no usable address a toast is shown, but the empty adapter is still set, so rows
            // from an earlier search are cleared.
            if (places.isEmpty()) {
                ToastUtils.showToast(activity, "没有找到相关地点");
            }
            MapSearchAdapter adapter = new MapSearchAdapter(tips, activity, keyword);
            adapter.buttonSetOnclick((view, position) -> onPick.pick(places.get(position)));
            list.setAdapter(adapter);
        });
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public MapSearchAdapter(List<Tip> list, Context mContext, String Keyword) {
        this.list = list;
        this.mContext = mContext;
        this.Keyword = Keyword;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final VH holder, final int position) {
        // The first occurrence of the keyword in the name is wrapped in a green font tag and
        // rendered through Html.fromHtml. For name "Park Road" and keyword "Road", indexLeft is 5
        // and end is 9, giving "Park " plus a coloured "Road". A null name, or one without the
        // keyword, is set as plain text.
        String txt = list.get(position).getName();
        if (txt != null && txt.contains(Keyword)) {
            int indexLeft = txt.indexOf(Keyword);
            int end = indexLeft + Keyword.length();
            Spanned spanned = Html.fromHtml(txt.substring(0, indexLeft) + "<font color=#24b067>" + txt.substring(indexLeft, end) + "</font>" + txt.substring(end, txt.length()));
            holder.tv_title.setText(spanned);
        } else {
            holder.tv_title.setText(list.get(position).getName());
        }

        // The district gets the same first-match highlight as the name.
        String address = list.get(position).getDistrict();
        if (address != null && address.contains(Keyword)) {
            int indexLeft = address.indexOf(Keyword);
            int end = indexLeft + Keyword.length();
            Spanned spanned1 = Html.fromHtml(address.substring(0, indexLeft) + "<font color=#24b067>" + address.substring(indexLeft, end) + "</font>" + address.substring(end, address.length()));
            holder.tv_address.setText(spanned1);
        } else {
            holder.tv_address.setText(list.get(position).getDistrict());
        }


        // position is captured at bind time, so the listener reports the index from this row's
        // most recent bind.
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ButtonUtils.isFastDoubleClick flags for the linear_item id are
                // dropped, and nothing is reported when no ButtonInterface has been set.
                if (ButtonUtils.isFastDoubleClick(R.id.linear_item)) {
                    return;
                }
                if (buttonInterface != null)
                    buttonInterface.onclick(view, position);

            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface ButtonInterface {
        void onclick(View view, int position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.map_search, viewGroup, false);

        return new VH(v);
    }

    public static class VH extends RecyclerView.ViewHolder {
        private TextView tv_address, tv_title;
        private LinearLayout linear_item;

        public VH(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            linear_item = itemView.findViewById(R.id.linear_item);

        }
    }

    public interface OnItemClickListener {
        public void onLongClick(int position);
    }
}
