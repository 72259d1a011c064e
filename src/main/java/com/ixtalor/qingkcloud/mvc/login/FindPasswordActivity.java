/*
 * Resets a password in two steps. onResume requests a random-code image until hasRandomgImg is
 * true. The first step sends the mobile number and random code to get an SMS code. The second
 * sends the mobile number, the SMS code and the MD5 of the new password. Both steps share
 * StepCallback, whose isSms flag decides how each result code changes the form.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.MD5;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 找回密码：手机号 + 随机码获取短信验证码，再以验证码设置新密码
 */
public class FindPasswordActivity extends BaseActivity {
    EditText findPassNameText;
    EditText findPassRandomText;
    EditText findPassCodeText;
    EditText findPassPassText;
    ImageView findPassRandomImg;
    TextView findPassCodeButton;
    String randomImgUrl;
    /**
     * onResume checks this flag, so returning to the page loads the image only while it is still
     * false.
     */
    boolean hasRandomgImg = false;//随机码图片是否已加载

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected String setTitle() {
        return "找回密码";
    }

    @Override
    public void initView() {
        findPassNameText = (EditText) findViewById(R.id.findPass_nameText);
        findPassRandomText = (EditText) findViewById(R.id.findPass_randomText);
        findPassCodeText = (EditText) findViewById(R.id.findPass_codeText);
        findPassPassText = (EditText) findViewById(R.id.findPass_passText);
        findPassRandomImg = (ImageView) findViewById(R.id.findPass_randomImg);
        findPassCodeButton = (TextView) findViewById(R.id.findPass_codeButton);
        findPassRandomImg.setOnClickListener(this);
        findPassCodeButton.setOnClickListener(this);
        findViewById(R.id.findPass_submitButton).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!hasRandomgImg)
            getRandomImg();
    }

    /**
     * 获取随机码并显示
     */
    final void getRandomImg() {
        // Every load starts again from the base request URL.
        randomImgUrl = AppConfig.REQUEST_URL;
        new Handler().post(new RandomImgLoader(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.findPass_randomImg://刷新随机码
                getRandomImg();
                break;
            case R.id.findPass_codeButton://获取验证码
                // The checks short-circuit in order: an empty number, then a bad format, then an
                // empty random code. The first failing check shows its message and stops.
                if (!CommonUtils.checkIsNull(this, findPassNameText, "请输入您的手机号码")
                        && CommonUtils.checkMobile(this, findPassNameText, "手机号码格式不对")
                        && !CommonUtils.checkIsNull(this, findPassRandomText, "请输入随机码")) {
                    // The button stays disabled until StepCallback re-enables it on a result or an
                    // error, which blocks repeat SMS requests.
                    findPassCodeButton.setEnabled(false);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("model", "customer");
                    params.put("method", "getFindPwSMS");
                    params.put("mobile", findPassNameText.getText().toString());
                    params.put("randomCode", findPassRandomText.getText().toString());
                    // Unlike the submit step, this step shows no loading dialog.
                    new ApiRequest(this).post(params, new StepCallback(true));
                }
                break;
            case R.id.findPass_submitButton://设置新密码
                if (CommonUtils.checkIsNull(this, findPassNameText, "请输入您的手机号码")
                        || !CommonUtils.checkMobile(this, findPassNameText, "手机号码格式不对")
                        || CommonUtils.checkIsNull(this, findPassCodeText, "请输入您的验证码")
                        || CommonUtils.checkIsNull(this, findPassPassText, "请输入您的密码")) {
                    break;
                }
                int passLength = findPassPassText.getText().toString().length();
                // Length is counted in characters: 6 and 16 pass, while 5 and 17 show the toast
                // and stop.
                if (passLength < 6 || passLength > 16) {
                    ToaskShow.showToast(this, "请输入6-16位密码", Toast.LENGTH_SHORT);
                    break;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("model", "customer");
                params.put("method", "findPassword");
                params.put("mobile", findPassNameText.getText().toString());
                params.put("smsCode", findPassCodeText.getText().toString());
                // Only the MD5 hash of the password is sent.
                params.put("password", MD5.GetMD5Code(findPassPassText.getText().toString()));
                showLoadingDialog(true);
                new ApiRequest(this).post(params, new StepCallback(false));
                break;
        }
    }

    /**
     * 获取验证码（isSms）与设置新密码的结果
     */
    class StepCallback implements DataCallBack {
        final boolean isSms;

        StepCallback(boolean isSms) {
            this.isSms = isSms;
        }

        @Override
        public void loadString(String result) {
            // Both cleanup steps run for either step, whatever the result.
            showLoadingDialog(false);
            findPassCodeButton.setEnabled(true);
            String resultString = GsonUtils.getNoteJsonString(result, "results");
            String ret = GsonUtils.getNoteJsonString(resultString, "ret");
            String msg = CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(resultString, "msg"));
            // A successful submit closes the page; a successful SMS request falls through to show
            // the server message.
            if ("100".equals(ret) && !isSms) {
                ToaskShow.showToast(FindPasswordActivity.this, "找回密码成功", Toast.LENGTH_SHORT);
                finish();
                return;
            }
            ToaskShow.showToast(FindPasswordActivity.this, msg, Toast.LENGTH_SHORT);
            // After a successful SMS request, the button is relabelled so the user can request
            // again.
            if ("100".equals(ret)) {
                findPassCodeButton.setText("重新获取");
            } else if (isSms) {// 204 随机码错误时不更换图片
                findPassRandomText.setText("");
                if (!"204".equals(ret))
                    getRandomImg();
            } else if ("11012".equals(ret)) {// 验证码失效，重新获取
                findPassCodeText.setText("");
                findPassRandomText.setText("");
                findPassCodeButton.setText("获取验证码");
                getRandomImg();
            }
        }

        @Override
        public void systemError(Request request, String errorInfo, Exception e) {
            // A network or system error only hides the dialog, re-enables the button and shows the
            // error text.
            showLoadingDialog(false);
            findPassCodeButton.setEnabled(true);
            ToaskShow.showToast(FindPasswordActivity.this, errorInfo, Toast.LENGTH_SHORT);
        }

        @Override
        public void retLoad(String ret) {
        }

        @Override
        public void loadList(List list) {
        }
    }
}
