/*
 * Holds blocking HttpURLConnection helpers: a multipart upload of one file that returns the
 * server's file names in an ImgBean, and a download that decodes an image into a Bitmap. The
 * upload builds a query string from app identity values and the stored user token, writes one form
 * part, and parses the JSON reply with GsonUtils. Failures that reach its IOException handling end
 * in null, while the image download falls back to the launcher icon.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ImgBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * 类描述: Http 通信协议类<br>
 */
public class HttpUtil {
    private static final String TAG = "uploadFile";
    private static final String CHARSET = "utf-8"; // 设置编码
    /**
     * Delimiter lines are PREFIX plus BOUNDARY, and multipart requires CRLF line ends.
     */
    private static final String PREFIX = "--", LINE_END = "\r\n"; // 边界前缀、换行

    public static final String FAILURE = "0";

    /**
     * 上传文件到服务器
     *
     * @param baseUrl 上传的网址服务器地址
     * @param file    即将要上传的文件
     * @param width   图片的宽度
     * @param height  图片的高度
     * @return 上传结果，失败时返回 null
     */
    public static ImgBean uploadFiles(String baseUrl, File file, int width, int height) {
        // A fresh random boundary per request keeps it from appearing in the file bytes.
        String BOUNDARY = UUID.randomUUID().toString();  // 边界标识

        HttpURLConnection con = null;


        try {
            // Parameters are joined with "&", so baseUrl must already carry a query string; the
            // file name is URL-encoded as UTF-8.
            String url = baseUrl + "&width=" + width + "&height=" + height + "&fileName=" + URLEncoder.encode(file.getName(), CHARSET);
            url += "&os_type=android&v=2.0.0.0&terminal=1&appId=" + AppContext.appid() + "&udid=" + AppContext.uid()
                    + "&timestamp=" + AppContext.timestamp() + "&isExamine=" + AppConfig.APP_ISEXAMINE + "&token=";
            // The token is added only to the URL object, so the string logged below stops at
            // "token=".
            URL uploadUrl = new URL(url + SharedPreUtils.getPreStringInfo(AppContext.getInstance(), "user_token"));
            // 日志中不输出 token
            PrintLog.printDebug(TAG, "---url---" + url + "***");
            con = (HttpURLConnection) uploadUrl.openConnection();
            con.setDoInput(true);  // 允许输入流
            con.setDoOutput(true); // 允许输出流
            con.setUseCaches(false);  // 不允许使用缓存
            con.setRequestMethod("POST");  //设置请求方式
            con.setRequestProperty("Charset", CHARSET);  //设置编码
            // 15-second connect and read timeouts; when one expires an IOException is raised and
            // the method returns null.
            con.setConnectTimeout(15 * 1000);
            con.setReadTimeout(15 * 1000);
            con.setRequestProperty("connection", "keep-alive"); // 维持长连接
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

            if (file != null) {
                /**
                 * 当文件不为空，把文件包装并且上传
                 */
                OutputStream outputSteam = con.getOutputStream();
                DataOutputStream dos = new DataOutputStream(outputSteam);

                // 用于保存上行的头部数据：边界、文件部分的头、空行
                StringBuffer sb = new StringBuffer();
                // Body layout: "--BOUNDARY" CRLF, the part headers, an empty line, the raw file
                // bytes, then CRLF "--BOUNDARY--" CRLF, where the trailing dashes close the last
                // part.
                sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
                sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END);
                sb.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINE_END);
                sb.append(LINE_END);

                byte[] sbbuffer = sb.toString().getBytes(CHARSET);
                dos.write(sbbuffer);

                // The file is copied in 1 KB chunks, and finally closes it even when a write
                // fails.
                InputStream is = new FileInputStream(file);
                try {
                    byte[] bytes = new byte[1024];
                    int len = 0;
                    while ((len = is.read(bytes)) != -1) {
                        dos.write(bytes, 0, len);
                    }
                } finally {
                    is.close();
                }
                // 文件之后是结束边界
                dos.write((LINE_END + PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes());

                dos.flush();

                // getResponseCode sends the request and waits for the reply, so it must come after
                // the body has been written and flushed.
                int res = con.getResponseCode();  // 请求的响应码

                dos.close();
                PrintLog.printDebug(TAG, "response code:" + res);
                // Any status other than 200 falls through to the final return null.
                if (res == 200) {
                    /**
                     * 得到服务器的返回值
                     */
                    StringBuffer response = new StringBuffer();
                    String line = "";

                    BufferedReader bs = new BufferedReader(new InputStreamReader(con.getInputStream()));


                    // readLine drops line breaks, so a multi-line reply is joined into one string
                    // before parsing.
                    while ((line = bs.readLine()) != null) {
                        response.append(line);
                    }
                    bs.close();
                    PrintLog.printDebug("HttpUtil", "results :" + response.toString());
                    // getJsonString strips quotes, so the ids come back bare, and a missing key
                    // gives "". Its parse exceptions are not caught here and reach the caller,
                    // though the finally below still disconnects.
                    String fileName = GsonUtils.getJsonString(response.toString(), "fileName");
                    String oldName = GsonUtils.getJsonString(response.toString(), "oldName");
                    PrintLog.printDebug("HttpUtil", "id:" + fileName+"--oldName--"+oldName);
                    ImgBean imgBean = new ImgBean();
                    imgBean.setImage_id(fileName);
                    imgBean.setImgName(oldName);
                    return imgBean;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit path, including the successful return above.
            if (con != null) {
                con.disconnect();
                PrintLog.printDebug(TAG, "关闭 connection");
            }
        }
        return null;
    }

    /**
     * 成功标识
     */
    public static final String SUCCESS = "1";


    /**
     * 获取单张图片
     *
     * @param context 上下文，加载失败时用于取默认图片
     * @param path    图片地址
     * @return 图片
     */
    public static Bitmap getBitmapFromNet(Context context, String path) {

        URL url = null;
        Bitmap bmp = null;
        try {
            url = new URL(path);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed path falls back to the app's launcher icon.
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, and that null is returned as
            // is; only IOException triggers the launcher-icon fallback.
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        }
        return bmp;
    }
}
