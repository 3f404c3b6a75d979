/*
 * A round checkbox that toggles on tap. setChecked resets the tick and schedules redraws, and when
 * checking it schedules a runnable 150 ms later that lets the tick draw. onDraw paints a filled
 * circle when checked or a grey outline when not, then the tick only while drawFlag is set.
 */
package com.dravofen.freeaudio.videocalls.views.smoothcb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.animation.CheckedInvalidateRunnable;
import app.animation.PostInvalidateRunnable;

/**
 * A round checkbox that toggles on tap. When checked, the circle fills first and the tick
 * follows a moment later (CheckedInvalidateRunnable sets drawFlag).
 */
public class SmoothCheckBox extends View implements View.OnClickListener {
    /** True once the tick may be drawn. */
    public boolean drawFlag;
    private boolean checked;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3 dp turned into pixels, e.g. 6 px at density 2, and it also sets the tick's thickness.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setChecked(!checked);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Clears the tick first, so unchecking hides it at once and checking shows the filled
        // circle before the tick.
        drawFlag = false;
        if (checked) postDelayed(new CheckedInvalidateRunnable(this), 150);
        // Posted rather than drawn now, so the change appears on the next frame.
        post(new PostInvalidateRunnable(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Subtracting the stroke keeps the outline inside the view: a 48×48 view with a 6 px
        // stroke gives r = 24 − 6 = 18.
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2 - paint.getStrokeWidth();
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setColor(checked ? 0xFF25C16F : Color.LTGRAY);
        canvas.drawCircle(w / 2, h / 2, r, paint);
        if (drawFlag) {
            paint.setColor(Color.WHITE);
            // drawLines takes four numbers per segment, so the corner point is given twice: one
            // segment from (0.3, 0.5) to (0.45, 0.65) of the size, then one up to (0.72, 0.36).
            canvas.drawLines(new float[]{w * .3f, h * .5f, w * .45f, h * .65f, w * .45f, h * .65f, w * .72f, h * .36f}, paint);
        }
    }
}
