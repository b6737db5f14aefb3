package app.effects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.internal.overlay.zzs;

/**
 * kind 0 drops a finished burst and its BurstView. kind 1 disables the target and its e while the
 * animation runs.
 */
public final class BurstListener extends AnimatorListenerAdapter {
    public final View target;
    public final int kind;

    public BurstListener(View view, int kind) {
        this.kind = kind;
        this.target = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Only kind 1 disables at start, but onAnimationEnd re-enables the target for every
        // nonzero kind.
        switch (kind) {
            case 1:
                ((zzs) target).setEnabled(false);
                ((zzs) target).e.setEnabled(false);
                break;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (kind) {
            case 1:
                ((zzs) target).setEnabled(true);
                ((zzs) target).e.setEnabled(true);
                break;
            default:
                super.onAnimationCancel(animation);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            // Once removed, BurstView.onDraw no longer draws this burst or invalidates for it, and
            // the overlay, made for this one burst, leaves the content view.
            case 0:
                ((BurstView) target).bursts.remove(animation);
                ((ViewGroup) target.getParent()).removeView(target);
                break;
            default:
                ((zzs) target).setEnabled(true);
                ((zzs) target).e.setEnabled(true);
                break;
        }
    }
}
