/*
 * Defines the contract between the like and comment list screen and its presenter. The presenter
 * takes actions by circle position and id, and the view is called back with matching positions so
 * it can refresh.
 */
package com.norsaren.apple.bloodline.comment.Zanlist.mvp;

public interface CircleContract {
    interface View {
        void updateUserInfo(String userId);//设置用户id

        void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig);//评论的内容

        void update2AddFavorite(int circleP, int itemP);//添加

        void update2DeleteComment(int circleP, int commentP, int itemP);

        void update2DeleteFavort(int circleP, int favortP);

        void updateDeleteList(int circleP, int itemP);
    }

    /**
     * Each action's circlePosition and ids come back unchanged in the matching View callback.
     */
    interface Presenter {
        void addFavort(int circlePosition, int Sid);

        void deleteFavort(int circlePosition, int Sid);

        void deleteList(int circlePosition, int Sid);

        void deleteComment(int circlePosition, int Sid, int position);
    }
}
