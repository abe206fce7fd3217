/*
 * Shows one guide image per page. newInstance stores a drawable id in the arguments, and
 * onCreateView inflates the guide layout. onViewCreated reads the id back, sets it on the image
 * view, and gives the surrounding layout a background colour chosen by matching the id against the
 * four guide drawables.
 */
package com.talvetor.guahao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvetor.palm.shchildren.R;

public class GuidePageFragment extends Fragment {

    /**
     * @param iResId 图片的资源Id
     * @return 指定图片的{@link GuidePageFragment}
     */
    public static GuidePageFragment newInstance(int iResId){
        GuidePageFragment fragment = new GuidePageFragment();
        Bundle bundle = new Bundle();
        // The id goes into the arguments rather than a field, so it survives the system recreating
        // the fragment; onViewCreated reads it back under the same "img" key.
        bundle.putInt("img", iResId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide, null);
    }

    /*
    * (non-Javadoc)
    * @see android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
    */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int iResId = getArguments().getInt("img");
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layout);
        imageView.setImageResource(iResId);
        // Each matched id gets a fixed colour, and guide_3 and guide_4 share the same one. Any
        // other id keeps the background as inflated from the layout.
        if (iResId == R.drawable.guide_1) {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.guide_background_color));
        } else if (iResId == R.drawable.guide_2) {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.guide_background_color2));
        } else if (iResId == R.drawable.guide_3) {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.guide_background_color3));
        } else if (iResId == R.drawable.guide_4) {
        	linearLayout.setBackgroundColor(getResources().getColor(R.color.guide_background_color3));
        }
    }
}
