package cyvimex.zk.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.shixue.library.commonlib.PreferenceHelper;

import org.junit.Test;

import cyvimex.zk.app.AppTestBase;
import cyvimex.zk.app.R;
import cyvimex.zk.app.ui.activity.AppMainActivity;

public class HomeFragmentTest extends AppTestBase {

    @Test
    public void headerShowsProjectCityAndDirection() {
        PreferenceHelper.write("mine_city", "广东\t广州");
        PreferenceHelper.write("mine_direct", "高起本");
        AppMainActivity main = launch(AppMainActivity.class, null);
        assertEquals("成人高考", ((TextView) main.findViewById(R.id.tv_projectname)).getText().toString());
        assertEquals("广东-广州", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("成人高考-高起本", ((TextView) main.findViewById(R.id.tv_project)).getText().toString());
    }
}
