/*
 * Builds an untitled dialog in code with the new version in the title, the description text and an
 * update button. The dialog cannot be cancelled. The button hands the download address to whatever
 * activity handles ACTION_VIEW for that URI. Nothing here dismisses the dialog, so it stays open
 * after the button is tapped.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CheckUpdateBean;
import com.ixtalor.qingkcloud.helper.CommonUtils;

/**
 * 强制升级弹框：显示新版本号和说明，不能关闭；点"立即更新"用浏览器打开下载地址
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(final Context context, final CheckUpdateBean checkUpdateBean) {
        super(context);
        // Must run before the setContentView call at the end, because Android throws if a window
        // feature is requested after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and taps outside cannot close the dialog, so the update button is its only
        // working control.
        setCancelable(false);
        int padding = CommonUtils.dip2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        // The version is filled into the home_update_title format string as its argument.
        titleView.setText(context.getString(R.string.home_update_title, checkUpdateBean.getVersion()));
        titleView.setTextSize(18);
        titleView.setTextColor(context.getResources().getColor(R.color.home_text));
        layout.addView(titleView);
        TextView descriptView = new TextView(context);
        descriptView.setText(checkUpdateBean.getDescript());
        descriptView.setTextColor(context.getResources().getColor(R.color.home_text_gray));
        // Half of the outer padding above and below separates the description from the title and
        // the button.
        descriptView.setPadding(0, padding / 2, 0, padding / 2);
        layout.addView(descriptView);
        Button updateButton = new Button(context);
        updateButton.setText(R.string.home_update_now);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(checkUpdateBean.getDownloadUrl()));
                context.startActivity(intent);
            }
        });
        layout.addView(updateButton);
        setContentView(layout);
    }
}
