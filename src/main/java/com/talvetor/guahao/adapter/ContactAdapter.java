/*
 * Renders each contact entity as a list row, reusing recycled rows through a ContactHolder stored
 * in the view tag. getView inflates the layout and looks up its seven text views only for a new
 * row. On every call it refills the name, relation label, phone, ID card and sex label, then sets
 * the visibility of the two verification views. Both branches of that check set both views, so a
 * reused row never keeps another contact's verification state.
 */
package com.talvetor.guahao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.server.entity.ContactRelation;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class ContactAdapter extends BaseListAdapter<ContactEntity> {
    public ContactAdapter(Activity activity, List<ContactEntity> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The item is read by position from the inherited items list, and its relation and sex
        // must be non-null because their labels are read directly below.
        final ContactEntity data = items.get(position);
        ContactHolder holder = null;

        // A null view means there is no row to recycle, so the layout is inflated and its views
        // looked up once; later calls get them back from the tag.
        if (view == null) {
            holder = new ContactHolder(this);
            view = inflater.inflate(R.layout.contacts_list_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.contact_item_name);
            holder.verifyView = (TextView) view.findViewById(R.id.contact_item_verify);
            holder.sexView = (TextView) view.findViewById(R.id.contact_item_sex);
            holder.relationView = (TextView) view.findViewById(R.id.contact_item_relation);
            holder.phoneView = (TextView) view.findViewById(R.id.contact_item_phone);
            holder.idView = (TextView) view.findViewById(R.id.contact_item_id);
            holder.verifyFlagView = (TextView) view.findViewById(R.id.textVerifyFlag);
            view.setTag(holder);
        } else {
            holder = (ContactHolder) view.getTag();
        }
        holder.nameView.setText(data.getName());
        holder.relationView.setText(data.getRelation().getLabel());
        holder.phoneView.setText(data.getPhone());
        holder.idView.setText(data.getIdCard());
        holder.sexView.setText(data.getSex().getLabel(activity));

        // Verify views are hidden for the user's own entry or when verification does not apply
        if (!data.isVerifyNeeded() || data.getRelation() == ContactRelation.SELF) {
            holder.verifyFlagView.setVisibility(View.GONE);
            holder.verifyView.setVisibility(View.GONE);
        } else {
                // Once verification applies, the flag view always shows, and verifyView shows only
                // while the contact is unverified: a verified non-self contact, for example, gets
                // the flag visible and verifyView gone.
                holder.verifyFlagView.setVisibility(View.VISIBLE);
                int verifyVisibility = data.isVerified() ?
                        View.GONE : View.VISIBLE;
                holder.verifyView.setVisibility(verifyVisibility);
        }
        return view;
    }
}
