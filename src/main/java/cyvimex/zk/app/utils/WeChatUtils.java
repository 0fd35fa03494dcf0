/*
 * Helpers for a WeChat payment request: an uppercase MD5 signature over the parameters plus the
 * API key, an XML body built from the same parameters, and a blocking HTTP POST that returns the
 * raw response bytes. genPackageSign and genAppSign both delegate to genSign, so for the same list
 * they give the same result.
 */
package cyvimex.zk.app.utils;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 微信支付：签名、XML参数和下单请求
 */
public class WeChatUtils {
    private static final String API_KEY = "YOUR_WECHAT_API_KEY";

    public static String genPackageSign(List<NameValuePair> params) {
        return genSign(params);
    }

    public static String genAppSign(List<NameValuePair> params) {
        return genSign(params);
    }

    /**
     * Joins the params in list order as name=value&, then appends key=API_KEY. For example, [a=1,
     * b=2] hashes "a=1&b=2&key=…". Nothing here sorts the list, so the caller's order is the
     * signed order.
     */
    private static String genSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair param : params) {
            sb.append(param.getName()).append('=').append(param.getValue()).append('&');
        }
        sb.append("key=").append(API_KEY);
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        return MD5Utils.getMessageDigest(sb.toString().getBytes()).toUpperCase();
    }

    public static String toXml(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (NameValuePair param : params) {
            // Each param becomes <name>value</name>, in list order, inside a single <xml> root.
            sb.append("<" + param.getName() + ">").append(param.getValue()).append("</" + param.getName() + ">");
        }
        sb.append("</xml>");
        return sb.toString();
    }

    /**
     * Runs on the calling thread and blocks until the whole response has been read; Android
     * rejects network calls on the main thread, so call this from a background thread.
     */
    public static byte[] httpPost(String url, String entity) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(entity.getBytes());
            out.close();
            // For 4xx and 5xx responses getInputStream throws, so those end in the catch below and
            // return null.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            // Reads in 1 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buf)) != -1) {
                bytes.write(buf, 0, len);
            }
            in.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
