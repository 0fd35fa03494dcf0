// The maker's library com.shixue.library, written in the project from its callers.
package com.shixue.library.viewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

// Title bar: child 0 the back Button, child 1 the title, child 2 the right Button.
public class TopView extends LinearLayout {
    private TextView title;
    private Button rightButton;
    /**
     * Set through setTopViewOnclickListener; both buttons check it for null, so taps before it is
     * set do nothing.
     */
    private topViewOnclickListener listener;

    public interface topViewOnclickListener {
        void leftOnclick();

        void rightOnclick();
    }

    public TopView(Context context) {
        this(context, null);
    }

    /**
     * Builds all three children in code; attrs reach only the LinearLayout constructor.
     */
    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button leftButton = new Button(context);
        // The back button's label is fixed here, and the class has no setter for it.
        leftButton.setText("返回");
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.leftOnclick();
                }
            }
        });
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        // The right button gets no text anywhere in this class, so callers can only show or hide
        // it.
        rightButton = new Button(context);
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.rightOnclick();
                }
            }
        });
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A zero width with weight 1 gives the title all the width the two buttons leave. For
        // example, in a 720px bar with two 120px buttons, the title gets 480px and centres its
        // text there.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    // Hidden keeps its room, so the title stays centred.
    public void setrightButtonVisibile(boolean visible) {
        rightButton.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setTopViewOnclickListener(topViewOnclickListener listener) {
        this.listener = listener;
    }
}
