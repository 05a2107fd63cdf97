/*
 * Builds the long-press menu for one comment. The comment is looked up by commentPosition in
 * circleItem's list. Copy puts its text on the clipboard. Delete passes its index, sid and the
 * post position to the presenter. Both buttons close the dialog.
 */
package com.norsaren.apple.bloodline.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanFyList;
import com.norsaren.apple.bloodline.comment.Zanlist.mvp.CirclePresenter;
import com.norsaren.apple.bloodline.net.AppValue;

/**
 * Copy/delete menu for one comment of a family-circle post. Delete is offered only for the user's
 * own comments and goes through the presenter.
 */
public class CommentDialog extends Dialog {

    public CommentDialog(Context context, final CirclePresenter presenter,
                         BeanFyList.DataBean.FamilyCirclesBean circleItem, final int commentPosition,
                         final int circlePosition) {
        super(context, R.style.dialog1);
        // commentPosition must be a valid index into the post's comments; List.get throws
        // otherwise.
        final BeanFyList.DataBean.FamilyCirclesBean.CommentsBean comment = circleItem.getComments().get(commentPosition);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_copy_delete, null);
        TextView copyView = view.findViewById(R.id.tv_copy);
        TextView deleteView = view.findViewById(R.id.tv_delete);
        copyView.setText("复制");
        deleteView.setText("删除");
        // A window feature must be requested before setContentView, so this order is fixed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a clipboard service nothing is copied and no toast appears, but the
                // dialog still closes.
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, comment.getContent()));
                    Toast.makeText(getContext(), "已复制", Toast.LENGTH_SHORT).show();
                }
                dismiss();
            }
        });

        // The comment counts as the user's own only when its author's accid equals
        // AppValue.UserAccID; a missing author hides Delete.
        boolean mine = comment.getCommentUser() != null && AppValue.UserAccID.equals(comment.getCommentUser().getWangyicloudAccid());
        deleteView.setVisibility(mine ? View.VISIBLE : View.GONE);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null presenter, Delete only closes the dialog.
                if (presenter != null) {
                    // FamilyListActivity.update2DeleteComment reads (commentPosition, commentSid, circlePosition).
                    presenter.deleteComment(commentPosition, comment.getSid(), circlePosition);
                }
                dismiss();
            }
        });
    }
}
