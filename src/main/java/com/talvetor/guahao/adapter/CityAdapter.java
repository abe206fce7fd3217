/*
 * Shows each CityEntity's area name in a single-text row. city_list_item is inflated only when no
 * recycled row is given.
 */
package com.talvetor.guahao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.guahao.server.entity.CityEntity;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class CityAdapter extends BaseListAdapter<CityEntity>
{

    public CityAdapter(Activity activity, List<CityEntity> objects)
    {
        super(activity, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView textView;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.city_list_item, null);
            textView = (TextView) convertView.findViewById(android.R.id.text1);
            // The text view itself is stored as the row's tag, so a recycled row needs no further
            // lookup before its text is replaced.
            convertView.setTag(textView);
        }
        else
        {
            textView = (TextView) convertView.getTag();
        }
        textView.setText(items.get(position).getAreaName());
        return convertView;
    }
}
