package com.norsaren.apple.bloodline.comment.Zanlist.mvp;

/**
 * The view sends the actual requests in its update callbacks, so each action here only reports
 * success to hand control back to the presenter.
 */
public class CircleModel {

    public void addFavort(IDataRequestListener listener) {
        listener.loadSuccess(null);
    }

    public void deleteFavort(IDataRequestListener listener) {
        listener.loadSuccess(null);
    }

    public void deleteComment(IDataRequestListener listener) {
        listener.loadSuccess(null);
    }
}
