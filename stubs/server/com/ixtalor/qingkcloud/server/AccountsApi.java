// Backend stand-in for the app's API: the "customer" answers (captcha picture, SMS codes, register, find password, log in).
// Store collections: "customers" (customerId, mobile, password as the app sends it, customerName, customerImg, token),
// "captchas" (udid, code: the text of the device's last captcha picture), "smsCodes" (mobile, purpose reg/findPw, code,
// sentAt): a "sent" SMS code is written to the stand-in's log, as a phone network is a device.
package com.ixtalor.qingkcloud.server;

import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AccountsApi implements Api {
    /** An SMS code is valid for ten minutes after it is sent. */
    static final long SMS_VALID_MILLIS = 10 * 60 * 1000;
    /** Seven-segment digits: bit 0 top, 1 upper right, 2 lower right, 3 bottom, 4 lower left, 5 upper left, 6 middle. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private final Random random = new Random();

    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("customer/randomCode", this::randomCode);
        routes.put("customer/getRegSMS", c -> sms(c, "reg"));
        routes.put("customer/getFindPwSMS", c -> sms(c, "findPw"));
        routes.put("customer/regist", this::regist);
        routes.put("customer/findPassword", this::findPassword);
        routes.put("customer/login", this::login);
    }

    /** A new four-digit captcha for the device (udid), answered as a PNG picture of its digits. */
    JsonObject randomCode(Call c) throws IOException {
        String code = String.format("%04d", random.nextInt(10000));
        JsonObject captcha = c.store().find("captchas", "udid", c.param("udid"));
        if (captcha == null) {
            captcha = new JsonObject();
            captcha.addProperty("udid", c.param("udid"));
            c.store().add("captchas", captcha);
        }
        captcha.addProperty("code", code);
        return c.png(captchaPng(code));
    }

    /** Sends an SMS code when the captcha matches: for "reg" the phone must be new, for "findPw" registered. */
    JsonObject sms(Call c, String purpose) {
        JsonObject captcha = c.store().find("captchas", "udid", c.param("udid"));
        if (captcha == null || !captcha.get("code").getAsString().equals(c.param("randomCode"))) {
            return c.ret("204", "随机码错误，请重新输入");
        }
        String mobile = c.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return c.ret("201", "手机号码格式不对");
        }
        boolean registered = c.store().find("customers", "mobile", mobile) != null;
        if ("reg".equals(purpose) && registered) {
            return c.ret("200", "该手机号已注册");
        }
        if ("findPw".equals(purpose) && !registered) {
            return c.ret("200", "该手机号尚未注册");
        }
        JsonObject sms = smsOf(c, mobile, purpose);
        if (sms == null) {
            sms = new JsonObject();
            sms.addProperty("mobile", mobile);
            sms.addProperty("purpose", purpose);
            c.store().add("smsCodes", sms);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        sms.addProperty("code", code);
        sms.addProperty("sentAt", Instant.now().toEpochMilli());
        StubServer.log("SMS to " + mobile + ": " + code);
        return c.ret("100", "验证码已发送");
    }

    JsonObject regist(Call c) {
        String mobile = c.param("mobile");
        JsonObject refused = checkSms(c, mobile, "reg");
        if (refused != null) {
            return refused;
        }
        if (c.store().find("customers", "mobile", mobile) != null) {
            return c.ret("11013", "该手机号已注册");
        }
        int id = 1000;
        for (JsonObject other : c.store().list("customers")) {
            id = Math.max(id, other.get("customerId").getAsInt());
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("customerId", String.valueOf(id + 1));
        customer.addProperty("mobile", mobile);
        customer.addProperty("password", c.param("password"));
        customer.addProperty("customerName", "用户" + mobile.substring(mobile.length() - 4));
        customer.addProperty("customerImg", "head_default.png");
        customer.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        c.store().add("customers", customer);
        return c.ok(session(c, customer));
    }

    JsonObject findPassword(Call c) {
        String mobile = c.param("mobile");
        JsonObject refused = checkSms(c, mobile, "findPw");
        if (refused != null) {
            return refused;
        }
        JsonObject customer = c.store().find("customers", "mobile", mobile);
        if (customer == null) {
            return c.ret("11014", "该手机号尚未注册");
        }
        customer.addProperty("password", c.param("password"));
        return c.ret("100", "密码已重置");
    }

    /** username is the phone; a new token on every log in. */
    JsonObject login(Call c) {
        JsonObject customer = c.store().find("customers", "mobile", c.param("username"));
        if (customer == null || !customer.get("password").getAsString().equals(c.param("password"))) {
            return c.ret("10002", "用户名或密码错误");
        }
        customer.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return c.ok(session(c, customer));
    }

    /** null when the phone's SMS code of this purpose is live and matches (it is then used up); else the refusal. */
    private JsonObject checkSms(Call c, String mobile, String purpose) {
        JsonObject sms = smsOf(c, mobile, purpose);
        if (sms == null || Instant.now().toEpochMilli() - sms.get("sentAt").getAsLong() > SMS_VALID_MILLIS) {
            if (sms != null) {
                c.store().remove("smsCodes", sms);
            }
            return c.ret("11012", "验证码已失效，请重新获取");
        }
        if (!sms.get("code").getAsString().equals(c.param("smsCode"))) {
            return c.ret("11011", "验证码错误");
        }
        c.store().remove("smsCodes", sms);
        return null;
    }

    private static JsonObject smsOf(Call c, String mobile, String purpose) {
        for (JsonObject sms : c.store().where("smsCodes", "mobile", mobile)) {
            if (purpose.equals(sms.get("purpose").getAsString())) {
                return sms;
            }
        }
        return null;
    }

    private static JsonObject session(Call c, JsonObject customer) {
        JsonObject body = new JsonObject();
        body.addProperty("token", customer.get("token").getAsString());
        body.addProperty("customerId", customer.get("customerId").getAsString());
        body.addProperty("customerName", customer.get("customerName").getAsString());
        body.addProperty("customerImg", c.fileUrl(customer.get("customerImg").getAsString()));
        return body;
    }

    static byte[] captchaPng(String code) throws IOException {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF4F1E8));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new Color(0xB8B8B8));
        g.drawLine(0, 31, 100, 9);
        g.setColor(new Color(0x1E3C8C));
        g.setStroke(new BasicStroke(3));
        for (int i = 0; i < code.length(); i++) {
            int s = SEGMENTS[code.charAt(i) - '0'];
            int x = 12 + i * 22, y = 7, w = 12, h = 13;
            if ((s & 1) != 0) g.drawLine(x, y, x + w, y);
            if ((s & 2) != 0) g.drawLine(x + w, y, x + w, y + h);
            if ((s & 4) != 0) g.drawLine(x + w, y + h, x + w, y + 2 * h);
            if ((s & 8) != 0) g.drawLine(x, y + 2 * h, x + w, y + 2 * h);
            if ((s & 16) != 0) g.drawLine(x, y + h, x, y + 2 * h);
            if ((s & 32) != 0) g.drawLine(x, y, x, y + h);
            if ((s & 64) != 0) g.drawLine(x, y + h, x + w, y + h);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
