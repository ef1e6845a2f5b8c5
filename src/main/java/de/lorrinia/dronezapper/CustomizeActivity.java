/*
 * Lets the user choose an RGB color for each of three drone parts (base, top, wing), previews it
 * on tinted images and stores it in the default SharedPreferences. The three static working arrays
 * hold the current colors. initViews loads them from preferences, shows the part picked in the
 * spinner and attaches the listeners. Each seek bar move writes one channel of the part given by
 * selectedPart and re-tints that part's preview. onPause writes all nine channels back, and
 * getColorFloats reads the same keys without an instance, scaled to 0..1.
 */
package de.lorrinia.dronezapper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;

public class CustomizeActivity extends AppCompatActivity {

    public static final String className = CustomizeActivity.class.getName();
    public static final String defaultQuickAccess = StatsActivity.className;

    /**
     * Colors in RGB values. Ranges from 0 to 255.
     */
    private static final short[] DEFAULT_BASE = {64, 107, 153};
    private static final short[] DEFAULT_TOP = {204, 204, 204};
    private static final short[] DEFAULT_WING = {140, 3, 6};
    /**
     * Working colors, shared by every instance of the activity. They start out as the default
     * arrays themselves, and loadSavedColors swaps in fresh arrays before any listener can write,
     * so edits and resets land in those copies rather than in the DEFAULT_* arrays.
     */
    private static short[] baseColors = DEFAULT_BASE;
    private static short[] topColors = DEFAULT_TOP;
    private static short[] wingColors = DEFAULT_WING;

    @BindView(R.id.custom_adView)
    protected AdView ad;
    @BindView(R.id.custom_color_base) protected ImageView baseColorView;
    @BindView(R.id.custom_color_top) protected ImageView topColorView;
    @BindView(R.id.custom_color_wing) protected ImageView wingColorView;
    @BindView(R.id.custom_default_button) protected ImageView default_color;
    @BindView(R.id.custom_color_red) protected ImageView redView;
    @BindView(R.id.custom_color_green) protected ImageView greenView;
    @BindView(R.id.custom_color_blue) protected ImageView blueView;
    @BindView(R.id.custom_seekbar_red) protected SeekBar redSeekbar;
    @BindView(R.id.custom_seekbar_green) protected SeekBar greenSeekbar;
    @BindView(R.id.custom_seekbar_blue) protected SeekBar blueSeekbar;
    @BindView(R.id.custom_spinner)
    protected Spinner spinner;
    @BindView(R.id.custom_back)
    protected Button b_back;

