// 替身：表情文字库（com.tb.emoji）的 c.a。真库把文字里的表情代码换成图片；这里把原文设到 TextView 上。
package com.tb.emoji;

import android.content.Context;
import android.widget.TextView;

import java.io.IOException;

public class c {
    public static void a(TextView textView, String source, Context context, int size, boolean b) throws IOException {
        // Context, size and the flag are ignored here, and no IOException is ever thrown.
        textView.setText(source);
    }
}
