/*
 * Handles the reply to a registration request from a RegistActivity. On code 100 it logs the new
 * account in locally: the typed name, an MD5 of the typed password and loginType 0 go to
 * preferences along with the token and customer fields. It then shows a toast and closes any open
 * login page and the activity. Other codes go to the activity's shared error handler, and a
 * transport failure only hides the loading dialog.
 */
package com.ixtalor.qingkcloud.mvc.login;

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

import java.util.List;

import okhttp3.Request;

class RegistCallback implements DataCallBack{
    final RegistActivity activity;
    RegistCallback(RegistActivity activity){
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
    public void loadString(String result) {
        String resultString= GsonUtils.getNoteJsonString(result,"results");
        // Extracted before the code check so it is ready for the error branch.
        String msg=GsonUtils.getNoteJsonString(resultString,"msg");
        msg= CommonUtils.removeQuotes(msg);
        String ret = GsonUtils.getNoteJsonString(resultString,"ret");
        if("100".equals(ret)){
            SharedPreUtils.setBooleanToPre(activity,"changeLoginState",true);
            // The credentials come from the form fields, not the reply, so those fields must still
            // hold what was submitted.
            SharedPreUtils.setStringToPre(activity,"userName",activity.registNameText.getText().toString());
            SharedPreUtils.setStringToPre(activity,"userPass",MD5.GetMD5Code(activity.registPassText.getText().toString()));
            SharedPreUtils.setIntToPre(activity, "loginType", 0);
            Customer customer = new Gson().fromJson(resultString,Customer.class);
            SharedPreUtils.setStringToPre(activity, "user_token", customer.getBody().getToken());
            SharedPreUtils.setStringToPre(activity, "user_customerId", customer.getBody()
                    .getCustomerId());
            SharedPreUtils.setStringToPre(activity, "user_customerName",customer.getBody()
                    .getCustomerName());
            SharedPreUtils.setStringToPre(activity, "user_customerImg", customer
                    .getBody().getCustomerImg());
            // The head image is set only when this check passes; otherwise AppContext keeps its
            // previous value.
            if (!CommonUtils.isEmpty(customer.getCustomerImg())) {
                AppContext.getInstance().setCustomerHeadImg(customer.getBody().getCustomerImg());
            }
            PrintLog.printError("RegistActivity ","注册页面     登录成功");
            SharedPreUtils.setBooleanToPre(activity, "fxbxseqovcorsxsvxvcfbbqquoedwddsisFromRegist", true);
            Toast.makeText(activity, "注册成功", Toast.LENGTH_LONG).show();
            // The login page is closed too, so registering from it does not lead back to it.
            if(LoginActivity.instance!=null){
                LoginActivity.instance.finish();//关闭登录页面
            }
            activity.finish();

        }else{
            //公共错误回调
            activity.rollBackPageMessage(msg, ret);
        }
    }
}
