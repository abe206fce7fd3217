package com.talvetor.guahao.c;

import android.view.View;

/**
 * Has a single abstract method, so an implementer supplies only onItemViewChanged.
 */
public interface OnItemViewChangeListener {

	/**
	 * 数据位置标识发生改变时
	 * @param position listview中数据的位置
	 * @param view 这个位置所在的view
	 */
	void onItemViewChanged(int position, View view);
}
