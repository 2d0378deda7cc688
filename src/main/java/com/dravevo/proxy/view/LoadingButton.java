/*
 * Card-styled button that, when tapped, disables itself and grows a fill bar from left to right
 * over a set duration while showing the percentage as its text. Colors, label, percentage format
 * and duration come from the LoadingButton styleable attributes. The listener's onClick fires
 * right after the animation starts, and onComplete fires when the shown progress reaches 100.
 */
package com.dravevo.proxy.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.dravevo.proxy.R;
import com.dravevo.proxy.databinding.LayoutLoadingBtnBinding;

public class LoadingButton extends CardView {
    //progress text format
    private String pbText;
    //animation duration in ms
    private int duration;

    private LayoutLoadingBtnBinding binding;

    public LoadingButton(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Scales btnLoading's width from 0 to 1 with its pivot on the left edge, so the bar fills like
     * a progress bar. pbText must be set and must hold one integer slot; for example, "%d%%" shows
     * "42%" when the animated value is 0.42.
     */
    private void startAnim() {
        // Nothing in this class enables the bar again, so taps after the first one are ignored.
        binding.btnLoading.setEnabled(false);
        binding.btnLoading.setPivotX(0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.btnLoading, "scaleX", 0, 1);
        animator.setDuration(duration);
        animator.start();
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();

            // The int cast truncates, so 0.999 gives 99, and 100 is reached only when the animated
            // value hits 1.0 at the end.
            int currentProgress = (int) (value * 100);
            binding.tvContent.setText(String.format(pbText, currentProgress));
            if (currentProgress == 100) {
                if (mClickListener != null) {
                    mClickListener.onComplete();
                }
            }
        });
    }


    public interface LoadingButtonListener {
        void onClick();

        void onComplete();
    }

    private LoadingButtonListener mClickListener;

    public void setClickListener(LoadingButtonListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public LoadingButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = LayoutLoadingBtnBinding.inflate(LayoutInflater.from(context), this, true);
        // Attributes are read by index 0 to 4, so these indices must follow the order of the
        // attributes declared in the LoadingButton styleable. The defaults are a background of 0
        // (transparent), a gray loading color and a duration of 2000 ms.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton);
        int backgroundColor = array.getColor(0, 0);
        int loadingColor = array.getColor(2, Color.GRAY);
        String text = array.getString(3);
        pbText = array.getString(4);
        duration = array.getInt(1, 2000);
        array.recycle();
        binding.getRoot().setCardBackgroundColor(backgroundColor);
        binding.btnLoading.setBackgroundColor(loadingColor);
        binding.tvContent.setText(text);
        // The animation starts before onClick is called.
        binding.btnLoading.setOnClickListener(v -> {
            startAnim();
            if (mClickListener != null) {
                mClickListener.onClick();
            }
        });

    }
}
