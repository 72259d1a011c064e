/*
 * Drives the register and recover-password screen. initView picks the mode from the "page_style"
 * extra, makes this activity the click and text listener, and loads a random-code image. Asking
 * for an SMS code locks the random-code input until changeButtonStatus, enableRandomFresh or
 * rollBackPageMessage unlock it, while SmsCountDownTimer relabels the SMS button. Every text
 * change and agreement toggle re-runs showSubmmitStyle. submitRegistMessage checks the fields in a
 * fixed order before posting either a findPassword or a regist request.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.MD5;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.HashMap;

/**
 * 用户注册
 */
public class RegistActivity extends BaseActivity implements TextWatcher {
    private static final String TAG = "RegistActivity ";
    @Bind(R.id.regist_nameText)
    EditText registNameText;
    @Bind(R.id.regist_randomImg)
    ImageView registRandomImg;
    @Bind(R.id.regist_randomText)
    EditText registRandomText;
    @Bind(R.id.regist_yanzhengImg)
    TextView registYanzhengImg;
    @Bind(R.id.regist_yanzhengText)
    EditText registYanzhengText;
    @Bind(R.id.regist_showPassImg)
    ImageView registShowPassImg;
    @Bind(R.id.regist_passText)
    EditText registPassText;
    @Bind(R.id.regist_xieyiButton)
    ImageView registXieyiButton;
    @Bind(R.id.regist_submitButton)
    TextView registSubmitButton;
    @Bind(R.id.regist_refreshRandomImg)
    RelativeLayout registRefreshRandomImg;
    @Bind(R.id.regist_checkView)
    LinearLayout registCheckView;
    @Bind(R.id.regist_random_part)
    RelativeLayout registRandomPart;
    @Bind(R.id.regist_xieYiPart)
    RelativeLayout registXieYiPart;
    @Bind(R.id.regist_zhuCeXieYi)
    TextView registZhuCeXieYi;
    @Bind(R.id.regist_yinSiTiaoKuan)
    TextView registYinSiTiaoKuan;

    @Bind(R.id.placeholder)
    View placeholder;
    @Bind(R.id.regist_smsPrompt)
    TextView smsPrompt;

    /**
     * True while the password is shown as plain text; each tap on the eye icon flips it.
     */
    private boolean isShowPass = false;
    /**
     * Starts true, so the agreement counts as accepted until the check view is tapped.
     */
    private boolean isAgreeXieYi = true;
    /**
     * Time of the last accepted or ignored tap on the SMS button, in milliseconds; used to drop
     * taps closer than 2 seconds apart.
     */
    private long lastClickTime = 0;//短信提交的时间间隔控制
    private String pageType;

    /**
     * Package-visible so the image loader can append the path and parameters to it.
     */
    String randomImgUrl;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public void initView() {
        // Any value other than "findPassPage", including a missing extra, gives the register
        // layout.
        pageType = getIntent().getStringExtra("page_style");
        if ("findPassPage".equals(pageType)){
            mCenterTitleView.setText("找回密码");
            isAgreeXieYi = true;
            registSubmitButton.setText("完成");
        }else{
            mCenterTitleView.setText("用户注册");
            // Only the register mode shows the agreement area; recovery never needs the agreement.
            registXieYiPart.setVisibility(View.VISIBLE);
            registSubmitButton.setText("注册");
        }
        shareButton.setVisibility(View.GONE);
        serachButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);

