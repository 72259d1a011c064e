/*
 * Header view for a work's detail screen, inflated from works_detail_top into itself. setData
 * fills in the work image, author avatar, title, name, time and content from a WorksBean, and
 * setCommentNum shows the count. The comment box both starts the reply action and shows any draft.
 * The Context must be a BaseDetailActivity, since the click handler and setCommentContentText cast
 * to it.
 */
package com.ixtalor.qingkcloud.mvc.paike.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.WorksBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.squareup.picasso.Picasso;

/**
 * 作品详情页头部：作品、作者、评论数和“写评论”框
 */
public class WorksDetailTopPresenter extends LinearLayout {
    private final ImageView worksImg;
    private final RoundImageView headImg;
    private final TextView titleView, nameView, timeView, contentView, commentNumView, commentBoxView;

    public WorksDetailTopPresenter(final Context context) {
        super(context);
        setOrientation(VERTICAL);
        // attachToRoot true adds the layout's views as children of this LinearLayout, which is why
        // findViewById works right after.
        LayoutInflater.from(context).inflate(R.layout.works_detail_top, this, true);
        worksImg = (ImageView) findViewById(R.id.worksTop_img);
        headImg = (RoundImageView) findViewById(R.id.worksTop_headImg);
        titleView = (TextView) findViewById(R.id.worksTop_title);
        nameView = (TextView) findViewById(R.id.worksTop_name);
        timeView = (TextView) findViewById(R.id.worksTop_time);
        contentView = (TextView) findViewById(R.id.worksTop_content);
        commentNumView = (TextView) findViewById(R.id.worksTop_commentNum);
        commentBoxView = (TextView) findViewById(R.id.worksTop_commentBox);
        commentBoxView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseDetailActivity) context).replayAction(null);
            }
        });
        // Shows 评论(0) until the caller sets the real count.
        setCommentNum(0);
    }

    public void setData(WorksBean bean) {
        titleView.setText(bean.getTitle());
        nameView.setText(bean.getCustomerName());
        timeView.setText(bean.getCreateTime());
        contentView.setText(bean.getContent());
        CommonUtils.setUserHeadImg(getContext(), headImg, bean.getCustomerImg());
        // The work image is loaded only when an address is present; otherwise the view keeps
        // whatever it had.
        if (!CommonUtils.isEmpty(bean.getWorksImg()))
            Picasso.with(getContext()).load(bean.getWorksImg()).into(worksImg);
    }

    public void setCommentNum(int num) {
        commentNumView.setText("评论(" + num + ")");
    }

    /**
     * “写评论”框显示还没发出的评论内容
     */
    public void setCommentContentText() {
        String content = ((BaseDetailActivity) getContext()).commentContent;
        // commentContent is read fresh from the activity on each call, so this needs calling again
        // after that field changes; an empty draft shows the prompt instead.
        commentBoxView.setText(CommonUtils.isEmpty(content) ? "我来说两句..." : content);
    }
}
