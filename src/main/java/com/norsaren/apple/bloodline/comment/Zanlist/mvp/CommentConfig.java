package com.norsaren.apple.bloodline.comment.Zanlist.mvp;

import com.norsaren.apple.bloodline.bean.BeanFyList;

/**
 * What the comment input is for: a new comment on the post at circlePosition (PUBLIC), or a reply
 * to the comment at commentPosition written by replyUser (REPLY).
 */
public class CommentConfig {

    public enum Type {
        PUBLIC, REPLY
    }

    public int circlePosition;
    public int commentPosition;
    public Type commentType;
    public BeanFyList.DataBean.FamilyCirclesBean.CommentsBean replyUser;
}
