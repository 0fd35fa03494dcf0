package cyvimex.zk.app.ui.activity;

import cyvimex.zk.app.common.BaseActivity;

/**
 * Target of HomeFragment.LoginRequset's intent when the user has no city; it only opens.
 */
public class LoginActivity extends BaseActivity {
}
