// A small stand-in for AndroidTagView's TagView, written from its callers: one tag, and the click listener interface.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);
    }

    public TagView(Context context, String text) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(0xFFEEEEEE);
        int p = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(p, p / 2, p, p / 2);
    }
}
