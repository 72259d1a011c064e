/*
 * Wraps the register and login result. The user's token, id, name and avatar sit in the nested
 * Body, and getCustomerImg reads the avatar through it.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * customer/regist、customer/login 接口结果：body 为登录用户的 token、customerId、customerName、customerImg
 */
public class Customer {
    private Body body;

    public Body getBody() {
        return body;
    }

    /**
     * 用户头像
     */
    public String getCustomerImg() {
        // Returns null instead of throwing when the response carried no body.
        return body == null ? null : body.getCustomerImg();
    }

    public static class Body {
        private String token;
        private String customerId;
        private String customerName;
        private String customerImg;

        public String getToken() {
            return token;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerImg() {
            return customerImg;
        }
    }
}
