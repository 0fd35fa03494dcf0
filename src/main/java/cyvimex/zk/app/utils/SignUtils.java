/*
 * Helpers for building a payment order: a trade number, an order string of quoted key=value pairs,
 * and an RSA signature over a string. The notify URL in the order comes from
 * ConfUtils.SERVER_DATAURL at call time, so it follows any change made to that field.
 */
package cyvimex.zk.app.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Random;

/**
 * 支付宝订单：订单号、订单信息和RSA签名
 */
public class SignUtils {

    public static String getOutTradeNo(String serverTime) {
        // Keeps only the digits of serverTime and appends four zero-padded random digits. For
        // example, "12:34:56" with a draw of 7 gives "1234560007".
        return serverTime.replaceAll("\\D", "") + String.format("%04d", new Random().nextInt(10000));
    }

    /**
     * Each field is written as key="value", joined with & in a fixed order, and the signature
     * covers that exact text.
     */
    public static String getOrderInfo(String subject, String body, String price, String outTradeNo) {
        String orderInfo = "partner=" + "\"" + "YOUR_ALIPAY_PARTNER" + "\"";
        orderInfo += "&seller_id=" + "\"" + "YOUR_ALIPAY_SELLER" + "\"";
        orderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\"";
        orderInfo += "&subject=" + "\"" + subject + "\"";
        orderInfo += "&body=" + "\"" + body + "\"";
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        orderInfo += "&notify_url=" + "\"" + ConfUtils.SERVER_DATAURL + "\"";
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        return orderInfo;
    }

    /**
     * Decodes the Base64 PKCS#8 key, signs the UTF-8 bytes with SHA1withRSA and returns the
     * signature as a single Base64 line; any failure prints the stack trace and returns null.
     */
    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(priPKCS8);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(priKey);
            signature.update(content.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getSignType() {
        // Returned as its own key="value" pair, in the same quoted style as getOrderInfo's fields.
        return "sign_type=\"RSA\"";
    }
}
