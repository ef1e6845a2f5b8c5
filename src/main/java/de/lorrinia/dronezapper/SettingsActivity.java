/*
 * Lets the player toggle vibration, an FPS display and sudden death, reset ad consent, view an
 * about dialog and return to the main menu. The toggle values live in static fields: setupViews
 * loads them from the default SharedPreferences, the checkbox listeners update them, and onPause
 * writes them back. The static isVibrationOn, isFpsOn and isSuddenDeathOn read the same keys
 * directly, with defaults true, false and false, so other code can query them without this
 * activity. Changing sudden death needs a confirming dialog, which clears the saved game through
 * ScoreDatabase.
 */
package de.lorrinia.dronezapper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.AdView;

import de.lorrinia.dronezapper.util.ScoreDatabase;

public class SettingsActivity extends AppCompatActivity {

	public static final String className = SettingsActivity.class.getName();
    @BindView(R.id.settings_checkbox_vibration) protected CheckBox cb_vibration;
    @BindView(R.id.settings_checkbox_fps) protected CheckBox cb_fps;
    @BindView(R.id.settings_checkbox_suddenDeath) protected CheckBox cb_suddenDeath;
    @BindView(R.id.settings_reset_consent) protected Button b_resetConsent;
    @BindView(R.id.settings_back) protected Button b_back;
    @BindView(R.id.settings_about) protected Button b_about;
    // Stores settings
	private static boolean vibrationEnabled = true, fpsEnabled = false, suddenDeathEnabled = false;
	/**
	 * Captures the activity for the anonymous listeners, inside which this refers to the listener.
	 */
	private Context context = this;
	/**
	 * Holds the dialog most recently shown, either the sudden-death prompt or the about popup;
	 * each opening replaces it.
	 */
	private AlertDialog dialog;
    @BindView(R.id.settings_adView) protected AdView ad;

	/**
	 * Reads "vibration" and returns true if it was never saved. The key must match the one in
	 * saveVibrationSetting.
	 */
	public static boolean isVibrationOn(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean("vibration", true);
	}

	/**
	 * Reads "sudden_death" and returns false if it was never saved. The key must match the one in
	 * saveSuddenDeathSetting.
	 */
	public static boolean isSuddenDeathOn(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean("sudden_death", false);
	}

	/**
	 * Reads "fps" and returns false if it was never saved. The key must match the one in
	 * saveFpsSetting.
	 */
	public static boolean isFpsOn(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean("fps", false);
	}

	/**
	 * Settings are loaded before setChecked so the boxes show the stored values. The listeners are
	 * attached only afterwards, so these initial setChecked calls trigger none of them.
	 */
	private void setupViews(){
        AdsHelper.loadAd(ad);
		loadVibrationSetting();
		loadFpsSetting();
		loadSuddenDeathSetting();
		// Set checked value for checkboxes
		cb_vibration.setChecked(vibrationEnabled);
		cb_fps.setChecked(fpsEnabled);
		cb_suddenDeath.setChecked(suddenDeathEnabled);

		// Hide Reset Consent button if ad consent is not required
		if (!ConsentInformation.getInstance(this).h()) {
			// INVISIBLE hides the button but keeps its space in the layout.
			b_resetConsent.setVisibility(View.INVISIBLE);
		}

		// This is a click listener, not a checked-change listener, so the box has already flipped
		// by the time the dialog opens. Confirming keeps the new state, and Cancel or dismiss
		// flips it back. Those setChecked calls do not fire this click listener, so the dialog
		// does not reopen.
		cb_suddenDeath.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(R.string.customize_dialogText).setTitle(R.string.sudden_death);
				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Clear game save
						ScoreDatabase.getInstance(getApplicationContext()).clearGameSave();
						// Reads the box instead of toggling the field, taking the state the tap
						// already set.
						suddenDeathEnabled = cb_suddenDeath.isChecked();
						if (suddenDeathEnabled)
							Toast.makeText(getApplicationContext(), getString(R.string.toast_hardmode), Toast.LENGTH_LONG).show();
					}
				});
				builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Undoes the flip made by the tap.
						cb_suddenDeath.setChecked(!cb_suddenDeath.isChecked());
					}
				});
				// Dismissing with Back or a tap outside the dialog takes the same path as Cancel.
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog){
						cb_suddenDeath.setChecked(!cb_suddenDeath.isChecked());
					}
				});
				dialog = builder.create();
				dialog.show();
			}
		});

		cb_vibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
				// Only the static field changes here; onPause persists it.
				vibrationEnabled = checked;
			}
		});

		cb_fps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
				// Only the static field changes here; onPause persists it.
				fpsEnabled = checked;
			}
		});

		b_resetConsent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ConsentInformation consentInformation = ConsentInformation.getInstance(SettingsActivity.this);
				// Only if ad consent is required
				if (consentInformation.h()) {
					// Reset user consent selection
					consentInformation.e();
					// Shown only inside the branch above; otherwise a tap does nothing visible.
					Toast toast = Toast.makeText(SettingsActivity.this,"Please restart the App now to apply.", Toast.LENGTH_LONG);
					toast.show();
				}
			}
		});

		b_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity instead of
				// starting another.
				Intent i = new Intent(SettingsActivity.this, MainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
			}
		});

		b_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Get layout
				View aboutPopup = getLayoutInflater().inflate(R.layout.popup_about, null);
				// Set version number for about popup
				String versionName = "v";
				try {
					// If the lookup fails, the label stays "v" and the error is logged.
					versionName += context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					Log.e("About", "Could not get Version: " + e);
				}
				TextView t_version = aboutPopup.findViewById(R.id.textView_about_version);
				t_version.setText(versionName);
				// Create dialog to display about page
				AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
				builder.setView(aboutPopup);
				builder.setNegativeButton(getResources().getString(R.string.about_close), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id){}
				});
				dialog = builder.create();
				// The size is set after show(). Copying the current window attributes first keeps
				// every setting except width and height.
				dialog.show();
				// Set dialog size based on screen width and height.
				DisplayMetrics displaymetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

				// Sets 80% of the screen width and 60% of its height, truncated by the cast. For
				// example, a 1080×1920 display gives 864×1152 pixels.
				int width = (int) (displaymetrics.widthPixels * 0.8f);
				int height = (int) (displaymetrics.heightPixels * 0.6f);

				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				params.copyFrom(dialog.getWindow().getAttributes());

				params.width = width;
				params.height = height;

				dialog.getWindow().setAttributes(params);
			}
		});

	}

	// Load settings
	private void loadVibrationSetting(){
		vibrationEnabled = isVibrationOn(this);
	}

	private void loadSuddenDeathSetting(){
		suddenDeathEnabled = isSuddenDeathOn(this);
	}

	private void loadFpsSetting(){
		fpsEnabled = isFpsOn(this);
	}

	/**
	 * apply() updates the in-memory preferences at once and writes to disk in the background.
	 */
	private void saveVibrationSetting(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("vibration", vibrationEnabled);
		editor.apply();
	}

	private void saveFpsSetting(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("fps", fpsEnabled);
		editor.apply();
	}

	private void saveSuddenDeathSetting(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("sudden_death", suddenDeathEnabled);
		editor.apply();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		ButterKnife.bind(this);
		setupViews();
	}

	@Override
	protected void onPause() {
		// Saving in onPause stores all three values however the screen is left, whether by Back,
		// Home or another activity.
		saveVibrationSetting();
		saveFpsSetting();
		saveSuddenDeathSetting();
		super.onPause();
	}
}
