package com.galdalio.coversong.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galdalio.coversong.R;
import com.galdalio.coversong.f.Utils;
import com.galdalio.coversong.lib.AppConfig;

/**
 * Settings: the font (one radio button per configured font) and the daily alarm switch. Any
 * change sets RESULT_OK so the home screen rebuilds itself (request 77).
 */
public class SettingActivity extends BaseFeedActivity implements RadioGroup.OnCheckedChangeListener,
		CompoundButton.OnCheckedChangeListener {

	private RadioGroup fontGroup;

	private CompoundButton alarmSwitch;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_setting);

		this.showToolbar(this.getString(R.string.menu_setting));

		// One button per font; the font name is kept as the button's tag.
		this.fontGroup = (RadioGroup) this.findViewById(R.id.font_group);
		final String current = this.getFontPreference();
		for (int i = 0; i < AppConfig.fonts.length; i++) {
			final String font = AppConfig.fonts[i];
			final RadioButton button = new RadioButton(this);
			// Each button needs a unique id so that RadioGroup.check and findViewById reach the
			// right one.
			button.setId(View.generateViewId());
			button.setText(font);
			button.setTag(font);
			this.fontGroup.addView(button);
			// A saved font missing from AppConfig.fonts leaves no button checked.
			if (font.equals(current)) {
				this.fontGroup.check(button.getId());
			}
		}

		this.alarmSwitch = (CompoundButton) this.findViewById(R.id.alarm_switch);
		this.alarmSwitch.setChecked(Utils.isAlarmEnabled(this));

		// Listeners are set after the initial state so it is not saved as a change.
		this.fontGroup.setOnCheckedChangeListener(this);
		this.alarmSwitch.setOnCheckedChangeListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The typeface is known only after BaseActivity.onStart.
		for (int i = 0; i < this.fontGroup.getChildCount(); i++) {
			final View child = this.fontGroup.getChildAt(i);
			if (child instanceof RadioButton) {
				this.applyFont((RadioButton) child);
			}
		}
		// The switch gets the font too, so all text on the screen matches.
		this.applyFont(this.alarmSwitch);
	}


	/**
	 * A font was chosen.
	 */
	@Override
	public void onCheckedChanged(final RadioGroup group, final int checkedId) {
		final View button = group.findViewById(checkedId);
		// A cleared check passes -1, which finds no button, so nothing is saved.
		if (button != null) {
			this.savePreference(AppConfig.fontKey, (String) button.getTag());
			// RESULT_OK tells the caller to rebuild. Leaving with no change keeps the default
			// result.
			this.setResult(RESULT_OK);
		}
	}

	/**
	 * The alarm switch was toggled.
	 */
	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		this.savePreference(AppConfig.ALARM_KEY, isChecked ? "true" : "false");
		this.setResult(RESULT_OK);
	}
}
