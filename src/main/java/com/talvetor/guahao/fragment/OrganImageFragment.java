/*
 * Body diagram screen. It shows a front or back figure for the stored sex and turns taps on body
 * regions into a symptom-choosing screen for that region. Sex comes from the setting_sex value in
 * the setting_infos preferences, where 1 is male and 2 is female. It is kept in the static sex,
 * which OrganListFragment also reads. The switch button starts a two-part flip: flipImage turns
 * the figure to 90 degrees, then FlipAnimationListener toggles frontSide, redraws through
 * refreshSex and posts BackFlipRunnable to turn the figure back into view.
 */
package com.talvetor.guahao.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.guahao.server.entity.OrganEntity;
import com.talvetor.guahao.view.FlipAnimation;
import com.talvetor.palm.shchildren.R;
import com.talvetor.palm.shchildren.SymptomChooseActivity;

import roboguice.inject.InjectView;

public class OrganImageFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment implements View.OnClickListener{
	
	@InjectView(R.id.organ_switch_image_btn)
	private Button switchButton;
	
	/**
	 * Package-visible so the flip listener and runnable can animate it.
	 */
	@InjectView(R.id.organ_switch_image)
	ImageView organImage;
	
	@InjectView(R.id.sex_choose)
	private ImageView sexChoose;
	
	@InjectView(R.id.head)
	private TextView headView;
	
	@InjectView(R.id.neck)
	private TextView neckView;
	
	@InjectView(R.id.upper_limb_right)
	private TextView upperLimbRightView;
	
	@InjectView(R.id.chest)
	private TextView chestView;
	
	@InjectView(R.id.upper_limb_left)
	private TextView upperLimbLeftView;
	
	@InjectView(R.id.belly)
	private TextView bellyView;
	
	@InjectView(R.id.genital)
	private TextView genitalView;
	
	@InjectView(R.id.lower_limb)
	private TextView lowerLimbView;
	
	/**
	 * Static, so its last value outlives this fragment. It is the value OrganListFragment stamps
	 * on its organs.
	 */
	public static int sex;
	private SharedPreferences preferences;
	
	// 显示正面and背面
	boolean frontSide = true;
	
	public static OrganImageFragment newInstance() {
		return new OrganImageFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.organ_image_show, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		switchButton.setOnClickListener(this);
		sexChoose.setOnClickListener(this);
		
		headView.setOnClickListener(this);
		bellyView.setOnClickListener(this);
		chestView.setOnClickListener(this);
		genitalView.setOnClickListener(this);
		lowerLimbView.setOnClickListener(this);
		neckView.setOnClickListener(this);
		upperLimbRightView.setOnClickListener(this);
		upperLimbLeftView.setOnClickListener(this);
		
		// Must be set before refreshSex, which reads it. The flip listener calls refreshSex again
		// later.
		preferences = getActivity().getSharedPreferences("setting_infos", Context.MODE_PRIVATE);
		refreshSex();
	}
	
	/**
	 * Nothing beyond super is saved. frontSide is not kept, so a recreated fragment starts with
	 * the front figure.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	public void refreshSex() {
		//男性为1，女性为2，默认男性
		sex = preferences.getInt("setting_sex", 1);
		// Rereads the stored value on every call, overwriting sex. For any stored value other than
		// 1 or 2, neither branch runs, and the image, icon and button label stay as they were.
		if(sex == 1) {
			sexChoose.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.sex_man));
			showOrganImage(R.drawable.man_face, R.drawable.man_back);
		} else if (sex == 2){
			sexChoose.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.sex_woman));
			showOrganImage(R.drawable.woman_face, R.drawable.woman_back);
		}
	}
	
	/**
	 * 显示人体部位示意图
	 * @param frontId
	 * @param backId
	 */
	private void showOrganImage(int frontId, int backId) {
		// The button text names the other side, which is the one the next flip shows.
		if (frontSide) {
			organImage.setImageBitmap(
					BitmapFactory.decodeResource(getResources(), frontId));
			switchButton.setText(R.string.organ_choose_back);
		} else {
			organImage.setImageBitmap(
					BitmapFactory.decodeResource(getResources(), backId));
			switchButton.setText(R.string.organ_choose_face);
		}
	}
	