    /**
     * Spinner position: 0 is base, 1 is top and 2 is wing. Every switch on it ignores any other
     * value.
     */
    private int selectedPart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize);
        // Binding has to come after setContentView so that the @BindView fields can find their
        // views in the inflated layout.
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onPause() {
        // Colors are saved each time the activity leaves the foreground, including when going
        // back, so getColorFloats sees the edits once this apply has run.
        saveColors();
        super.onPause();
    }

    private void initViews() {

        AdsHelper.loadAd(ad);

        // Loading has to happen before showCurrentColors, otherwise the seek bars would show the
        // startup defaults instead of the stored values.
        loadSavedColors();

        // A SeekBar's maximum is 100 by default. Raising it before the first setProgress keeps a
        // value such as 153 from being clamped to 100.
        redSeekbar.setMax(255);
        greenSeekbar.setMax(255);
        blueSeekbar.setMax(255);

        this.selectedPart = spinner.getSelectedItemPosition();
        // This runs before the listeners are attached, so the first setProgress calls do not pass
        // through updateColorFromSeekBar.
        showCurrentColors();

        redSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so the programmatic setProgress calls in showColors
                // also write into the selected part's array. Casting to short is lossless because
                // progress stays within 0..255.
                updateColorFromSeekBar(seekBar, (short) progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        greenSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateColorFromSeekBar(seekBar, (short) progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        blueSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateColorFromSeekBar(seekBar, (short) progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // After switching parts, the bars move to the new part's values. Each move writes
                // back the same value it read, so the color does not change.
                selectedPart = position;
                showCurrentColors();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        default_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default is copied into the existing working array so that it stays a
                // separate array. For example, after a reset with selectedPart 0, baseColors is
                // {64, 107, 153}.
                switch (selectedPart) {
                    case 0:
                        System.arraycopy(DEFAULT_BASE, 0, baseColors, 0, DEFAULT_BASE.length);
                        Toast.makeText(getApplicationContext(), getString(R.string.customize_reset_base), Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        System.arraycopy(DEFAULT_TOP, 0, topColors, 0, DEFAULT_TOP.length);
                        Toast.makeText(getApplicationContext(), getString(R.string.customize_reset_top), Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        System.arraycopy(DEFAULT_WING, 0, wingColors, 0, DEFAULT_WING.length);
                        Toast.makeText(getApplicationContext(), getString(R.string.customize_reset_wing), Toast.LENGTH_SHORT).show();
                        break;
                }
                // The default array now equals the part that was just reset, so the listeners
                // fired by the bar moves write identical values. The previews pick up the reset
                // color from the working arrays.
                showDefaultColors();
            }
        });

        b_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomizeActivity.this, PlayerHubActivity.class);
                // CLEAR_TOP together with SINGLE_TOP brings an existing hub instance to the front,
                // finishes the activities above it and hands it the intent instead of creating
                // another instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

    }

    /**
     * Reads persisted values, not the static arrays, so changes made in an open editor show up
     * only after onPause has saved them. Each channel is divided by 255, so the default base red
     * of 64 becomes about 0.251. The rows come in the order base, top, wing.
     */
    public static float[][] getColorFloats(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        float[] base = {pref.getInt("base_red", DEFAULT_BASE[0])/255f,
                pref.getInt("base_green", DEFAULT_BASE[1])/255f,
                pref.getInt("base_blue", DEFAULT_BASE[2])/255f
        };

        float[] top = {pref.getInt("top_red", DEFAULT_TOP[0])/255f,
                pref.getInt("top_green", DEFAULT_TOP[1])/255f,
                pref.getInt("top_blue", DEFAULT_TOP[2])/255f
        };

        float[] wing = {pref.getInt("wing_red", DEFAULT_WING[0])/255f,
                pref.getInt("wing_green", DEFAULT_WING[1])/255f,
                pref.getInt("wing_blue", DEFAULT_WING[2])/255f
        };

        return new float[][]{base, top, wing};
    }

    /**
     * Same keys and defaults as getColorFloats, but returns raw 0..255 values. Missing keys fall
     * back to the DEFAULT_* entries. Each call returns new arrays, so the caller owns them.
     */
    private short[][] loadColors(Context context) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        short[] base = {(short) pref.getInt("base_red", DEFAULT_BASE[0]), (short) pref.getInt("base_green", DEFAULT_BASE[1]), (short) pref.getInt("base_blue", DEFAULT_BASE[2])};
        short[] top = {(short) pref.getInt("top_red", DEFAULT_TOP[0]), (short) pref.getInt("top_green", DEFAULT_TOP[1]), (short) pref.getInt("top_blue", DEFAULT_TOP[2])};
        short[] wing = {(short) pref.getInt("wing_red", DEFAULT_WING[0]), (short) pref.getInt("wing_green", DEFAULT_WING[1]), (short) pref.getInt("wing_blue", DEFAULT_WING[2])};

        return new short[][]{base, top, wing};
    }

    /**
     * The key names must match those in loadColors and getColorFloats. apply commits to memory at
     * once and writes to disk in the background.
     */
    private void saveColors() {
        SharedPreferences.Editor pref_editor = PreferenceManager.getDefaultSharedPreferences(this).edit();

        pref_editor.putInt("base_red", baseColors[0]);
        pref_editor.putInt("base_green", baseColors[1]);
        pref_editor.putInt("base_blue", baseColors[2]);

        pref_editor.putInt("top_red", topColors[0]);
        pref_editor.putInt("top_green", topColors[1]);
        pref_editor.putInt("top_blue", topColors[2]);

        pref_editor.putInt("wing_red", wingColors[0]);
        pref_editor.putInt("wing_green", wingColors[1]);
        pref_editor.putInt("wing_blue", wingColors[2]);

        pref_editor.apply();
    }

    private void loadSavedColors() {
        // The application context is enough here because only the default SharedPreferences are
        // read.
        short[][] colors = loadColors(getApplicationContext());
        baseColors = colors[0];
        topColors = colors[1];
        wingColors = colors[2];
    }

    /**
     * Picks the channel from the seek bar's id and the part from selectedPart, stores the value,
     * updates that channel's swatch and re-tints only the selected part's preview. An unknown id
     * or part changes nothing.
     */
    private void updateColorFromSeekBar(SeekBar seekBar, short value) {

        if(seekBar.getId() == R.id.custom_seekbar_red) {
            switch (selectedPart) {
                case 0:
                    baseColors[0] = value;
                    redView.setBackgroundColor(Color.rgb(baseColors[0], 0, 0));
                    applyColorFilter(baseColors[0], baseColors[1], baseColors[2]);
                    break;
                case 1:
                    topColors[0] = value;
                    redView.setBackgroundColor(Color.rgb(topColors[0], 0, 0));
                    applyColorFilter(topColors[0], topColors[1], topColors[2]);
                    break;
                case 2:
                    wingColors[0] = value;
                    redView.setBackgroundColor(Color.rgb(wingColors[0], 0, 0));
                    applyColorFilter(wingColors[0], wingColors[1], wingColors[2]);
                    break;
            }
        }
        else if(seekBar.getId() == R.id.custom_seekbar_green) {
            switch (selectedPart) {
                case 0:
                    baseColors[1] = value;
                    greenView.setBackgroundColor(Color.rgb(0, baseColors[1], 0));
                    applyColorFilter(baseColors[0], baseColors[1], baseColors[2]);
                    break;
                case 1:
                    topColors[1] = value;
                    greenView.setBackgroundColor(Color.rgb(0, topColors[1], 0));
                    applyColorFilter(topColors[0], topColors[1], topColors[2]);
                    break;
                case 2:
                    wingColors[1] = value;
                    greenView.setBackgroundColor(Color.rgb(0, wingColors[1], 0));
                    applyColorFilter(wingColors[0], wingColors[1], wingColors[2]);
                    break;
            }
        }
        else if(seekBar.getId() == R.id.custom_seekbar_blue) {
            switch (selectedPart) {
                case 0:
                    baseColors[2] = value;
                    blueView.setBackgroundColor(Color.rgb(0, 0, baseColors[2]));
                    applyColorFilter(baseColors[0], baseColors[1], baseColors[2]);
                    break;
                case 1:
                    topColors[2] = value;
                    blueView.setBackgroundColor(Color.rgb(0, 0, topColors[2]));
                    applyColorFilter(topColors[0], topColors[1], topColors[2]);
                    break;
                case 2:
                    wingColors[2] = value;
                    blueView.setBackgroundColor(Color.rgb(0, 0, wingColors[2]));
                    applyColorFilter(wingColors[0], wingColors[1], wingColors[2]);
                    break;
            }
        }
    }

    /**
     * MULTIPLY scales each pixel of the grey image by the chosen color. A white pixel becomes
     * exactly (red, green, blue) and black stays black.
     */
    private void applyColorFilter(short red, short green, short blue) {
        switch (selectedPart) {
            case 0:
                baseColorView.setColorFilter(Color.rgb(red, green, blue), PorterDuff.Mode.MULTIPLY);
                break;
            case 1:
                topColorView.setColorFilter(Color.rgb(red, green, blue), PorterDuff.Mode.MULTIPLY);
                break;
            case 2:
                wingColorView.setColorFilter(Color.rgb(red, green, blue), PorterDuff.Mode.MULTIPLY);
                break;
        }
    }

    /**
     * Shows the working colors of the selected part, so the bars resume where the user left that
     * part.
     */
    private void showCurrentColors() {
        switch (selectedPart) {
            case 0:
                showColors(baseColors);
                break;
            case 1:
                showColors(topColors);
                break;
            case 2:
                showColors(wingColors);
                break;
        }
    }

    /**
     * Only called after a reset, when the selected part's working array already equals its
     * default.
     */
    private void showDefaultColors() {
        switch (selectedPart) {
            case 0:
                showColors(DEFAULT_BASE);
                break;
            case 1:
                showColors(DEFAULT_TOP);
                break;
            case 2:
                showColors(DEFAULT_WING);
                break;
        }
    }

    /**
     * Index 0 is red, 1 is green and 2 is blue. Each swatch shows a single channel, so a blue
     * value of 153 gives rgb(0, 0, 153). The three previews are tinted from the working arrays,
     * not from color, so every part keeps showing its own current color.
     */
    private void showColors(short[] color) {
        redSeekbar.setProgress(color[0]);
        greenSeekbar.setProgress(color[1]);
        blueSeekbar.setProgress(color[2]);

        baseColorView.setColorFilter(Color.rgb(baseColors[0], baseColors[1], baseColors[2]), PorterDuff.Mode.MULTIPLY);
        topColorView.setColorFilter(Color.rgb(topColors[0], topColors[1], topColors[2]), PorterDuff.Mode.MULTIPLY);
        wingColorView.setColorFilter(Color.rgb(wingColors[0], wingColors[1], wingColors[2]), PorterDuff.Mode.MULTIPLY);

        redView.setBackgroundColor(Color.rgb(color[0], 0, 0));
        greenView.setBackgroundColor(Color.rgb(0, color[1], 0));
        blueView.setBackgroundColor(Color.rgb(0, 0, color[2]));
    }

}
