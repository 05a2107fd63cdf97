/*
 * Builds a bottom-sheet action menu for one post, given as either of two bean types: delete for
 * the author, follow or unfollow for others, complaint, and cancel. onCreateDialog inflates the
 * menu, sets up the rows from whichever bean is non-null, sizes the sheet to a fraction of the
 * display height and wires the clicks. Delete and follow only run the host's registered callbacks,
 * while complaint opens ComplaintActivity itself. Each row dismisses the dialog after acting.
 * onStart and doclick drive the sheet behavior captured in onCreateDialog, so they depend on that
 * call having run first.
 */
package com.norsaren.apple.bloodline.dialog.popup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.ComplaintActivity;
import com.norsaren.apple.bloodline.bean.BeanHappyItem;
import com.norsaren.apple.bloodline.bean.BeanHyZwContent;

/**
 * Silences the lint rule against non-default fragment constructors, since one constructor here
 * takes the two beans.
 */
@SuppressLint("ValidFragment")
public class SimpleDialogFragment extends BottomSheetDialogFragment {
    /**
     * Behavior of the sheet container, captured in onCreateDialog; onStart and doclick both
     * dereference it.
     */
    private BottomSheetBehavior mBehavior;
    private CollectionButInterface collectionbut;
    private DelelteButInterface deleltebutton;
    /**
     * Fraction of the display height given to the sheet; with 0.3 on a 2000-pixel-tall display the
     * sheet is 600 pixels high.
     */
    private double layout_height =0.3;
    /**
     * Either bean may be null. When both are set, the beanHyZw block in onCreateDialog runs last,
     * so its values win for row visibility, the follow label and the complaint listener, which
     * replaces the first one.
     */
    private BeanHappyItem.DataBean.RecordBean BeanHappy;
    private BeanHyZwContent.DataBean beanHyZw;
    /**
     * With this constructor both beans stay null, so the delete and follow rows keep their layout
     * visibility and the complaint row gets no listener.
     */
    public SimpleDialogFragment() {
    }
    public SimpleDialogFragment(BeanHappyItem.DataBean.RecordBean BeanHappy, BeanHyZwContent.DataBean beanHyZw) {
        this.BeanHappy = BeanHappy;
        this.beanHyZw = beanHyZw;
    }
    public interface CollectionButInterface {
         void onclick(View view);
    }
    /**
     * The callback is read only when the follow row is tapped, so it may be registered after the
     * dialog is built; if it is never set, the tap only dismisses.
     */
    public void CollectionButInterface(CollectionButInterface collectionbut){
        this.collectionbut = collectionbut;
    }
    public interface DelelteButInterface {
        void onclick(View view);
    }
    public void DelelteButInterface(DelelteButInterface deleltebutton){
        this.deleltebutton = deleltebutton;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The superclass builds a BottomSheetDialog, which this cast and the sheet lookups below
        // rely on.
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        final View view = View.inflate(getContext(), R.layout.dialog_fragment_layout, null);
        dialog.setContentView(view);
        final LinearLayout ll_happy_delete= view.findViewById(R.id.ll_happy_delete);
        LinearLayout ll_happy_attention= view.findViewById(R.id.ll_happy_attention);
        LinearLayout ll_happy_Complaint= view.findViewById(R.id.ll_happy_Complaint);
        ImageView image_attention= view.findViewById(R.id.image_attention);
        TextView tv_attention= view.findViewById(R.id.tv_attention);
        // Must come after setContentView, because only then is the inflated view attached to the
        // sheet container that BottomSheetBehavior.from expects.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        if (BeanHappy!=null) {
                // The author can delete the post but not follow it; anyone else sees follow and
                // not delete.
                if (BeanHappy.isAuthor()) {
                    ll_happy_delete.setVisibility(View.VISIBLE);
                    ll_happy_attention.setVisibility(View.GONE);
                    layout_height = 0.3;
                } else {
                    layout_height = 0.3;
                    ll_happy_delete.setVisibility(View.GONE);
                    ll_happy_attention.setVisibility(View.VISIBLE);
                }
                // The label and icon only reflect the current follow state; changing that state is
                // left to the registered callback.
                if (BeanHappy.isAttention()) {
                    tv_attention.setText("不再关注");
                    image_attention.setImageResource(R.drawable.icon_personal_yes);
                } else {
                    tv_attention.setText("关注");
                    image_attention.setImageResource(R.drawable.icon_personal_no);
                }
                ll_happy_Complaint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), ComplaintActivity.class);
                        // The complaint screen receives the author name, the first image URL or an
                        // empty string when there are no images, the text, and the sid as a
                        // string.
                        intent.putExtra("UserName", BeanHappy.getReleaseUser().getName());
                        String imgUrl = BeanHappy.getImgContent().size() == 0 ? "" : BeanHappy.getImgContent().get(0);
                        intent.putExtra("ImageUrl", imgUrl);
                        intent.putExtra("TxtContent", BeanHappy.getTxtContent());
                        intent.putExtra("joyousSid", String.valueOf(BeanHappy.getSid()));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

        }
        if (beanHyZw!=null) {
            if (beanHyZw.isAuthor()) {
                ll_happy_delete.setVisibility(View.VISIBLE);
                ll_happy_attention.setVisibility(View.GONE);
                layout_height = 0.3;
            } else {
                layout_height = 0.3;
                ll_happy_delete.setVisibility(View.GONE);
                ll_happy_attention.setVisibility(View.VISIBLE);
            }
            if (beanHyZw.isAttention()) {
                tv_attention.setText("不再关注");
                image_attention.setImageResource(R.drawable.icon_personal_yes);
            } else {
                tv_attention.setText("关注");
                image_attention.setImageResource(R.drawable.icon_personal_no);
            }
            ll_happy_Complaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ComplaintActivity.class);
                    intent.putExtra("UserName", beanHyZw.getReleaseUser().getName());
                    String imgUrl = beanHyZw.getImgContent().size() == 0 ? "" : beanHyZw.getImgContent().get(0);
                    intent.putExtra("ImageUrl", imgUrl);
                    intent.putExtra("TxtContent", beanHyZw.getTxtContent());
                    intent.putExtra("joyousSid", String.valueOf(beanHyZw.getSid()));
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Height is the display height times layout_height, truncated to int; with 1920 pixels and
        // 0.3 that gives 576.
        params.height = (int) ((dialog.getContext().getResources().getDisplayMetrics().heightPixels)*layout_height);

        view.setLayoutParams(params);

        // Peek height equals the content height, so even the collapsed state shows the whole menu.
        mBehavior.setPeekHeight(params.height);
        // Clears the sheet container's default background so only the inflated layout's own
        // drawing shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        view.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll_happy_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismissal, and the dialog is dismissed even when no
                // callback is registered.
                if (collectionbut!=null){
                    collectionbut.onclick(v);
                }
                dialog.dismiss();
            }
        });
        ll_happy_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleltebutton!=null){
                    deleltebutton.onclick(v);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Opens the sheet fully each time the fragment starts.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

    }

    public void doclick(View v) {
        // Moves the sheet to the hidden state through its behavior rather than calling dismiss on
        // the dialog.
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }
}
