/*
 * Server time response. ret is the result code as text, and body may be null, so check it before
 * reading time.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * common/time 接口结果：body.time 服务器时间 yyyy-MM-dd HH:mm:ss
 */
public class TimeBean {
    private String ret;
    private Body body;

    public String getRet() {
        return ret;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {
        private String time;

        public String getTime() {
            return time;
        }
    }
}
