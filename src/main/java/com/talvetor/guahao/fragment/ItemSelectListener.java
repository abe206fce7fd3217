/*
 * Callback that receives a list of items and the index of the item the user picked.
 */
package com.talvetor.guahao.fragment;

import java.util.List;

public interface ItemSelectListener<E> {
    void onItemSelected(List<E> items, int position);
}
