/*
 * Second half of the image flip. It turns organImage from -90 to 0 degrees about its centre over
 * 500 ms, slowing down, after the first half has ended with the figure edge-on and the image has
 * been swapped.
 */
package com.talvetor.guahao.fragment;

import android.view.animation.DecelerateInterpolator;

import com.talvetor.guahao.view.FlipAnimation;

final class BackFlipRunnable implements Runnable {

    final OrganImageFragment fragment;

    BackFlipRunnable(OrganImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 创建第二个动画
        float center_x = fragment.organImage.getWidth() / 2.0f;
        float center_y = fragment.organImage.getHeight() / 2.0f;

        fragment.organImage.requestFocus();
        FlipAnimation animation = new FlipAnimation(-90, 0, center_x, center_y, 0.0f, false);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setInterpolator(new DecelerateInterpolator());
        // setFillAfter keeps the image at 0 degrees once the run ends.
        fragment.organImage.startAnimation(animation);
    }
}
