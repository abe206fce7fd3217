/*
 * Builds the home screen: a ViewPager of child fragments with two banner dots tracking the
 * selected page, plus either a greeting panel or login and register buttons. onViewCreated wires
 * the pager, fills the dot list and sets the click listeners. onStart re-checks login state
 * through the injected API each time the fragment starts, so returning from login or sign-up swaps
 * the panels. The displayed user name comes from the application object, which must be a
 * PalmHospitalApplication.
 */
package com.talvetor.guahao.fragment;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.guahao.adapter.FragmentListPagerAdapter;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.palm.shchildren.LoginActivity;
import com.talvetor.palm.shchildren.R;
import com.talvetor.palm.shchildren.SignUpActivity;
import com.talvetor.palm.shchildren.application.PalmHospitalApplication;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class HomeFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment implements OnPageChangeListener, View.OnClickListener {
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @InjectView(R.id.homeContainer)
    private ViewPager viewPager;
    @InjectView(R.id.info_layout)
    private RelativeLayout infoLayout;
    @InjectView(R.id.login_layout)
    private RelativeLayout loginLayout;
    @InjectView(R.id.login)
    private Button loginButton;
    @InjectView(R.id.register)
    private TextView registerView;
    @InjectView(R.id.banner_select)
    private ImageView bannerDotFirst;
    @InjectView(R.id.banner_select2)
    private ImageView bannerDotSecond;
    @InjectView(R.id.name)
    private TextView nameView;
    
    @Inject
    GuahaoApi mStub;
    @Inject
    private Application mApplication;
    /**
     * onViewCreated appends the two dot views in page order, and onPageSelected indexes this list
     * by page position.
     */
    List<ImageView> bannerDots = new ArrayList<ImageView>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager()));
        viewPager.setOnPageChangeListener(this);
        bannerDots.add(bannerDotFirst);
        bannerDots.add(bannerDotSecond);
        loginButton.setOnClickListener(this);
        registerView.setOnClickListener(this);
    }
    
    
    
    @Override
	public void onStart() {
		super.onStart();
		// Done in onStart rather than onViewCreated, so the panels update after coming back from
		// LoginActivity or SignUpActivity.
		updateLoginState(mStub.isLoggedIn());
	}

	private void updateLoginState(boolean isLoggedIn) {
        if (isLoggedIn) {
            infoLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);

            String name = getUserName();
            // A null or zero-length name falls back to the fixed greeting. Otherwise the name is
            // formatted into home_name_fmt.
            if (name == null || name.length() == 0) 
                nameView.setText("你好！");
            else 
                nameView.setText(getString(R.string.home_name_fmt, name));
            
        } else {
            infoLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }
        
    }
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //Do nothing!
    }

    /**
     * Resets every dot, then highlights the one at position. Only two dots exist, so position must
     * be 0 or 1 or get throws IndexOutOfBoundsException.
     */
    @Override
    public void onPageSelected(int position) {
        for (ImageView imageView : bannerDots) {
            imageView.setImageResource(R.drawable.banner_select);
        }
        bannerDots.get(position).setImageResource(R.drawable.banner_selected);
    }

	@Override
	public void onClick(View v) {
		// Only the login button and the register view are given this listener in onViewCreated;
		// any other id is ignored.
		switch(v.getId()){
		case R.id.login:
			openLogin();
			break;
		case R.id.register:
			openSignUp();
			break;
		}
	}
	
	private void openSignUp() {
        startActivity(SignUpActivity.createIntent());
    }

    private void openLogin() {
        startActivity(LoginActivity.newIntent());
    }
    
    private String getUserName(){
    	// The cast throws ClassCastException if the injected application is not a
    	// PalmHospitalApplication.
    	return ((PalmHospitalApplication)mApplication).getUserName();
    }
}
