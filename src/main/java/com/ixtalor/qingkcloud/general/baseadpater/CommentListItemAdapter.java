/*
 * Binds a list of CommentBean records into rows of a pull-to-refresh list, showing each comment's
 * author, avatar, text, quoted reply, review state, time and praise count, and wiring its reply,
 * praise and delete actions. Rows are recycled through a CommentItem holder kept as the view's
 * tag. Each holder records the comment it currently shows, so praise results that arrive later
 * through loadCommentMethodCallBack update only a row still showing that comment.
 * setHasData(false) makes every row the no-data layout instead. The delete listener must be set
 * before a user confirms a delete, because the confirm handler calls it directly.
 */
package com.ixtalor.qingkcloud.general.baseadpater;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.general.model.CommentModel;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.general.listener.CommentActionListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.Constants;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.IOException;
import java.util.HashMap;

/**
 * The rows come from viewList and are inflated with inflater, both inherited from the base
 * adapter.
 */
public class CommentListItemAdapter extends IPullToRefreshListAdapter<CommentBean> {
	CommentModel commentModel;
	Context context;
	OnDeleteClickListener onDeleteClick;
	private int curForcused=0;
	private Boolean hasData = true;
	private Boolean hasPrise = false;
	String programType;


	/**
	 * Shared by every row and handed both to CommentModel for praise requests and to
	 * CommonUtils.showCommentView for replies. In loadPrise, an updateMessage of "0" means the
	 * praise failed. Any other message is passed through CommonUtils.removeQuotes and stored as
	 * the comment's new praise count.
	 */
	CommentActionListener loadCommentMethodCallBack=new CommentActionListener() {
		@Override
		public void loadPrise(CommentBean commentBean, String updateMessage, CommentItem holder) {
			if("0".equals(updateMessage)){
				ToaskShow.showToast(context, "\u70b9\u8d5e\u5931\u8d25", Toast.LENGTH_LONG);
			}else {
				// The comment keeps its praise for later binds; the holder is painted only while it
				// still shows that comment, as scrolling may have rebound it to another one.
				commentBean.setIsPraise("true");
				commentBean.setPraiseCount(CommonUtils.removeQuotes(updateMessage));
				if (holder.bean == commentBean) {
					holder.priseNum.setText(commentBean.getPraiseCount());
					holder.priseNum.setTextColor(Color.RED);
					holder.priseImage.setBackgroundResource(R.mipmap.ic_pinglun_yizan);
				}
			}
		}

		@Override
		public void deleteComment(CommentItem holder) {

		}
	};

	public CommentListItemAdapter(Context context) {
		super(context);
		this.context = context;
		commentModel = new CommentModel(context);
	}

