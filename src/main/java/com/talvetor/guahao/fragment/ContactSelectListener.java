/*
 * Callback that receives a contact list and the chosen index.
 */
package com.talvetor.guahao.fragment;

import java.util.List;

public interface ContactSelectListener<E> {
	
	public void onContactSelected(List<E> contacts, int current);

}
