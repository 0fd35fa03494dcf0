/*
 * Builds and shows a rounded dialog promoting the WeChat account, with its body text taken from
 * ConfUtils.wechatContent.
 */
package cyvimex.zk.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cyvimex.zk.app.R;

public class DialogUtils {

    //微信公众号弹窗
    public static void wechatAdDialog(final Activity activity) {
        // A new dialog is built on every call and nothing keeps a reference to it, so each call
        // shows a fresh one.
        final Dialog dialog = new Dialog(activity, R.style.RoundDialog);
        dialog.setContentView(R.layout.dialog_wechatadd);
        TextView content = (TextView) dialog.findViewById(R.id.tv_content);
        content.setText(ConfUtils.wechatContent);
        dialog.findViewById(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens WeChat through its SDK and then dismisses the dialog, whatever openWXApp
                // returns.
                WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID").openWXApp();
                dialog.dismiss();
            }
        });
        // One listener is shared by the close and cancel views; both only dismiss the dialog.
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        dialog.findViewById(R.id.tv_close).setOnClickListener(dismiss);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(dismiss);
        dialog.show();
    }
}
