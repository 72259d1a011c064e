/*
 * Handles the response for one snap's details. The JSON is unwrapped from results and then from
 * body, and Gson parses it into a Snap stored on the activity as currentSnap. Its fields then fill
 * the number, status, button, intro, image and title views. Each successful load is recorded in
 * the visit history with the snap's id, title, image and the current time. Only loadString and
 * systemError do any work; a failure shows the activity's full-screen error page.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Snap;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

class SnapDetailCallback implements DataCallBack {
    final PaiKeDetailActivity activity;

    SnapDetailCallback( PaiKeDetailActivity paikedetailactivity )
    {
        activity = paikedetailactivity;
    }

    @Override
    public void loadList( List list )
    {
    }

    @Override
    public void loadString( String json )
    {
        // Reads the results member and then its body member, which leaves the snap's own JSON text
        // for Gson.
        String body = GsonUtils.getNoteJsonString(json, "results");
        body = GsonUtils.getNoteJsonString(body, "body");
        Gson gson = new Gson();
        activity.currentSnap = gson.fromJson(body, Snap.class);
        activity.pkDetailNumView.setText(activity.currentSnap.getSnapNum());
        // The status picks the label and button texts: notStart and processing each have their own
        // pair, and any other value, null included, falls to the last branch, which also swaps the
        // button background.
        if("notStart".equals(activity.currentSnap.getSnapStatus())) {
            activity.pkDetailStatusView.setText("\u672A\u5F00\u59CB");
            activity.pkDetailAddButton.setText("\u6D3B\u52A8\u5373\u5C06\u5F00\u59CB");
        } else
        if("processing".equals(activity.currentSnap.getSnapStatus())) {
            activity.pkDetailStatusView.setText("\u8FDB\u884C\u4E2D");
            activity.pkDetailAddButton.setText("\u53C2\u52A0\u6D3B\u52A8");
        } else {
            activity.pkDetailStatusView.setText("\u5DF2\u7ED3\u675F");
            activity.pkDetailAddButton.setText("\u6D3B\u52A8\u5DF2\u7ED3\u675F");
            activity.pkDetailAddButton.setBackgroundResource(R.drawable.login_button_bg);
        }
        activity.introView.setData(activity.currentSnap.getSnapTitle(), activity.currentSnap.getBeginTime() + "\u81F3" + activity.currentSnap.getEndTime(), activity.currentSnap.getSnapDes());
        // An empty image address skips Picasso and leaves the image view as it was; otherwise one
        // colour resource serves as both placeholder and error image, and RGB_565 uses two bytes
        // per pixel instead of four.
        if(!CommonUtils.isEmpty(activity.currentSnap.getSnapImg())) {
            Picasso.with(activity).load(activity.currentSnap.getSnapImg()).placeholder(R.color.black_more_half).error(R.color.black_more_half).config(Bitmap.Config.RGB_565).into(activity.pkDetailImgView);
        }
        Log.e("PaiKeDetailActivity", "\u52A0\u8F7D\u6570\u636E\u6210\u529F \uFF0C\u8BBE\u7F6E\u9700\u8981\u5C55\u793A\u7684\u6570\u636E");
        activity.titleTextView.setText(activity.currentSnap.getSnapTitle());
        // The visit time is epoch milliseconds turned into text.
        CommonUtils.addVisitHistory(activity, activity.currentSnap.getSnapId(), activity.currentSnap.getSnapTitle(), "snap", activity.currentSnap.getSnapImg(), Calendar.getInstance().getTime().getTime() + "");
        // The dialog is closed only after every view has been filled.
        activity.showLoadingDialog(false);
    }

    @Override
    public void retLoad( String json )
    {
    }

    @Override
    public void systemError( Request request, String message, Exception exception )
    {
        activity.showErrorPageFullScreen();
    }

}
