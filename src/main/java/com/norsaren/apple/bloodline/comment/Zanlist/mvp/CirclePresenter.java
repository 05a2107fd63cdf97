/*
 * Forwards like, unlike, list-delete and comment-delete actions to a CircleModel, and when its
 * listener reports success, calls the held view with the same positions that were passed in. Edit
 * box visibility and user info go straight to the view without the model. recycle clears the view
 * reference, and every callback checks it for null, so results that arrive after recycle are
 * dropped.
 */
package com.norsaren.apple.bloodline.comment.Zanlist.mvp;

import android.view.View;

public class CirclePresenter implements CircleContract.Presenter {

    private CircleContract.View view;
    private CircleModel circleModel = new CircleModel();

    public CirclePresenter(CircleContract.View view) {
        this.view = view;
    }

    //添加点赞
    @Override
    public void addFavort(final int circlePosition, final int Sid) {
        circleModel.addFavort(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                if (view != null) {
                    // Sid is handed to the view as its itemP argument.
                    view.update2AddFavorite(circlePosition, Sid);
                }
            }
        });
    }

    //取消点赞
    @Override
    public void deleteFavort(final int circlePosition, final int Sid) {
        circleModel.deleteFavort(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                if (view != null) {
                    view.update2DeleteFavort(circlePosition, Sid);
                }
            }
        });
    }

    //删除列表
    @Override
    public void deleteList(final int circlePosition, final int Sid) {
        // Goes through the model's deleteFavort request; only the success callback differs, asking
        // the view to drop the list entry.
        circleModel.deleteFavort(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                if (view != null) {
                    view.updateDeleteList(circlePosition, Sid);
                }
            }
        });
    }

    //删除评论
    @Override
    public void deleteComment(final int circlePosition, final int Sid, final int position) {
        circleModel.deleteComment(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                if (view != null) {
                    // Example: deleteComment(2, 7, 3) ends in update2DeleteComment(2, 7, 3), with
                    // Sid as commentP and position as itemP.
                    view.update2DeleteComment(circlePosition, Sid, position);
                }
            }
        });
    }

    //编辑评论
    public void showEditTextBody(CommentConfig config) {
        if (view != null) {
            view.updateEditTextBodyVisible(View.VISIBLE, config);
        }
    }

    //没有编辑评论
    public void showEditNullTextBody(CommentConfig config) {
        if (view != null) {
            view.updateEditTextBodyVisible(View.GONE, config);
        }
    }

    public void showUserInfoBody(String userId) {
        if (view != null) {
            view.updateUserInfo(userId);
        }
    }

    //view置空
    public void recycle() {
        // After this, pending model callbacks and the show methods do nothing.
        view = null;
    }

}
