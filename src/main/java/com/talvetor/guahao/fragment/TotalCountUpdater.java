/*
 * Sets the doctor list's count label on the UI thread, formatting the given number into the
 * guahao_quick_result_total string resource.
 */
package com.talvetor.guahao.fragment;

import com.talvetor.palm.shchildren.R;

class TotalCountUpdater implements Runnable {

      final DoctListFragment fragment;

    private final int count;

    TotalCountUpdater(DoctListFragment fragment,int count) {
      this.fragment = fragment;
      this.count = count;
    }

    @Override
    public void run() {
      fragment.countView.setText(fragment.getString(R.string.guahao_quick_result_total, count));
    }
  }