	/**
	 * The id is just the position, so after a delete every later row's id shifts down by one.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.general_comment_item;
	}

	public String getProgramType() {
		return programType;
	}

	public void setProgramType(String programType) {
		this.programType = programType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CommentItem holder = null;
		/** 判断是否有评论 **/
		if(hasData){
			
		// A recycled view is reused only if it contains comment_user_name; any other view, such as
		// one inflated in the no-data branch, is replaced with a fresh comment row so its tag is a
		// CommentItem.
		if (convertView == null||convertView.findViewById(R.id.comment_user_name)==null) {
			convertView = inflater.inflate(R.layout.general_comment_item, null);
			holder = new CommentItem();
			holder.commentUserheadImageview = (RoundImageView) convertView.findViewById(R.id.comment_userhead_imageview);
			holder.commentUserName = (TextView) convertView.findViewById(R.id.comment_user_name);
			holder.commentContent = (TextView) convertView.findViewById(R.id.comment_content);
			holder.commentStatus = (TextView) convertView.findViewById(R.id.comment_status);
			holder.commentTime = (TextView) convertView.findViewById(R.id.comment_time);
			holder.commentReply = (ImageView) convertView.findViewById(R.id.comment_reply);
			holder.hasExamineLayout = (RelativeLayout) convertView.findViewById(R.id.hasExamineLayout);
			holder.noExamineLayout = (RelativeLayout) convertView.findViewById(R.id.noExamineLayout);
 
			holder.priseLayout = (RelativeLayout) convertView.findViewById(R.id.priseLayout);
			holder.priseImage = (ImageView) convertView.findViewById(R.id.priseImage);
			holder.priseNum = (TextView) convertView.findViewById(R.id.priseNum);
			/** 删除 **/
			holder.commentDelete = (TextView) convertView.findViewById(R.id.comment_delete);
			/** 回复的第一次回复的内容 **/
			holder.commentRepliedContent = (TextView) convertView.findViewById(R.id.comment_replied_content);
			holder.commentRepliedDelete = (TextView) convertView.findViewById(R.id.comment_replied_delete);
			holder.commentRepliedContentLayout = (RelativeLayout) convertView.findViewById(R.id.comment_replied_contentLayout);
			holder.bottomView = convertView.findViewById(R.id.bottomView);
			convertView.setTag(holder);
		} else {
			holder = (CommentItem) convertView.getTag();
		}
		// Runs on every bind, for fresh and recycled rows alike.
		AutoUtils.auto(convertView);
		final CommentBean bean = viewList.get(position);
		// Set before any listener is attached, so a late praise result can check whether this row
		// still shows the same comment.
		holder.bean = bean;
	
		/** 判断评论是否通过 **/
		if("1".equals(bean.getStatus())){
			if (holder != null&&holder.noExamineLayout != null) {
				holder.noExamineLayout.setVisibility(View.VISIBLE);
			}
			if (holder != null&&holder.hasExamineLayout != null) {
				holder.hasExamineLayout.setVisibility(View.GONE);
			}
		}else{
			holder.noExamineLayout.setVisibility(View.GONE);
			holder.hasExamineLayout.setVisibility(View.VISIBLE);
		}
		CommonUtils.setUserHeadImg(context, holder.commentUserheadImageview,bean.getCustomerImg());
		holder.commentUserName.setText(bean.getCustomerName());
		/** 判断是否有回复评论的评论 **/
		if("0".equals(bean.getReplayCommentStatus())){
			holder.commentRepliedDelete.setVisibility(View.VISIBLE);
			holder.commentRepliedContentLayout.setVisibility(View.GONE);
		}else{
			holder.commentRepliedDelete.setVisibility(View.GONE);
			if (!CommonUtils.isEmpty(bean.getReplayCommentContent())) {
				String commentRepliedContent = bean.getAtCustomerName() + ":" + bean.getReplayCommentContent();
				try {
					com.tb.emoji.c.a(holder.commentRepliedContent,
							commentRepliedContent, context, commentRepliedContent.length(),false);
				} catch (IOException e) {
					e.printStackTrace();
				}
				holder.commentRepliedContentLayout.setVisibility(View.VISIBLE);
			} else {
				holder.commentRepliedContentLayout.setVisibility(View.GONE);
			}
		}
		
		
		
		String commentContent = bean.getContent();
		
		try {
			com.tb.emoji.c
					.a(holder.commentContent,
							commentContent, context, commentContent.length(),false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		holder.commentTime.setText(bean.getCreateTime());
		// A final copy for the anonymous listeners below. The listeners are replaced on every
		// bind, so a recycled row always acts on the comment it now shows.
		final CommentItem tempHolder = holder;
		holder.commentReply.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtils.showCommentView(context,bean,tempHolder,programType,loadCommentMethodCallBack);
			}
		});

		// Praised comments show the raw count in red with the praised icon. Otherwise the count is
		// grey: an empty isPraise shows "0" whatever the count, and any other value shows the
		// count through CommonUtils.numFormat.
		if("true".equals(bean.getIsPraise())){
			hasPrise = true;
			holder.priseNum.setText(bean.getPraiseCount());
			holder.priseNum.setTextColor(Color.RED);
			holder.priseImage.setBackgroundResource(R.mipmap.ic_pinglun_yizan);
		}else {
			hasPrise = false;
			if(CommonUtils.isEmpty(bean.getIsPraise())){
				holder.priseNum.setText("0");
			}else{
				holder.priseNum.setText(CommonUtils.numFormat(bean.getPraiseCount()));
			}
			holder.priseNum.setTextColor(Color.parseColor("#808080"));
			holder.priseImage.setBackgroundResource(R.mipmap.ic_spzb_zan);
		}

