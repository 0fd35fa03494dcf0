package cyvimex.zk.app.ui.activity;

import cyvimex.zk.app.common.BaseActivity;

/**
 * Target of HomeFragment.LoginRequset's intent when the user has no exam direction; it only opens.
 */
public class ChooseDirectDegreeAcitivty extends BaseActivity {
}
