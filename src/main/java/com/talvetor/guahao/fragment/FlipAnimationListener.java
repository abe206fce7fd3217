/*
 * Runs when the first flip half ends with the figure edge-on. It posts BackFlipRunnable to the
 * image's queue so it starts after this callback returns, then toggles frontSide and redraws
 * through refreshSex.
 */
package com.talvetor.guahao.fragment;

import android.view.animation.Animation;

final class FlipAnimationListener implements Animation.AnimationListener {

    final OrganImageFragment fragment;

    FlipAnimationListener(OrganImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 动画结束时，启动第二个动画
        fragment.organImage.post(new BackFlipRunnable(fragment));
        // frontSide is toggled before refreshSex, so showOrganImage picks the drawable for the
        // other side.
        fragment.frontSide = !fragment.frontSide;
        fragment.refreshSex();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
