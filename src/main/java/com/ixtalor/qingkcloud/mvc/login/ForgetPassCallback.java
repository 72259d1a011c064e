/*
 * Handles the reply to a password-reset request from a RegistActivity. The loading dialog is
 * hidden on both failure and reply. Code 100 finishes the activity. Any other code hands the
 * message and code back to the activity and shows the message.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.widget.Toast;

import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;

import java.util.List;

import okhttp3.Request;

class ForgetPassCallback implements DataCallBack{
    final RegistActivity activity;
    ForgetPassCallback(RegistActivity activity){
        this.activity=activity;
    }
    @Override
    public void loadList(List list) {

    }
    @Override
    public void systemError(Request request, String errorInfo, Exception e)
    {
     activity.showLoadingDialog(false);
    }
    @Override
    public void retLoad(String ret) {
    }
    @Override
    public void loadString(String result){
        activity.showLoadingDialog(false);
        String resultString= GsonUtils.getNoteJsonString(result,"results");
        String msg=GsonUtils.getNoteJsonString(resultString,"msg");
        msg= CommonUtils.removeQuotes(msg);
        String ret = GsonUtils.getNoteJsonString(resultString,"ret");
        if("100".equals(ret)){
            Toast.makeText(activity, "找回密码成功 ", Toast.LENGTH_LONG).show();
            activity.finish();
        }else{
            // The activity gets the unquoted message and the raw code, so it can react per code
            // before the toast appears.
            activity.rollBackPageMessage(msg, ret);
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        }

    }
}
