/*
 * Draws equal coloured slices, each labelled with its item's text, inside a ring of background
 * colour, with an optional fixed cursor at the top and an image at the centre. The rotation is
 * kept in angle: onDraw turns the slices by it, and a spin animates it so the target slice stops
 * under the cursor before the listener is told. setData must supply at least one item before a
 * spin.
 */
package com.rentetec.perfectmoney.utils.spinner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.rentetec.perfectmoney.utils.spinner.model.LuckyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of one slice per item, slice 0 first under the cursor at the top, turning clockwise
 * when spun. The listener gets the 1-based number of the slice it stops on.
 */
public class LuckyWheelView extends View {

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private static final long SPIN_MILLIS = 4000;
    private List<LuckyItem> data = new ArrayList<>();
    /**
     * Whole turns a spin makes before settling on its target.
     */
    private int round = 10;
    private int backgroundColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable centerImage;
    private Drawable cursorImage;
    private float angle;
    private LuckyRoundItemSelectedListener listener;

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<LuckyItem> data) {
        this.data = data;
        invalidate();
    }

    /**
     * No redraw here, since the value is only read by the next spin.
     */
    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyWheelBackgrouldColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setLuckyWheelTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setLuckyWheelCenterImage(Drawable drawable) {
        centerImage = drawable;
        invalidate();
    }

    public void setLuckyWheelCursorImage(int drawableId) {
        cursorImage = ContextCompat.getDrawable(getContext(), drawableId);
        invalidate();
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    public void startLuckyWheelWithTargetIndex(final int index) {
        float sweep = 360f / data.size();
        // Starting from angle mod 360 keeps the wheel where it is drawn. Ending at round turns
        // minus index slices brings slice index to the top: with 12 items (sweep 30), index 5 and
        // round 10 the end is 3600 - 150 = 3450, and 3450 + 150 is a multiple of 360.
        ValueAnimator animator = ValueAnimator.ofFloat(angle % 360, 360f * round - index * sweep);
        animator.setDuration(SPIN_MILLIS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index + 1);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // Slices reach 7/16 of the smaller side, leaving a ring of the background circle; for a
        // 320-pixel square the circle radius is 160 and the slice radius 140.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = size / 2f - size / 16f;
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(backgroundColor);
        canvas.drawCircle(cx, cy, size / 2f, fill);
        if (!data.isEmpty()) {
            float sweep = 360f / data.size();
            RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setTextSize(radius / 6f);
            canvas.save();
            // Only slices and labels turn; the images are drawn after the restore and stay fixed.
            canvas.rotate(angle, cx, cy);
            for (int i = 0; i < data.size(); i++) {
                // slice i is centred i slices clockwise from the top
                fill.setColor(data.get(i).color);
                // Canvas angles run clockwise from three o'clock, so -90 is the top and half a
                // sweep back centres the slice; with 12 items slice 0 spans -105 to -75.
                canvas.drawArc(oval, i * sweep - 90 - sweep / 2, sweep, true, fill);
                canvas.save();
                // Rotating before drawing at a point above the centre lays each label on its
                // slice's centre line.
                canvas.rotate(i * sweep, cx, cy);
                canvas.drawText(data.get(i).text, cx, cy - radius * 0.7f, paint);
                canvas.restore();
            }
            canvas.restore();
        }
        // Half-size of the centre image, e.g. 40 for a 320-pixel side, giving an 80-pixel square.
        int inner = (int) (size / 8f);
        if (centerImage != null) {
            centerImage.setBounds((int) cx - inner, (int) cy - inner, (int) cx + inner, (int) cy + inner);
            centerImage.draw(canvas);
        }
        if (cursorImage != null) {
            cursorImage.setBounds((int) cx - inner / 2, 0, (int) cx + inner / 2, inner);
            cursorImage.draw(canvas);
        }
    }
}