		holder.priseLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent when the network check fails. The animation starts from the
				// praise icon's screen position, written into the static array
				// CommonUtils.startLocation that all rows share.
				if(CommonUtils.isNetOk(context)) {

					tempHolder.priseImage.getLocationOnScreen(CommonUtils.startLocation);
					CommonUtils.createFavoriteAnim(context, CommonUtils.startLocation[0], CommonUtils.startLocation[1]);
					// The request carries the stored token, this comment's id and the app key. The
					// result comes back through loadCommentMethodCallBack with this row's holder.
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("accessToken", CommonUtils
							.getValue(context, "Token"));
					hashMap.put("commentId", bean.getCommentId());
					hashMap.put("code", Constants.APPKEY);
					commentModel.priseComment(bean, tempHolder, hashMap, programType, loadCommentMethodCallBack);
				}else {
					ToaskShow.showToast(context,
							"\u7f51\u7edc\u5df2\u65ad\u5f00\uff0c\u8bf7\u8054\u7f51\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT);
				}

			}
		});
		
		// The confirmation dialog uses a plain centred TextView as its body. Only the positive
		// button acts; the negative button just closes the dialog.
		holder.commentDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CommonUtils.isNetOk(context)){
					TextView message = new TextView(context);
					message.setText("\u786e\u5b9a\u8981\u5220\u9664\u8be5\u6761\u8bc4\u8bba\u5417?");
					message.setPadding(10, 30, 10, 10);
					message.setGravity(Gravity.CENTER);
					message.setTextSize(18);
					CommonUtils.getBuilder(context)
							.setView(message)
							.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									/** 删除评论 **/
									commentModel.deleteComment(bean, tempHolder, programType, loadCommentMethodCallBack);
									// position is the value captured when this row was bound. The
									// local list drops the row right after the delete request is
									// sent, without waiting for its result. The listener is told,
									// then the list redraws.
									viewList.remove(position);
									onDeleteClick.onItemClick(position);
									notifyDataSetChanged();
								}
							}).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {

								}
							}).show();
				}else{
					ToaskShow.showToast(context,
							"\u7f51\u7edc\u5df2\u65ad\u5f00\uff0c\u8bf7\u8054\u7f51\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT);
				}
			}
		});
		// Only the last row shows bottomView; with 5 comments, that is position 4.
		if(position == viewList.size()-1){
			holder.bottomView.setVisibility(View.VISIBLE);
		}else{
			holder.bottomView.setVisibility(View.GONE);
		}
		}else{
			// The no-data row gets no holder or tag, so it is never reused as a comment row (see
			// the check above).
			convertView = inflater.inflate(R.layout.general_comment_nodata, null);
		}
		return convertView;
	}

	/**
	 * Holds one row's child views, looked up once at inflation so later binds skip findViewById.
	 */
	public static class CommentItem {
		RoundImageView commentUserheadImageview;
		TextView commentUserName, commentContent, commentStatus, commentTime,priseNum,commentRepliedContent;
		ImageView commentReply,priseImage;
		TextView   commentDelete,commentRepliedDelete;
		RelativeLayout hasExamineLayout, noExamineLayout, commentRepliedContentLayout, priseLayout;
		View bottomView;
		/**
		 * The comment this row is currently bound to. getView replaces it on every bind.
		 */
		CommentBean bean;
	}
	
	public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClick){
		this.onDeleteClick = onDeleteClick;
	}
	public interface OnDeleteClickListener{
		void onItemClick(int position);
	}

	public void setForcused(int forcused){
		this.curForcused=forcused;
	}

	/**
	 * While false, getView returns general_comment_nodata for every position and binds no comment.
	 */
	public void setHasData(Boolean hasData){
		this.hasData=hasData;
	}

}
