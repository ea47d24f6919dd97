/*
 * Stand-in for the FancyShowCaseView library, which no registry here serves: an overlay over the
 * whole activity in the background colour, with the focused view left clear and outlined, and the
 * custom view inflated on it.
 */
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.toptas.fancyshowcase.listener.OnViewInflateListener;

public class FancyShowCaseView extends FrameLayout {
    private final Activity activity;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View focusView;
    private FocusShape focusShape = FocusShape.CIRCLE;
    private int backgroundColor;
    private int roundRectRadius;
    private int layoutId;
    private OnViewInflateListener inflateListener;
    /** Set by a queue: what follows once this view is hidden. */
    Runnable onHidden;

    private FancyShowCaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        borderPaint.setStyle(Paint.Style.STROKE);
        setWillNotDraw(false);
        // the overlay takes the touches meant for the screen below it
        setClickable(true);
    }

    /**
     * Adds the overlay and its custom view at once, with no entering animation, unlike the
     * library, which fades the showcase in by default.
     */
    public void show() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View custom = LayoutInflater.from(activity).inflate(layoutId, this, false);
        addView(custom);
        if (inflateListener != null) {
            inflateListener.onViewInflated(custom);
        }
    }

    /**
     * Removes the overlay at once, with no exit animation, unlike the library, which fades it out
     * by default before the next queued view shows.
     */
    public void hide() {
        remove();
        if (onHidden != null) {
            onHidden.run();
        }
    }

    void remove() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path focus = new Path();
        if (focusView != null) {
            int[] at = new int[2];
            int[] self = new int[2];
            focusView.getLocationInWindow(at);
            getLocationInWindow(self);
            float left = at[0] - self[0];
            float top = at[1] - self[1];
            RectF rect = new RectF(left, top, left + focusView.getWidth(), top + focusView.getHeight());
            if (focusShape == FocusShape.CIRCLE) {
                float radius = Math.max(rect.width(), rect.height()) / 2;
                focus.addCircle(rect.centerX(), rect.centerY(), radius, Path.Direction.CW);
            } else {
                focus.addRoundRect(rect, roundRectRadius, roundRectRadius, Path.Direction.CW);
            }
        }
        canvas.save();
        canvas.clipPath(focus, Region.Op.DIFFERENCE);
        canvas.drawColor(backgroundColor);
        canvas.restore();
        canvas.drawPath(focus, borderPaint);
    }

    public static class Builder {
        private final FancyShowCaseView view;

        public Builder(Activity activity) {
            view = new FancyShowCaseView(activity);
        }

        public Builder focusOn(View focusView) {
            view.focusView = focusView;
            return this;
        }

        public Builder focusShape(FocusShape focusShape) {
            view.focusShape = focusShape;
            return this;
        }

        public Builder roundRectRadius(int roundRectRadius) {
            view.roundRectRadius = roundRectRadius;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            view.backgroundColor = backgroundColor;
            return this;
        }

        public Builder focusBorderSize(int focusBorderSize) {
            view.borderPaint.setStrokeWidth(focusBorderSize);
            return this;
        }

        public Builder focusBorderColor(int focusBorderColor) {
            view.borderPaint.setColor(focusBorderColor);
            return this;
        }

        public Builder customView(int layoutId, OnViewInflateListener inflateListener) {
            view.layoutId = layoutId;
            view.inflateListener = inflateListener;
            return this;
        }

        public FancyShowCaseView build() {
            return view;
        }
    }
}
