/*
 * Validates the phone number and password, sends a login request with the MD5 password, and passes
 * the result to LoginCallback. The static instance exposes the live activity to other code. The
 * login button stays disabled while a request is outstanding, until changeButtonStyle restores it.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.MD5;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.HashMap;

/**
 * 用户登录：手机号 + 密码，登录结果由 LoginCallback 处理
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    /**
     * Set in initView. onDestroy clears it only when it still points to this activity, so a newer
     * instance is not dropped.
     */
    static LoginActivity instance;
    EditText nameView;
    EditText passwordView;
    private TextView loginButton;
    /**
     * login() only logs this value; the request it sends always uses the username and password.
     */
    int loginType = 0;//登录方式：0 账号密码，其他为第三方登录
    String uid;//第三方登录的用户标识
    String token;//第三方登录的授权
    /**
     * Read from the "pageFrom" intent extra in initView.
     */
    String pageFrom;//来源页面，webView 时返回结果

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String setTitle() {
        return "用户登录";
    }

    @Override
    public void initView() {
        instance = this;
        pageFrom = getIntent().getStringExtra("pageFrom");
        nameView = (EditText) findViewById(R.id.login_nameText);
        passwordView = (EditText) findViewById(R.id.login_passText);
        loginButton = (TextView) findViewById(R.id.login_submitButton);
        loginButton.setOnClickListener(this);
        findViewById(R.id.login_registText).setOnClickListener(this);
        findViewById(R.id.login_findPassText).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_submitButton:
                login();
                break;
            case R.id.login_registText:
                // Both links open their pages through PageNavigator with no extra data.
                PageNavigator.openPage(this, "registPage", null, true);
                break;
            case R.id.login_findPassText:
                PageNavigator.openPage(this, "findPasswordPage", null, true);
                break;
        }
    }

    /**
     * 账号密码登录
     */
    private void login() {
        // Checks run in order: an empty number, a bad format, then an empty password. The first
        // failure shows its message and returns.
        if (CommonUtils.checkIsNull(this, nameView, "请输入您的手机号码")
                || !CommonUtils.checkMobile(this, nameView, "手机号码格式不对")
                || CommonUtils.checkIsNull(this, passwordView, "请输入您的密码")) {
            return;
        }
        // The network check comes after field validation, so field messages show first.
        if (!CommonUtils.isNetOk(this)) {
            ToaskShow.showToast(this, "网络连接已断开", Toast.LENGTH_SHORT);
            return;
        }
        PrintLog.printError(TAG, "登录请求开始。。当前登录方式为:loginType>>" + loginType);
        // The button stays disabled and relabelled until changeButtonStyle runs.
        loginButton.setEnabled(false);
        loginButton.setText("登录中…");
        HashMap<String, String> loginParams = new HashMap<>();
        loginParams.put("model", "customer");
        loginParams.put("method", "login");
        loginParams.put("username", nameView.getText().toString());
        loginParams.put("password", MD5.GetMD5Code(passwordView.getText().toString()));
        // LoginCallback receives this activity so it can act on it when the result arrives.
        new ApiRequest(this).post(loginParams, new LoginCallback(this));
    }

    /**
     * 登录请求结束，恢复登录按钮
     */
    final void changeButtonStyle() {
        loginButton.setEnabled(true);
        loginButton.setText("登录");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing only a matching reference keeps a newer LoginActivity reachable through
        // instance.
        if (instance == this)
            instance = null;
    }
}