        registZhuCeXieYi.setOnClickListener(this);
        registYinSiTiaoKuan.setOnClickListener(this);
        registShowPassImg.setOnClickListener(this);
        registYanzhengImg.setOnClickListener(this);
        registRandomImg.setOnClickListener(this);
        registNameText.addTextChangedListener(this);
        registPassText.addTextChangedListener(this);
        registRandomText.addTextChangedListener(this);
        registYanzhengText.addTextChangedListener(this);
        registCheckView.setOnClickListener(this);
        registSubmitButton.setOnClickListener(this);
        registRefreshRandomImg.setOnClickListener(this);
        // Loads the first random-code image as the page opens.
        getRandomImg();
    }

    SmsCountDownTimer myCount;
    @Override
    public void initData() {
        // Counts 60 seconds in 1-second ticks for the SMS button label.
        myCount = new SmsCountDownTimer(60000, 1000);
    }

    /**
     * 获取随机码并显示
     */
    final void getRandomImg() {
        // Starts again from the base address on every refresh, so repeated loads do not pile paths
        // onto the old URL.
        randomImgUrl = AppConfig.REQUEST_URL;
        PrintLog.printError(TAG, "开启线程  获取随机码");
        // When online, the loader is posted to a new Handler with no delay, so it runs on a later
        // pass of this thread's message loop rather than inside this call.
        if (CommonUtils.isNetOk(this)) {
            //开始加载随机码
            new Handler().postDelayed(new RegistRandomImgLoader(this), 0);
        } else {
            ToaskShow.showToast(RegistActivity.this, "您的网络已断开，获取随机码失败", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Both callbacks are built once, with this activity, and reused for every submit.
     */
    private DataCallBack registCallBack = new RegistCallback(this);
    private DataCallBack findPassCallBack = new ForgetPassCallback(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_zhuCeXieYi: {
                PrintLog.printError(TAG, "点击注册协议");
                HashMap<String, String> params = new HashMap<>();
                params.put("web_page_style", "registXieYi");
                PageNavigator.openPage(this, "webView", params,true);
                break;
            }
            case R.id.regist_yinSiTiaoKuan: {
                PrintLog.printError(TAG, "点击隐私条款");
                HashMap<String, String> params = new HashMap<>();
                params.put("web_page_style", "registPrivacy");
                PageNavigator.openPage(this, "webView", params,true);
                break;
            }
            case R.id.regist_refreshRandomImg:
            case R.id.regist_randomImg:
                PrintLog.printError(TAG, "刷新随机码");
                getRandomImg();
                break;
            case R.id.regist_showPassImg:
                PrintLog.printError(TAG, "是否明文显示密码");
                // isShowPass still holds the old state here: true means the text is plain now and
                // gets masked.
                if (isShowPass) {//明文显示密码
                    registPassText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    registShowPassImg.setImageResource(R.mipmap.login_close_eyes);
                } else {
                    registPassText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    registShowPassImg.setImageResource(R.mipmap.login_open_eyes);
                }
                isShowPass = !isShowPass;
                registPassText.invalidate();
                // Puts the cursor back at the end of the password after the transformation is
                // swapped.
                Spannable spanText = registPassText.getText();
                if (spanText != null) {
                    Selection.setSelection(spanText, spanText.length());
                }
                break;
            case R.id.regist_yanzhengImg://获取验证码
                PrintLog.printError(TAG, "点击获取验证码");
                if (!CommonUtils.isNetOk(this)) {
                    ToaskShow.showToast(this, "您的网络已断开，联网后重新获取", Toast.LENGTH_SHORT);
                } else {
                    long currentClickTime = System.currentTimeMillis();
                    // A tap within 2000 ms of the previous one is ignored but still resets the
                    // timer. For taps at 0, 1500 and 3000 ms, only the first passes, because 3000
                    // − 1500 is under 2000.
                    if (currentClickTime - lastClickTime < 2000) {
                        lastClickTime = System.currentTimeMillis();
                        break;
                    } else {
                        lastClickTime = System.currentTimeMillis();
                    }
                    // The phone check runs only when checkIsNull returns false for the phone
                    // field. The random code is checked only after both phone checks pass.
                    if ((!CommonUtils.checkIsNull(this, registNameText, "请输入您的手机号码"))
                            && CommonUtils.checkMobile(this, registNameText, "手机号码格式不对"))
                        if (!CommonUtils.checkIsNull(this, registRandomText, "请输入随机码")) {
                            // After the request, the SMS button, the random-code field and the
                            // refresh area stay locked. They are unlocked only by
                            // changeButtonStatus, enableRandomFresh or rollBackPageMessage.
                            registYanzhengImg.setClickable(false);
                            getSmsCode();
                            registRandomText.setFocusable(false);
                            registRandomText.setFocusableInTouchMode(false);
                            registRefreshRandomImg.setClickable(false);
                            //验证码输入框获取焦点
                            registYanzhengText.requestFocus();
                        }
                }
                break;
            case R.id.regist_checkView://注册协议
                PrintLog.printError(TAG, "是否同意注册协议 iAgree" + isAgreeXieYi);
                if(isAgreeXieYi)
                    registXieyiButton.setImageDrawable(null);
                else
                    registXieyiButton.setImageResource(R.mipmap.zt_login_checked);
                isAgreeXieYi = !isAgreeXieYi;
                // Re-evaluated because agreement is one of the conditions for enabling submit.
                showSubmmitStyle();//设置提交按钮样式
                break;
            case R.id.regist_submitButton://注册
                PrintLog.printError(TAG, "点击提交按钮");
                submitRegistMessage();
                break;
        }
    }

    /**
     * Checks in order: phone, SMS code, password, network, then the mode-specific part. The first
     * failure shows its own message and stops without sending anything.
     */
    private void submitRegistMessage() {
        HashMap<String, String> regParams = new HashMap<>();
        regParams.put("model", "customer");
        if (!CommonUtils.checkIsNull(this, registNameText, "请输入您的账号")
                && CommonUtils.checkMobile(this, registNameText, "手机号码格式不对")) { //校验手机号码
            //验证码
            regParams.put("mobile", registNameText.getText().toString());
            if (!CommonUtils.checkIsNull(this, registYanzhengText, "请输入您的验证码")) {
                regParams.put("smsCode", registYanzhengText.getText().toString());
            } else {
                return;
            }
            //密码
            if (!CommonUtils.checkIsNull(this, registPassText, "请输入您的密码")) {
                int passLength = registPassText.getText().toString().length();
                // Bounds are inclusive on the raw text, so 6 and 16 characters pass and 5 or 17
                // fail; only the MD5 of the password is sent.
                if (passLength < 6 || passLength > 16) {
                    ToaskShow.showToast(this, "请输入6-16位密码", Toast.LENGTH_SHORT);
                    return;
                } else {
                    regParams.put("password", MD5.GetMD5Code(registPassText.getText().toString()));
                }
            } else {
                return;
            }

            if (CommonUtils.isNetOk(this)) {
                ApiRequest apiRequest = new ApiRequest(this);
                // Password recovery skips both the agreement and the random-code checks, and sends
                // no random field.
                if("findPassPage".equals(pageType)){//找回密码
                    regParams.put("method", "findPassword");
                    apiRequest.post(regParams, findPassCallBack);
                }else{//注册
                    // When the agreement is off, only a toast is shown and nothing is posted.
                    if(!isAgreeXieYi){
                        ToaskShow.showToast(this, "同意注册协议方可注册", Toast.LENGTH_SHORT);
                    }else if (!CommonUtils.checkIsNull(this, registRandomText, "请输入您的随机码")) {
                        regParams.put("random", registRandomText.getText().toString());
                        regParams.put("method", "regist");
                        apiRequest.post(regParams, registCallBack);
                    } else {
                        return;
                    }
                }
            } else {
                ToaskShow.showToast(this, "网络连接已断开", Toast.LENGTH_SHORT);
            }
        }

    }

    /**
     * 注册回滚
     *
     * @param message
     * @param errorCode
     */
    final void rollBackPageMessage(String message, String errorCode) {
        // Code "11012" resets the whole verification flow: random code, password and SMS code are
        // cleared and a new image is loaded. Clearing the text fires onTextChanged, which disables
        // submit again.
        if ("11012".equals(errorCode)) {//重置页面随机码和验证码为初始状态
            registRandomText.setText("");
            registPassText.setText("");
            registYanzhengText.setText("");
            getRandomImg();
            enableRandomFresh(message);

            // Shows the random-code area again without its background, together with its refresh
            // control.
            registRandomPart.setBackgroundDrawable(null);
            registRefreshRandomImg.setVisibility(View.VISIBLE);
            // The exit animation starts just before the view is hidden.
            smsPrompt.startAnimation(AnimationUtils.loadAnimation(this, R.anim.regist_tips_exit));
            smsPrompt.setVisibility(View.GONE);

            placeholder.setVisibility(View.VISIBLE);
            registRandomPart.setVisibility(View.VISIBLE);
        } else {// 其他错误
            //清空验证码，提醒重写输入验证码
            registYanzhengText.setText("");
            ToaskShow.showToast(this, message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 设置按钮使能、随机码可用
     */
    private void enableRandomFresh(String msg) {
        registRefreshRandomImg.setFocusable(true);
        registRandomText.setFocusableInTouchMode(true);
        registRandomText.setFocusable(true);
        if (!CommonUtils.isEmpty(msg)) {
            ToaskShow.showToast(this, msg, Toast.LENGTH_SHORT);
        }
        registYanzhengImg.setBackgroundResource(R.drawable.yanzhengma_bg);
        registYanzhengImg.setText("获取验证码");
        registYanzhengImg.setClickable(true);
        registRefreshRandomImg.setClickable(true);
        // Stops the countdown so a later onTick or onFinish cannot relabel the button that was
        // just reset.
        myCount.cancel();
    }

    /**
     * 获取短信验证码
     */
    private void getSmsCode() {
        PrintLog.printError(TAG, "获取验证码开始。。。");
        HashMap<String, String> regSmsparams = new HashMap<>();
        regSmsparams.put("model", "customer");
        // The SMS method follows the same page mode as submit, so recovery and register ask for
        // different codes.
        if("findPassPage".equals(pageType)){//找回密码
            regSmsparams.put("method", "getFindPwSMS");
        }else{//注册
            regSmsparams.put("method", "getRegSMS");
        }

        regSmsparams.put("mobile", registNameText.getText().toString());
        regSmsparams.put("randomCode", registRandomText.getText().toString());
        // Sends the random code typed by the user together with the phone number; the reply goes
        // to a new SmsCodeCallback bound to this activity.
        new ApiRequest(this).post(regSmsparams, new SmsCodeCallback(this));
    }

    /**
     * 恢复验证码按钮和随机码输入状态
     */
    final void changeButtonStatus() {
        registRefreshRandomImg.setFocusable(true);
        registRandomText.setFocusableInTouchMode(true);
        registRandomText.setFocusable(true);
        registYanzhengImg.setBackgroundResource(R.drawable.yanzhengma_bg);
        registYanzhengImg.setText("获取验证码");
        registYanzhengImg.setClickable(true);
        registRefreshRandomImg.setClickable(true);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke in any of the four watched fields re-checks whether submit may be
        // enabled.
        showSubmmitStyle();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Only relabels registYanzhengImg. On finish it makes the SMS button clickable again, but it
     * does not unlock the random-code field or the refresh area.
     */
    class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//结束时要做的事
            PrintLog.printInfor(TAG, "结束时要做的事");
            registYanzhengImg.setBackgroundResource(R.drawable.yanzhengma_bg);
            registYanzhengImg.setText("获取验证码");
            registYanzhengImg.setClickable(true);
            this.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division cuts off the fraction: 59500 ms left shows "重新发送(59s)".
            registYanzhengImg.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through RegistActivity$$ViewBinder once the base setup has run.
        ButterKnife.bind(this);
    }
    private void showSubmmitStyle() {
        // Submit is enabled only when all four fields pass checkIsNull and the agreement is on.
        // The null message keeps these checks silent. The random-code field must be filled even in
        // recovery mode, where submit never sends it.
        if (CommonUtils.checkIsNull(RegistActivity.this, registNameText, null)
                || CommonUtils.checkIsNull(RegistActivity.this, registPassText, null)
                || CommonUtils.checkIsNull(RegistActivity.this, registRandomText, null)
                || CommonUtils.checkIsNull(RegistActivity.this, registYanzhengText, null)
                || isAgreeXieYi == false) {
            registSubmitButton.setBackgroundResource(R.drawable.login_button_bg);
            registSubmitButton.setEnabled(false);
        } else {
            registSubmitButton.setBackgroundResource(R.drawable.login_button_clickable);
            CommonUtils.setThemeButtonViewBackground(this,registSubmitButton);
            registSubmitButton.setEnabled(true);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating views after the activity is destroyed; the null
        // check covers a timer that was never created.
        if(myCount != null)
            myCount.cancel();
    }
 /*
    * 自动登录请求
     */
    private void loginIn(final String phone, final String password) {

        PrintLog.printError(TAG, "登录请求开始。。当前登录方式为:loginType>>");
        HashMap<String, String> loginParams = new HashMap<>();
        loginParams.put("model", "customer");
        loginParams.put("method", "login");
        loginParams.put("username", phone);
        loginParams.put("password", password);
        new ApiRequest(this).post(loginParams, new AutoLoginCallback(this,phone,password));
    }
}
