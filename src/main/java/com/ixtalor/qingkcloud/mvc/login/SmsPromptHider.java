/*
 * Runs after the delay posted by SmsCodeCallback. It plays the exit animation on the SMS prompt,
 * hides it, and shows the placeholder again, reaching the views through the callback's activity.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.ixtalor.qingkcloud.R;

class SmsPromptHider implements Runnable{
    final SmsCodeCallback callback;
    SmsPromptHider(SmsCodeCallback callback){
        this.callback=callback;
    }
    @Override
    public void run() {
        callback.activity.smsPrompt.startAnimation(AnimationUtils.loadAnimation(
                callback.activity, R.anim.regist_tips_exit));
        callback.activity.smsPrompt.setVisibility(View.GONE);
        callback.activity.placeholder.setVisibility(View.VISIBLE);
    }
}
