/*
 * Handles the reply to an SMS code request from a RegistActivity and drives the form's
 * verification widgets. Success hides the image check and placeholder, starts the countdown,
 * disables the send button, and shows a prompt that SmsPromptHider removes two seconds later.
 * Codes 204 and 200 keep the current picture and re-enable the button. Any other code also
 * requests a new picture and swaps the prompt back for the placeholder.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.List;

import okhttp3.Request;

class SmsCodeCallback implements DataCallBack{
    final RegistActivity activity;
    SmsCodeCallback(RegistActivity activity){
        this.activity=activity;
    }
    @Override
    public void loadList(List list) {

    }
    @Override
    public void systemError(Request request, String errorInfo, Exception e)
    {
        // A network failure re-enables the send button so the request can be retried.
        activity.changeButtonStatus();
        activity.showLoadingDialog(false);
    }
    @Override
    public void retLoad(String ret) {
    }
    @Override
    public void loadString(String result) {
        activity.showLoadingDialog(false);
        String resultString= GsonUtils.getNoteJsonString(result,"results");
        String msg=GsonUtils.getNoteJsonString(resultString,"msg");
        msg= CommonUtils.removeQuotes(msg);
        String ret = GsonUtils.getNoteJsonString(resultString,"ret");
        if("100".equals(ret)) {
            // The placeholder and the SMS prompt alternate: each branch hides one and shows the
            // other.
            activity.placeholder.setVisibility(View.GONE);
            // 关闭图片验证
            activity.registRandomPart.setVisibility(View.GONE);
            // 开始倒计时
            activity.myCount.start();
            activity.registYanzhengImg.setBackgroundResource(R.drawable.yanzheng_timebg);
            // Only the error branches call changeButtonStatus, so this branch leaves the button
            // unclickable.
            activity.registYanzhengImg.setClickable(false);
            // 显示提示信息 并gone
            activity.smsPrompt.startAnimation(AnimationUtils.loadAnimation(
                    activity, R.anim.regist_tips_enter));
            activity.smsPrompt.setVisibility(View.VISIBLE);
            // new Handler() binds to the current thread's looper, so this must run on a looper
            // thread; after 2000 ms the prompt is hidden.
            new Handler().postDelayed(new SmsPromptHider(this), 2000);
        }else if("204".equals(ret)){
            // 204不更换验证图片，清空输入让用户重新填写
            ToaskShow.showToast(activity,msg,Toast.LENGTH_SHORT);
            // Clearing and focusing the field lets the user retype the code against the same
            // picture.
            activity.registRandomText.setText("");
            activity.registRandomText.requestFocus();
            activity.changeButtonStatus();
            activity.registRandomPart.setVisibility(View.VISIBLE);
        }else if("200".equals(ret)){
            ToaskShow.showToast(activity,msg,Toast.LENGTH_SHORT);
            activity.changeButtonStatus();
            activity.registRandomPart.setVisibility(View.VISIBLE);
        }else{
            // 其他错误
            ToaskShow.showToast(activity,msg,Toast.LENGTH_SHORT);
            activity.registRandomPart.setVisibility(View.VISIBLE);
            activity.placeholder.setVisibility(View.VISIBLE);
            activity.smsPrompt
                    .startAnimation(AnimationUtils.loadAnimation(activity,
                            R.anim.regist_tips_exit));
            activity.smsPrompt.setVisibility(View.GONE);
            activity.changeButtonStatus();
            // A fresh picture is requested only in this branch; 204 and 200 keep the current one.
            activity.getRandomImg();// 获得新的验证图片
            activity.registRefreshRandomImg.setVisibility(View.VISIBLE);
        }
    }
}
