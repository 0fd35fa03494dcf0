package cyvimex.zk.app.common;

import android.app.Activity;
import android.os.Bundle;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class BaseActivity extends Activity {
    // The progress dialog the screens show while they wait for the server.
    protected SweetAlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText("加载中...");
    }
}
