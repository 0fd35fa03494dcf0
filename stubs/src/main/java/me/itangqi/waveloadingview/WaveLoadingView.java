// A small stand-in for WaveLoadingView (me.itangqi.waveloadingview), written from its callers:
// a circle filled to the progress level (0-100) with a sine wave edge, and a centre title.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int progress;
    private String centerTitle;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    /**
     * XML attributes are ignored here, while the library reads wave, border and title settings
     * from them.
     */
    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressValue(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setCenterTitle(String title) {
        centerTitle = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2f, cx = w / 2f, cy = h / 2f;
        if (r <= 0) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFE0F2F1);
        canvas.drawCircle(cx, cy, r, paint);
        if (progress > 0) {
            // The wave here is drawn still at one phase, while the library's WaveLoadingView
            // animates it.
            float level = cy + r - 2 * r * progress / 100f, amp = progress < 100 ? r / 12f : 0;
            path.reset();
            path.addCircle(cx, cy, r, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(path);
            path.reset();
            path.moveTo(cx - r, level);
            for (float x = cx - r; x <= cx + r; x += 4) {
                path.lineTo(x, level + amp * (float) Math.sin((x - cx + r) / r * Math.PI * 2));
            }
            path.lineTo(cx + r, cy + r);
            path.lineTo(cx - r, cy + r);
            path.close();
            paint.setColor(0xFF26A69A);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(0xFF26A69A);
        canvas.drawCircle(cx, cy, r - 1, paint);
        if (centerTitle != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setTextSize(r / 3f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerTitle, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