	/**
	 * 翻转效果
	 * 
	 * @param fromDegress
	 *            转动角度的开始值
	 * @param toDegress
	 *            转动角度的结束值
	 */
	private void flipImage(float fromDegress, float toDegress) {

		// 获取organImage的中心位置
		float center_x = organImage.getWidth() / 2.0f;
		float center_y = organImage.getHeight() / 2.0f;
		// 根据翻转角度生成动画实例
		FlipAnimation animation = new FlipAnimation(fromDegress,
				toDegress, center_x, center_y, 0.0f, true);

		// First half of the flip, speeding up from 0 to 90 degrees over 500 ms. The second half in
		// BackFlipRunnable takes another 500 ms, so a full flip lasts about one second.
		animation.setDuration(500l);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		// 为动画设置事件监听器
		animation.setAnimationListener(new FlipAnimationListener(this));
		// 动画执行
		organImage.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		// organ takes the sex from before this click. The sex toggle does not use it.
		OrganEntity organ = new OrganEntity();
		organ.setSex(sex);
		switch(v.getId()){
		// Any value other than 1 becomes 1, so the toggle always ends on 1 or 2.
		case R.id.sex_choose:
			//  自动切换sex, 点击时切换sex的值，表现在切换界面上，同时保存shared preferences
			if(sex == 1) {
				sex = 2;
			} else {
				sex = 1;
			}
			// Stored before refreshSex because refreshSex reads sex back from the preferences.
			// Without this step, the old value would be restored.
			preferences.edit().putInt("setting_sex", sex).commit();
			refreshSex();
			
			break;
		case R.id.neck:
			organ.setOrganId("2");
			organ.setOrganName("颈部");
			startSymptomChoose(organ);
			break;
		case R.id.head:
			organ.setOrganId("1");
			organ.setOrganName("头部");
			startSymptomChoose(organ);
			break;
		// The left and right upper limbs share id 11.
		case R.id.upper_limb_left:
		case R.id.upper_limb_right:
			organ.setOrganId("11");
			organ.setOrganName("上肢");
			startSymptomChoose(organ);
			break;
		case R.id.belly:
			// On the back figure, belly and chest both mean the back (id 9), and genital means id
			// 8. frontSide decides which id is sent.
			if(frontSide) {
				organ.setOrganId("4");
				organ.setOrganName("腹部");
				startSymptomChoose(organ);
			} else {
				organ.setOrganId("9");
				organ.setOrganName("背部");
				startSymptomChoose(organ);
			}
			break;
		case R.id.lower_limb:
			organ.setOrganId("12");
			organ.setOrganName("下肢");
			startSymptomChoose(organ);
			break;
		case R.id.chest:
			if(frontSide) {
				organ.setOrganId("3");
				organ.setOrganName("胸部");
				startSymptomChoose(organ);
			} else {
				organ.setOrganId("9");
				organ.setOrganName("背部");
				startSymptomChoose(organ);
			}
			break;
		case R.id.genital:
			if(frontSide) {
				organ.setOrganId("7");
				organ.setOrganName("生殖器");
				startSymptomChoose(organ);
			} else {
				organ.setOrganId("8");
				organ.setOrganName("排泄部");
				startSymptomChoose(organ);
			}
			break;
		case R.id.organ_switch_image_btn:
			// Starts only the first half of the flip. The listener set in flipImage starts the
			// rest.
			flipImage(0, 90);
			break;
		}
	}
	
	/**
	 * The extra key ORGAN matches the one OrganListFragment uses.
	 */
	private void startSymptomChoose(OrganEntity organ) {
		Intent intent = new Intent(getActivity(), SymptomChooseActivity.class);
		intent.putExtra("ORGAN",organ);
		startActivity(intent);
	}
}
