// 替身：友盟推送 SDK（com.umeng.message）的推送消息，只有应用读取的字段。
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String title;
    public String text;
    public String custom;
    public Map<String, String> extra;
}
