/*
 * Drives the main screen into FragmentToActivity by two routes and checks what the page does with
 * each intent. A flow-step tap starts a page that shows the step's title and detail HTML and
 * closes on back. A project-grid tap starts a page that changes the current project, makes the
 * main screen redraw its header and wave, and then finishes. Each test launches `main` first,
 * because `openFlow` and `text` read from it.
 */
package cyvimex.zk.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

import cyvimex.zk.app.AppTestBase;
import cyvimex.zk.app.R;
import cyvimex.zk.app.utils.ConfUtils;

public class FragmentToActivityTest extends AppTestBase {
    private AppMainActivity main;

    /**
     * Needs `main` to be launched already. It taps the flow tab and returns that tab's row
     * container.
     */
    private ViewGroup openFlow() throws Exception {
        tap(main.findViewById(R.id.tv_tab_flow));
        final ViewGroup list = main.findViewById(R.id.linear_flow);
        // The rows are added only after the flow request to the backend returns, so `await` keeps
        // running the looper until at least one row appears.
        await(() -> list.getChildCount() > 0);
        return list;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * `centerTitle` holds the percentage text the wave shows, such as "20%".
     */
    private Object waveTitle() throws Exception {
        return wave(main.findViewById(R.id.waveview), "centerTitle");
    }

    @Test
    public void setstepsShowsTitleAndPageAndBackCloses() throws Exception {
        main = launch(AppMainActivity.class, null);
        tap(openFlow().getChildAt(0));
        // Robolectric only records the started intent, so the test launches the page itself from
        // that intent.
        FragmentToActivity page = launch(FragmentToActivity.class, shadowOf(main).getNextStartedActivity());
        ViewGroup top = page.findViewById(R.id.topview);
        // Child 0 of the top bar is the back control, which is tapped below, and child 1 is the
        // title.
        assertEquals("网上报名", ((TextView) top.getChildAt(1)).getText().toString());
        WebView web = page.findViewById(R.id.webview);
        assertEquals(ConfUtils.SERVER_DATAURL + "flow/1.html", shadowOf(web).getLastLoadedUrl());
        tap(top.getChildAt(0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void switchprojectSwitchesRedrawsReloadsAndCloses() throws Exception {
        main = launch(AppMainActivity.class, null);
        RecyclerView grid = main.findViewById(R.id.recycler_projecthome);
        // Grid position 1 is the project the later asserts expect to become current, 自学考试.
        tap(grid.findViewHolderForAdapterPosition(1).itemView);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The flow tab is opened before the page runs so the wave already shows the old project's
        // 20%; the later wait then sees it change.
        openFlow();
        assertEquals("20%", waveTitle());
        FragmentToActivity page = launch(FragmentToActivity.class, intent);
        assertEquals("自学考试", ConfUtils.projectName);
        assertTrue(AppMainActivity.clickProject);
        assertTrue(text(R.id.tv_project).startsWith("自学考试-"));
        // The new project's wave value needs another backend round trip, so the test waits for it
        // rather than asserting at once.
        await(() -> "22%".equals(waveTitle()));
        assertTrue(page.isFinishing());
    }
}
