/*
 * Main menu. It binds the buttons and requests the ad consent status, initializing ads only once
 * that status arrives, or after the consent form closes. Its buttons start a new game, load the
 * saved game, open the player hub or open settings. A long press stores that target as the
 * quick-access activity, which the image button then launches by class name. The load button's
 * state comes from the save row count and is refreshed on every resume. The database is fetched in
 * onCreate and closed in onDestroy.
 */
package de.lorrinia.dronezapper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;

import de.lorrinia.dronezapper.util.ScoreDatabase;

import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends AppCompatActivity {

	// Views
	@BindView(R.id.imageView) protected ImageView b_quickAccess;
	@BindView(R.id.button_startGame) protected Button b_startGame;
	@BindView(R.id.button_loadGame) protected Button b_loadGame;
	@BindView(R.id.button_playerHub) protected Button b_playerHub;
	@BindView(R.id.button_settings) protected Button b_settings;
	@BindView(R.id.adView) protected AdView ad;

	private ConsentForm consentForm;
	private ConsentInformation consentInformation;
	
	private ScoreDatabase database = null;


	/**
	 * Stores a fully qualified activity class name under "quick_access" in the default
	 * preferences. apply writes in the background without waiting.
	 */
	public static void setQuickAccess(String targetActivity, Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("quick_access", targetActivity);
		editor.apply();
	}

	/**
	 * The non-personalized setting is applied before ads are initialized and the banner is loaded.
	 */
	private void initAds() {
		if (consentInformation.i() == ConsentStatus.NON_PERSONALIZED){
			AdsHelper.setNonPersonalized();
		}
		AdsHelper.initAds(MainActivity.this);
		AdsHelper.loadAd(ad);
	}

	/**
	 * Ads are initialized when the form closes, whatever status was chosen. On a form error, only
	 * a log entry is written and ads stay uninitialized.
	 */
	private void showConsentForm() {
		consentForm = new ConsentForm.Builder(this, getPrivacyUrl())
				.withListener(new ConsentFormListener() {
					@Override
					public void a() {
						consentForm.b();
					}

					@Override
					public void b() {

					}

					@Override
					public void onConsentFormClosed(ConsentStatus consentStatus, Boolean aBoolean) {
						Log.d("inita","4");
						initAds();
						Log.d("Consent","Status : " + consentStatus);
					}

					@Override
					public void onConsentFormError(String s) {
						Log.e("ConsentError", s);
					}
				})
				.a()
				.b()
				.c();
		consentForm.a();
	}

	/**
	 * Returns null if the URL cannot be parsed, after printing the stack trace.
	 */
	private URL getPrivacyUrl(){
		URL url = null;
		try {
			url = new URL("https://privacy-policy.example/");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return  url;
	}

	private void setupButtons() {

		b_quickAccess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// An unknown stored class name is ignored silently, so the tap does nothing.
					Class<?> className = Class.forName(getQuickAccessTarget());
					Intent intent = new Intent(MainActivity.this, className);
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					return;
				}
			}
		});

		b_startGame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, GameActivity.class);
				startActivity(intent);
			}
		});
		
		// Returning true consumes the long press, so the normal click does not also start a game.
		b_startGame.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				setQuickAccess(GameActivity.gameActivityName, MainActivity.this);
				Toast.makeText(MainActivity.this, "Start Game was set as quick access!", Toast.LENGTH_SHORT).show();
				return true;
			}
		});

		// Sets the initial state before the click listener is attached.
		updateLoadButton();

		b_loadGame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, GameActivity.class);
				// The extra keys match what GameActivity.onCreate reads. The item is added only
				// when its column exists, and the cursor is closed before the game starts.
				Cursor cursor = database.getGameSave();
				intent.putExtra("points", cursor.getInt(cursor.getColumnIndex("points")));
				intent.putExtra("health", cursor.getInt(cursor.getColumnIndex("health")));
				int itemNo = cursor.getColumnIndex("item");
				if (itemNo >= 0) intent.putExtra("item", cursor.getString(itemNo));
				cursor.close();
				startActivity(intent);
			}
		});

		b_playerHub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, PlayerHubActivity.class);
				startActivity(intent);
			}
		});

		b_playerHub.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				setQuickAccess(PlayerHubActivity.className, MainActivity.this);
				Log.d("quick", "" + MainActivity.this.getClass().getName());
				Toast.makeText(MainActivity.this, "Player Hub was set as quick access!", Toast.LENGTH_SHORT).show();
				return true;
			}
		});

		b_settings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
				startActivity(intent);
			}
		});

		b_settings.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				setQuickAccess(SettingsActivity.className, MainActivity.this);
				Toast.makeText(MainActivity.this, "Settings was set as quick access!", Toast.LENGTH_SHORT).show();
				return true;
			}
		});
	}

	/**
	 * A row in "gamesave" enables the button. Otherwise presses are ignored and the grey text
	 * color marks it as inactive.
	 */
	private void updateLoadButton(){

		if (database.countRows("gamesave") > 0) {

			b_loadGame.setClickable(true);
			b_loadGame.setTextColor(getResources().getColor(R.color.text));
		} else {
			b_loadGame.setClickable(false);
			b_loadGame.setTextColor(getResources().getColor(R.color.text_notClickable));
		}
		
	}

  /**
   * Falls back to CustomizeActivity.defaultQuickAccess when nothing has been stored yet.
   */
  private String getQuickAccessTarget() {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    return preferences.getString("quick_access", CustomizeActivity.defaultQuickAccess);
  }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);

		consentInformation = ConsentInformation.getInstance(this);
		String[] publisherIds = {"pub-0000000000000000"};
		// The update arrives asynchronously, and ads are initialized only inside this callback. If
		// the update fails, it is only logged and ads are not started here.
		consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
			@Override
			public void onConsentInfoUpdated(ConsentStatus consentStatus) {

				Log.d("inita","its here");
				// User's consent status successfully updated.
				if (consentStatus == ConsentStatus.UNKNOWN && consentInformation.h()){
					showConsentForm();
				} else {
					Log.d("inita","1");
					initAds();
				}

			}

			@Override
			public void onFailedToUpdateConsentInfo(String s) {
				Log.e("ERROR", s);
				Log.d("inita","2");
			}
		});
		database = ScoreDatabase.getInstance(this);
		
		setupButtons();
	}

	@Override
	protected void onDestroy() {
		database.close();
		super.onDestroy();
	}

  @Override
  protected void onResume() {
    super.onResume();
    // A game may have been saved or cleared while away, so the load button is checked again.
    updateLoadButton();
  }
}
