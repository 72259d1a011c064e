/*
 * Handles the reply to LoginActivity's login request. The button is restored first on any reply. A
 * success code then stores the session from the results node, plus credentials chosen by
 * loginType: the typed name and an MD5 of the typed password for type 0, or the uid and
 * third-party token otherwise. When pageFrom is webView the activity returns RESULT_OK before
 * finishing. A failure code shows the server message instead.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.MD5;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.List;

import okhttp3.Request;

//登录接口回调
class LoginCallback implements DataCallBack{
    final LoginActivity activity;
    LoginCallback(LoginActivity activity){
        this.activity=activity;
    }
    @Override
    public void loadList(List list) {
    }
    @Override
    public void systemError(Request request, String errorInfo, Exception e)
    {
        PrintLog.printError("LoginActivity","errorInfo:"+errorInfo);
        activity.changeButtonStyle();
        ToaskShow.showToast(activity,"登录失败，请稍候重试",Toast.LENGTH_SHORT);
    }
    @Override
    public void retLoad(String ret) {
        PrintLog.printError("LoginActivity","code:"+ret);
    }
    @Override
    public void loadString(String result) {
        // Done before parsing, so the button recovers whatever code comes back.
        activity.changeButtonStyle();
        String resultString= GsonUtils.getNoteJsonString(result,"results");
        String ret = GsonUtils.getNoteJsonString(resultString,"ret");
        if("100".equals(ret)){
            SharedPreUtils.setBooleanToPre(activity,"changeLoginState",true);
            SharedPreUtils.setBooleanToPre(activity,"fxbxseqovcorsxsvxvcfbbqquoedwddsfromLogin",true);
            Customer customer=new Gson().fromJson(resultString,Customer.class);
            AppContext.getInstance().setCustomerHeadImg(customer.getCustomerImg());
            SharedPreUtils.setStringToPre( activity, "user_token", customer.getBody().getToken());
            SharedPreUtils.setStringToPre( activity, "user_customerId", customer
                    .getBody().getCustomerId());
            SharedPreUtils.setStringToPre( activity,
                    "user_customerName", customer.getBody().getCustomerName());
            SharedPreUtils.setStringToPre( activity,
                    "user_customerImg", customer.getBody().getCustomerImg());

            // Any loginType other than 0 takes the else branch; for example, 1 and 2 both store
            // the uid and thirdToken.
            if(activity.loginType==0){
                // 登录成功
                SharedPreUtils.setStringToPre( activity, "userName", activity.nameView
                        .getText().toString());
                // Only the MD5 digest of the password field is persisted, not the typed text.
                SharedPreUtils.setStringToPre( activity, "userPass",
                        MD5.GetMD5Code(activity.passwordView.getText().toString()));

            }else{
                // 登录成功
                SharedPreUtils.setStringToPre( activity, "userName",
                        activity.uid);
                SharedPreUtils.setStringToPre( activity, "thirdToken", activity.token);
            }
            // Stored after the branch, so later reads can tell which credential pair was saved.
            SharedPreUtils.setIntToPre( activity,
                    "loginType",activity.loginType);
            // The result is set only for the webView entry point; other callers just see the
            // activity finish.
            if("webView".equals(activity.pageFrom)){
                activity.setResult(Activity.RESULT_OK,new Intent());
            }
            activity.finish();
        }else{
            // msg is read only on failure and is unquoted before the toast.
            String msg=GsonUtils.getNoteJsonString(resultString,"msg");
            ToaskShow.showToast(activity,CommonUtils.removeQuotes(msg),Toast.LENGTH_SHORT);
        }
    }
}
