/*
 * Returns true only for ACTION_MOVE, consuming drags so the view does not scroll, while every
 * other action passes on to the view.
 */
package com.talvetor.guahao.fragment;

import android.view.MotionEvent;
import android.view.View;

class MoveBlockTouchListener implements View.OnTouchListener {
    final HomeButtonsFragment fragment;

    MoveBlockTouchListener(HomeButtonsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
