/*
 * Handles the reply to a login made with credentials the caller already holds, reporting back to a
 * RegistActivity. A success code stores the session fields and the given name and password in
 * shared preferences, then closes any open login page and the calling activity. Any other code
 * clears the stored user info. A transport failure only logs and shows a toast, and the list and
 * ret hooks do nothing beyond logging.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.widget.Toast;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.List;

import okhttp3.Request;

class AutoLoginCallback implements DataCallBack{
    final RegistActivity activity;
    final String userName;
    /**
     * Written to preferences exactly as passed in, with no hashing done here.
     */
    final String userPass;
    AutoLoginCallback(RegistActivity activity,String userName,String userPass){
        this.activity=activity;
        this.userName=userName;
        this.userPass=userPass;
    }

    @Override
    public void loadList(List list) {

    }
    @Override
    public void systemError(Request request, String errorInfo, Exception e)
    {
        PrintLog.printError("RegistActivity ","errorInfo:"+errorInfo);
        ToaskShow.showToast(activity,"登录失败，请稍候重试",Toast.LENGTH_SHORT);
    }
    @Override
    public void retLoad(String ret) {
        PrintLog.printError("RegistActivity ","code:"+ret);
    }
    @Override
    public void loadString(String result) {
        String resultString= GsonUtils.getNoteJsonString(result,"results");
        String ret = GsonUtils.getNoteJsonString(resultString,"ret");
        // A null ret or any value other than 100 falls to the else branch, since equals is called
        // on the literal.
        if("100".equals(ret)){
            SharedPreUtils.setBooleanToPre(this.activity,"changeLoginState",true);
            Customer customer = new Gson().fromJson(resultString,Customer.class);
            SharedPreUtils.setStringToPre( activity, "user_token", customer.getBody().getToken());
            SharedPreUtils.setStringToPre( activity, "user_customerId", customer.getBody()
                    .getCustomerId());
            SharedPreUtils.setStringToPre( activity, "user_customerName",customer.getBody()
                    .getCustomerName());
            SharedPreUtils.setStringToPre( activity, "user_customerImg", customer
                    .getBody().getCustomerImg());

            SharedPreUtils.setStringToPre( activity, "userName", userName);
            SharedPreUtils.setStringToPre( activity, "userPass", userPass);
            // Type 0 is the name-and-password kind, matching the branch in LoginCallback that
            // stores userName and userPass.
            SharedPreUtils.setIntToPre( activity, "loginType", 0);
            if (!CommonUtils.isEmpty(customer.getCustomerImg())) {
                AppContext.getInstance().setCustomerHeadImg(customer.getBody().getCustomerImg());
            }
            PrintLog.printError("RegistActivity ","注册页面     登录成功");
            SharedPreUtils.setBooleanToPre(activity, "fxbxseqovcorsxsvxvcfbbqquoedwddsisFromRegist", true);
            // The static instance is null when no login page exists, so it is checked before
            // finishing.
            if(LoginActivity.instance!=null){
                LoginActivity.instance.finish();//关闭登录页面
            }
            activity.finish();
        }else{
            PrintLog.printError("RegistActivity ","注册页面    登陆失败  清楚登录信息");
            CommonUtils.cleanUserInfo(activity);
        }
    }
}
