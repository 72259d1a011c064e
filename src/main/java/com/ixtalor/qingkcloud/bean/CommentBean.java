/*
 * One comment as shown in a list: the author's id, name and avatar, the text, the time, the review
 * status, the like state and count, and the quoted comment it replies to. Every field is a string,
 * so flags compare against literal text. Only isPraise and praiseCount have setters, so a like can
 * be shown locally without reloading the comment.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 评论：status 为 "1" 的在审核中；isPraise 为 "true" 表示已赞过；
 * replayCommentStatus 为 "0" 表示被回复的评论已删除
 */
public class CommentBean {
    private String commentId;
    private String customerId;
    private String customerName;
    private String customerImg;
    private String content;
    private String createTime;
    private String status;
    private String isPraise;
    private String praiseCount;
    private String atCustomerName;
    private String replayCommentContent;
    private String replayCommentStatus;

    public String getCommentId() {
        return commentId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerImg() {
        return customerImg;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    /**
     * Set this together with setPraiseCount when a like changes. For example, isPraise goes from
     * "false" to "true" and praiseCount goes from "4" to "5". The count is text, so the caller
     * parses it, adds one and formats it back.
     */
    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getAtCustomerName() {
        return atCustomerName;
    }

    public String getReplayCommentContent() {
        return replayCommentContent;
    }

    public String getReplayCommentStatus() {
        return replayCommentStatus;
    }
}
