/*
 * Reads and writes the app's settings in the default SharedPreferences through a single shared
 * instance, and caches many values in static fields. Cached getters compare their field with a
 * sentinel, load the stored value once, and return the cache after that. Most sentinels are
 * Integer.MIN_VALUE + 1, cachedOffset uses Integer.MIN_VALUE and cachedEnable uses -2. Setters
 * commit at once and keep their cache in step. Several also tell the EventBus tracker, send widget
 * broadcasts, refresh the notification or start NightModeService. The auto mode is kept as the
 * string "autoModes". Its value "4" switches auto off and first saves the previous mode under
 * "lastAutoMode" so applyAutoState can restore it. resetDefaults clears everything and restores
 * every sentinel.
 */
package com.draletro.adjustment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public final class AppSettings {
    /**
     * Integer forms of the "autoModes" strings. loadAutoMode and setAutoMode map each string, such
     * as "3", to the constant with the same value. modeFour is the value isAutoEnabled treats as
     * auto being off.
     */
    static final int modeOne = Integer.parseInt("1");
    static final int modeTwo = Integer.parseInt("2");
    static final int modeThree = Integer.parseInt("3");
    static final int modeZero = Integer.parseInt("0");
    static final int modeFour = Integer.parseInt("4");
    static final int altModeOne = Integer.parseInt("1");
    static final int altModeTwo = Integer.parseInt("2");
    static final int altModeZero = Integer.parseInt("0");
    // Cached preference values; Integer.MIN_VALUE + 1 marks a value that is not loaded yet.
    static float cachedOffset = Integer.MIN_VALUE;
    static int cachedAutoPeriods = Integer.MIN_VALUE + 1;
    static int cachedResponseUp = Integer.MIN_VALUE + 1;
    static int cachedResponseDown = Integer.MIN_VALUE + 1;
    /**
     * Has its own sentinel. Once loaded by getEnableState or set by setEnable it holds 1 for
     * enabled or -1 for disabled.
     */
    static int cachedEnable = -2;
    static int cachedAutoMode = Integer.MIN_VALUE + 1;
    static int cachedSpareO = Integer.MIN_VALUE + 1;
    static int cachedSpareP = Integer.MIN_VALUE + 1;
    static int cachedPollRate = Integer.MIN_VALUE + 1;
    static int cachedMaxBright = Integer.MIN_VALUE + 1;
    static int cachedMinBright = Integer.MIN_VALUE + 1;
    static int cachedPhoneBright = Integer.MIN_VALUE + 1;
    static int cachedCamModes = Integer.MIN_VALUE + 1;
    static int cachedLightModes = Integer.MIN_VALUE + 1;
    static int cachedCamIndex = Integer.MIN_VALUE + 1;
    static int cachedIgnoreZero = Integer.MIN_VALUE + 1;
    static int cachedNotifPriority = Integer.MIN_VALUE + 1;
    static int cachedButtonBacklight = Integer.MIN_VALUE + 1;
    static int cachedInterpModes = Integer.MIN_VALUE + 1;
    static int cachedRootPlugin = Integer.MIN_VALUE + 1;
    static int cachedSpareC = Integer.MIN_VALUE + 1;
    static int cachedCurrProfile = Integer.MIN_VALUE + 1;
    static int cachedSpareE = Integer.MIN_VALUE + 1;
    static int cachedBrightnessStep = Integer.MIN_VALUE + 1;
    static int cachedBrightnessSpeed = Integer.MIN_VALUE + 1;
    static int cachedLowpass = Integer.MIN_VALUE + 1;
    static int cachedForceFlush = Integer.MIN_VALUE + 1;
    static int cachedAltOverlay = Integer.MIN_VALUE + 1;
    /**
     * Created by the first getInstance call and returned to every later caller.
     */
    private static volatile AppSettings instance;
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private ValueChangeListener tracker;

    /**
     * Keeps the application context instead of the caller's, so the shared instance does not hold
     * on to whatever component created it. The tracker receives the onValueChanged events sent by
     * the setters.
     */
    private AppSettings(Context context) {
        this.context = context.getApplicationContext();
        tracker = EventBus.getInstance();
    }

    /**
     * Only the first caller's context is used. Later calls ignore their argument and return the
     * same object.
     */
    public static AppSettings getInstance(Context context) {
        if(instance == null) {
            instance = new AppSettings(context);
        }

        return instance;
    }

    /**
     * If auto is already on, a request to enable it does nothing. Disabling resets the brightness
     * offset to 0 and switches to mode "4", which stores the current mode as "lastAutoMode".
     * Enabling restores that stored mode, or "3" if none was saved. Example: mode 2, disable, then
     * enable stores "2" and later calls setAutoMode("2").
     */
    void applyAutoState(boolean enabled) {
        if(isAutoEnabled() && enabled) {
            return;
        } else if (!enabled) {
            setBrightnessOffset(0f);
            setAutoMode("4");
        } else {
            String mode = getPrefs().getString("lastAutoMode", "3");
            setAutoMode(mode);
        }
    }

    int getInterpMode() {
        if (cachedInterpModes == Integer.MIN_VALUE + 1) {
            // The mode is stored as a numeric string, so it is parsed here. Text that is not an
            // integer makes Integer.parseInt throw NumberFormatException.
            cachedInterpModes = Integer.parseInt(getPrefs().getString("interpModes",
                Integer.toString(0)));
        }

        return cachedInterpModes;
    }

    int getNotifPriority() {
        if (cachedNotifPriority == Integer.MIN_VALUE + 1) {
            cachedNotifPriority = Integer.parseInt(
                getPrefs().getString("notifpriority", "2"));
        }

        return cachedNotifPriority;
    }

    int getButtonBacklight() {
        if (cachedButtonBacklight == Integer.MIN_VALUE + 1) {
            cachedButtonBacklight = Integer.parseInt(getPrefs().getString(
                "buttonBacklight", "1"));
        }

        return cachedButtonBacklight;
    }

    boolean isRootPlugin() {
        if (cachedRootPlugin == Integer.MIN_VALUE + 1) {
            // Booleans are cached as 1 or 0 so the int sentinel can still mean "not loaded".
            cachedRootPlugin = getPrefs().getBoolean("rootPlugin", true) ? 1 : 0;
        }

        return cachedRootPlugin == 1;
    }

    void clearHasRoot() {
        getPrefsEditor().putBoolean("hasroot", false).commit();
    }

    /**
     * Clamps the offset to the range -0.2 to 0.2 before committing. For example, 0.35 is stored as
     * 0.2 and -0.5 as -0.2. getBrightnessOffset reads it back without a cache.
     */
    void setBrightnessOffset(float offset) {
        if (offset > 0.2f) {
            offset = 0.2f;
        } else if (offset < -0.2f) {
            offset = -0.2f;
        }

        getPrefsEditor().putFloat("brightoffset", offset).commit();
    }

    String getSku() {
        return getPrefs().getString("sku", "");
    }

    /**
     * Same check as isModeThreeSelected. Both load the stored mode on first use.
     */
    boolean isModeThree() {
        if (cachedAutoMode == Integer.MIN_VALUE + 1) {
            loadAutoMode();
        }

        return cachedAutoMode == modeThree;
    }

    boolean isForceFlush() {
        if (cachedForceFlush == Integer.MIN_VALUE + 1) {
            cachedForceFlush = getPrefs().getBoolean("forceflush", true) ? 1 : 0;
        }

        return cachedForceFlush == 1;
    }

    boolean isAltOverlay() {
        if (cachedAltOverlay == Integer.MIN_VALUE + 1) {
            cachedAltOverlay = getPrefs().getBoolean("altOverlay", false) ? 1 : 0;
        }

        return cachedAltOverlay == 1;
    }

    public boolean isModeThreeSelected() {
        if (cachedAutoMode == Integer.MIN_VALUE + 1) {
            loadAutoMode();
        }

        return cachedAutoMode == modeThree;
    }

    public boolean isFade() {
        return getPrefs().getBoolean("fade", true);
    }

    public boolean isPersistent() {
        return getPrefs().getBoolean("persistent", true);
    }

    int getResponseUp() {
        if (cachedResponseUp == Integer.MIN_VALUE + 1) {
            cachedResponseUp = Integer.parseInt(getPrefs().getString(
                "responseup", Integer.toString(550)));
        }

        return cachedResponseUp;
    }

    int getResponseDown() {
        if (cachedResponseDown == Integer.MIN_VALUE + 1) {
            cachedResponseDown = Integer.parseInt(getPrefs().getString(
                "responsedown", Integer.toString(1550)));
        }

        return cachedResponseDown;
    }

    float getOffset() {
        // This cache uses Integer.MIN_VALUE as its sentinel, the same value as its initializer and
        // resetDefaults.
        if (cachedOffset == Integer.MIN_VALUE) {
            // The offset is stored as a whole percent and divided by 100, so the default "4" gives
            // 0.04.
            cachedOffset = Integer.parseInt(getPrefs().getString(
                "offset", Integer.toString(4))) / 100f;
        }

        return cachedOffset;
    }

    float getBrightnessOffset() {
        return getPrefs().getFloat("brightoffset", 0f);
    }

    int getNightAlphaValue() {
        return getPrefs().getInt("nightAlphaValues", 3400);
    }

    void setNightAlphaValue(int v) {
        getPrefsEditor().putInt("nightAlphaValues", v).commit();
    }

    public Boolean isModeOne() {
        if (cachedAutoMode == Integer.MIN_VALUE + 1) {
            loadAutoMode();
        }

        return cachedAutoMode == modeOne;
    }

    int getAutoPeriods() {
        if (cachedAutoPeriods == Integer.MIN_VALUE + 1) {
            // Stored as a string of whole seconds and cached in milliseconds through toMillis, so
            // "30" is cached as 30000.
            cachedAutoPeriods = toMillis(getPrefs().getString("autoPeriods",
                Integer.toString(5000)));
        }

        return cachedAutoPeriods;
    }

    int getBrightnessStep() {
        if (cachedBrightnessStep == Integer.MIN_VALUE + 1) {
            cachedBrightnessStep = getPrefs().getInt("brightnessStep", 2);
        }

        return cachedBrightnessStep;
    }

    int getBrightnessSpeed() {
        if (cachedBrightnessSpeed == Integer.MIN_VALUE + 1) {
            cachedBrightnessSpeed = getPrefs().getInt("brightnessSpeed", 16);
        }

        return cachedBrightnessSpeed;
    }

    int getCamIndex() {
        if (cachedCamIndex == Integer.MIN_VALUE + 1) {
            // The default passed here is the sentinel itself. When no index is stored, the cache
            // stays at the sentinel, every call reads the preferences again, and callers get
            // Integer.MIN_VALUE + 1.
            cachedCamIndex = getPrefs().getInt("camIndexPref",
                Integer.MIN_VALUE + 1);
        }

        return cachedCamIndex;
    }

    int getMinBright() {
        if (cachedMinBright == Integer.MIN_VALUE + 1) {
            cachedMinBright = Integer.parseInt(getPrefs().getString(
                "minbright", Integer.toString(-90)));
        }

        // A stored 0 is replaced in the cache by the offset in percent. With an offset of 0.04
        // this returns 4, and later calls keep returning 4 without reading the preferences.
        if (cachedMinBright == 0) {
            cachedMinBright = Math.round(getOffset() * 100f);
        }

        return cachedMinBright;
    }

    int getMaxBright() {
        if (cachedMaxBright == Integer.MIN_VALUE + 1) {
            cachedMaxBright = Integer.parseInt(getPrefs().getString(
                "maxbright", Integer.toString(100)));
        }

        // Same zero rule as getMinBright. A stored "0" becomes Math.round(getOffset() * 100), for
        // example 4.
        if (cachedMaxBright == 0) {
            cachedMaxBright = Math.round(getOffset() * 100f);
        }

        return cachedMaxBright;
    }

    int getPhoneBright() {
        if (cachedPhoneBright == Integer.MIN_VALUE + 1) {
            cachedPhoneBright = Integer.parseInt(getPrefs().getString(
                "phonebright", Integer.toString(80)));
        }

        // Same zero rule again. The default "80" is returned unchanged.
        if (cachedPhoneBright == 0) {
            cachedPhoneBright = Math.round(getOffset() * 100f);
        }

        return cachedPhoneBright;
    }

    float getBrightness() {
        return getPrefs().getFloat("brightness", 0.5f);
    }

    boolean isEnablePhone() {
        return getPrefs().getBoolean("enablephone", false);
    }

    boolean isLowpass() {
        if (cachedLowpass == Integer.MIN_VALUE + 1) {
            cachedLowpass = getPrefs().getBoolean("lowpass", false) ? 1 : 0;
        }

        return cachedLowpass == 1;
    }

    int getCamModes() {
        if (cachedCamModes == Integer.MIN_VALUE + 1) {
            cachedCamModes = Integer.parseInt(getPrefs().getString(
                "cammodes", Integer.toString(0)));
        }

        return cachedCamModes;
    }

    public boolean isWidget() {
        return getPrefs().getBoolean("widget", false);
    }

    /**
     * Parses whole seconds and multiplies by 1000. Text that is not an integer throws
     * NumberFormatException, and values above 2147483 seconds overflow int.
     */
    static int toMillis(String seconds) {
        return Integer.parseInt(seconds) * 1000;
    }

    public Boolean isAc() {
        return getPrefs().getBoolean("ac", false);
    }

    boolean isJitter() {
        return getPrefs().getBoolean("jitter", true);
    }

    public boolean isModeTwo() {
        if (cachedAutoMode == Integer.MIN_VALUE + 1) {
            loadAutoMode();
        }

        return cachedAutoMode == modeTwo;
    }

    public boolean isModeZero() {
        if (cachedAutoMode == Integer.MIN_VALUE + 1) {
            loadAutoMode();
        }

        return cachedAutoMode == modeZero;
    }

    /**
     * Returns 1 or -1 once loaded. The -2 sentinel is replaced on first use.
     */
    int getEnableState() {
        if(AppSettings.cachedEnable == -2) {
            AppSettings.cachedEnable = getPrefs().getBoolean("enable", false) ? 1 : -1;
        }

        return cachedEnable;
    }

    /**
     * True for modes 3 and 4. It is also true when "autoModes" holds a string loadAutoMode does
     * not recognise, because the cache then keeps its sentinel.
     */
    boolean isCustomMode() {
        return !isModeOne() && !isModeTwo() && !isModeZero();
    }

    public boolean isAutoNight() {
        return getPrefs().getBoolean("auto_night", false);
    }

    public boolean isAutoProfile() {
        return getPrefs().getBoolean("auto_profile", false);
    }

    public boolean isAutoLoc() {
        return getPrefs().getBoolean("auto_loc", false);
    }

    public int getNightTrans() {
        return getPrefs().getInt("night_trans", 60);
    }

    public boolean isIgnoreZero() {
        if (cachedIgnoreZero == Integer.MIN_VALUE + 1) {
            cachedIgnoreZero = getPrefs().getBoolean("ignorezero", false) ? 1 : 0;
        }

        return cachedIgnoreZero == 1;
    }

    /**
     * Keeps the value within 0.01 to 0.5. For example, 0 becomes 0.01 and 0.7 becomes 0.5.
     */
    static float clampBrightness(float b) {
        if (b < 0.01f) {
            b = 0.01f;
        } else if (b > 0.5f) {
            b = 0.5f;
        }

        return b;
    }

    /**
     * Negative values become 0 and every other value is returned unchanged, for example -20 gives
     * 0.
     */
    static int clampNonNegative(int ms) {
        if (ms < 0) {
            ms = 0;
        }

        return ms;
    }

    void setRootDisp2(boolean enabled) {
        getPrefsEditor().putBoolean("rootDisp2", enabled).commit();
    }

    boolean isRootDisp2() {
        return getPrefs().getBoolean("rootDisp2", false);
    }

    int getPollRate() {
        int out;

        // Reads "pollrate2" (default 80000) on the first call. Every call writes the result back
        // to the cache.
        if (cachedPollRate != Integer.MIN_VALUE + 1) {
            out = cachedPollRate;
        } else {
            String pollRate = getPrefs().getString("pollrate2",
                Integer.toString(80000));
            out = Integer.parseInt(pollRate);
        }

        cachedPollRate = out;

        return out;
    }

    public void setLightMode(int lightMode) {
        // The cache is updated before the commit, so getLightMode returns the new mode even if the
        // commit fails.
        cachedLightModes = lightMode;

        getPrefsEditor().putString("lightModes",
            Integer.toString(lightMode)).commit();
    }

    public void disableLightSensor() {
        getPrefsEditor().putBoolean("lightSensor", false).commit();
    }

    void disableSplash() {
        getPrefsEditor().putBoolean("splash", false).commit();
    }

    /**
     * Negative values are stored as 0. The cache and the stored string get the same value, and
     * that value is returned, for example -5 returns 0.
     */
    int setResponseUp(int responseUp) {
        if (responseUp < 0) {
            responseUp = 0;
        }

        cachedResponseUp = responseUp;

        getPrefsEditor().putString("responseup",
            Integer.toString(responseUp)).commit();

        return cachedResponseUp;
    }

    /**
     * The two keys are committed separately on the shared editor.
     */
    void setPluginInfo(String pluginName, String pluginPackage) {
        getPrefsEditor().putString("pluginPackage", pluginPackage).commit();

        getPrefsEditor().putString("pluginName", pluginName).commit();
    }

    int setResponseDown(int responseDown) {
        if (responseDown < 0) {
            responseDown = 0;
        }

        cachedResponseDown = responseDown;

        getPrefsEditor().putString("responsedown",
            Integer.toString(responseDown)).commit();

        return cachedResponseDown;
    }

    void setEnable(boolean enable) {
        // The cache is updated before the commit and the event, so a listener that calls
        // getEnableState during onValueChanged sees the new state.
        cachedEnable = enable ? 1 : -1;

        getPrefsEditor().putBoolean("enable", enable).commit();

        tracker.onValueChanged("enable", enable);
    }

    void setSysAuto(boolean auto) {
        getPrefsEditor().putBoolean("sysAuto", auto).commit();
    }

    /**
     * Modes "1", "2" and "0" also call resetLightModeIfOne(true), which resets light mode 1 to 0
     * and shows a toast. Mode "3" leaves the light mode alone. Any other string takes the off
     * branch. The off branch saves the current mode as "lastAutoMode" unless the mode is already
     * 4, then caches modeFour.
     */
    public void setAutoMode(String mode) {
        if (mode.equals("1")) {
            cachedAutoMode = modeOne;
            resetLightModeIfOne(true);
        } else if (mode.equals("2")) {
            cachedAutoMode = modeTwo;
            resetLightModeIfOne(true);
        } else if (mode.equals("0")) {
            cachedAutoMode = modeZero;
            resetLightModeIfOne(true);
        } else if (mode.equals("3")) {
            cachedAutoMode = modeThree;
        } else {
            // getAutoMode loads the stored mode first, so a fresh process saves that mode
            if (getAutoMode() != modeFour) {
                getPrefsEditor().putString("lastAutoMode",
                    Integer.toString(cachedAutoMode)).commit();
            }

            cachedAutoMode = modeFour;
        }

        // The raw string is committed in every branch, so after a restart loadAutoMode maps it
        // back to the same constant.
        getPrefsEditor().putString("autoModes", mode).commit();

        tracker.onValueChanged("autoModes", mode);

        // Asks the widget to redraw its label for the new mode. The notification is refreshed only
        // when the persistent setting is on.
        context.sendBroadcast(new Intent(
                "com.draletro.adjustment.Widget.adjustLabel"));

        if (isPersistent()) {
            LuxNotification.refresh(context);
        }
    }

    public void setAc(boolean enabled) {
        getPrefsEditor().putBoolean("ac", enabled).commit();
    }

    public void setFade(boolean enabled) {
        getPrefsEditor().putBoolean("fade", enabled).commit();
    }

    public void setPersistent(boolean enabled) {
        getPrefsEditor().putBoolean("persistent", enabled).commit();

        tracker.onValueChanged("persistent", enabled);
    }

    public void setWidget(boolean enabled) {
        getPrefsEditor().putBoolean("widget", enabled).commit();

        context.sendBroadcast(new Intent("com.draletro.adjustment.Widget.setPrimaryListener")
            .putExtra("com.draletro.adjustment.Widget.primaryListener", enabled ? 1 : 0));
    }

    public void setAutoPeriods(int seconds) {
        // The preference keeps seconds, while the cache and the event carry milliseconds. For
        // example, 30 is stored as "30" and sent as 30000.
        getPrefsEditor().putString("autoPeriods",
            Integer.toString(seconds)).commit();
        cachedAutoPeriods = toMillis(Integer.toString(seconds));

        tracker.onValueChanged("autoPeriods", cachedAutoPeriods);
    }

    public void setAutoNight(boolean enabled) {
        getPrefsEditor().putBoolean("auto_night", enabled).commit();

        // The event is named "nightMode" and carries the stored night mode flag from isNightMode,
        // not the auto_night value just written.
        tracker.onValueChanged("nightMode", isNightMode());
    }

    public void setAutoLoc(boolean enabled) {
        getPrefsEditor().putBoolean("auto_loc", enabled).commit();

        tracker.onValueChanged("auto_loc", enabled);
    }

    public void enableAutoProfile() {
        getPrefsEditor().putBoolean("auto_profile", true).commit();
    }

    public void setLatitude(double latitude) {
        // Stores the value as a string, then starts NightModeService with the manual-location
        // flag, this latitude and the stored longitude, which defaults to 0.
        getPrefsEditor().putString("latitude2", latitude + "").commit();

        Intent intent = new Intent(context, NightModeService.class);
        intent.putExtra("com.draletro.adjustment.manual_location", true);
        intent.putExtra("com.draletro.adjustment.latitude", latitude);
        intent.putExtra("com.draletro.adjustment.longitude", getLongitude());

        context.startService(intent);
    }

    public void setLongitude(double longitude) {
        // Same as setLatitude with the roles swapped: the stored latitude is sent with the new
        // longitude.
        getPrefsEditor().putString("longitude2", longitude + "").commit();

        Intent intent = new Intent(context, NightModeService.class);
        intent.putExtra("com.draletro.adjustment.manual_location", true);
        intent.putExtra("com.draletro.adjustment.latitude", getLatitude());
        intent.putExtra("com.draletro.adjustment.longitude", longitude);

        context.startService(intent);
    }

    public boolean setBrightness(float brightness) {
        return getPrefsEditor().putFloat("brightness", brightness).commit();
    }

    public boolean setNightMode(boolean nightMode) {
        // The listener is called before the commit. During the callback, isNightMode still reads
        // the previously committed value.
        SharedPreferences.Editor editor = getPrefsEditor()
            .putBoolean("nightMode", nightMode);

        tracker.onValueChanged("nightMode", nightMode);

        return editor.commit();
    }

    public boolean setSunset(long time) {
        return getPrefsEditor().putLong("sunset", time).commit();
    }

    public boolean setCurrProfile(int currProfile) {
        // The cache is set before the commit, so getCurrProfile returns the new profile even if
        // the commit returns false.
        cachedCurrProfile = currProfile;

        return getPrefsEditor().putInt("currProfile", currProfile).commit();
    }

    public long getSunset() {
        return getPrefs().getLong("sunset", Long.MAX_VALUE);
    }

    public boolean isSysAuto() {
        return getPrefs().getBoolean("sysAuto", false);
    }

    public String getPluginPackage() {
        return getPrefs().getString("pluginPackage", null);
    }

    public String getPluginName() {
        return getPrefs().getString("pluginName", null);
    }

    public long getSunrise() {
        return getPrefs().getLong("sunrise", Long.MIN_VALUE);
    }

    public double getLatitude() {
        // The coordinates are stored as strings. With nothing stored, "0" parses to 0.0.
        return Double.parseDouble(getPrefs().getString("latitude2", "0"));
    }

    public double getLongitude() {
        return Double.parseDouble(getPrefs().getString("longitude2", "0"));
    }

    public boolean setSunrise(long time) {
        return getPrefsEditor().putLong("sunrise", time).commit();
    }

    public boolean setAstroMode(boolean astroMode) {
        // The brightness controller is reset when astro mode is enabled and refreshed when it is
        // disabled. Both happen before the flag is committed.
        SharedPreferences.Editor editor = getPrefsEditor().putBoolean(
            "astroMode", astroMode);

        if (astroMode) {
            BrightnessManager.getInstance(context).resetController();
        } else {
            BrightnessManager.getInstance(context).refreshController();
        }

        return editor.commit();
    }

    public boolean isNightMode() {
        return getPrefs().getBoolean("nightMode", false);
    }

    /**
     * Compares the stored times only. With neither stored, the defaults Long.MIN_VALUE <
     * Long.MAX_VALUE make this true.
     */
    public boolean isNightTime() {
        return getSunrise() < getSunset();
    }

    public boolean isAstroMode() {
        return getPrefs().getBoolean("astroMode", false);
    }

    /**
     * Loaded lazily and reused.
     */
    private SharedPreferences getPrefs() {
        if(prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        return prefs;
    }

    /**
     * One editor is created lazily and shared by every setter. Each commit writes whatever is
     * pending on it.
     */
    private SharedPreferences.Editor getPrefsEditor() {
        if(prefsEditor == null) {
            prefsEditor = PreferenceManager.getDefaultSharedPreferences(
                context).edit();
        }

        return prefsEditor;
    }

    /**
     * Caches are reset and listeners told the defaults only when clear().commit() succeeds: mode
     * "3", 5000 for autoPeriods and night mode off. On failure the caches keep their old values
     * and a failure toast is shown.
     */
    public void resetDefaults() {
        if (getPrefsEditor().clear().commit()) {
            cachedOffset = Integer.MIN_VALUE;
            cachedAutoPeriods = Integer.MIN_VALUE + 1;
            cachedResponseUp = Integer.MIN_VALUE + 1;
            cachedResponseDown = Integer.MIN_VALUE + 1;
            cachedEnable = -2;
            cachedAutoMode = Integer.MIN_VALUE + 1;
            cachedSpareO = Integer.MIN_VALUE + 1;
            cachedSpareP = Integer.MIN_VALUE + 1;
            cachedPollRate = Integer.MIN_VALUE + 1;
            cachedMaxBright = Integer.MIN_VALUE + 1;
            cachedMinBright = Integer.MIN_VALUE + 1;
            cachedPhoneBright = Integer.MIN_VALUE + 1;
            cachedCamModes = Integer.MIN_VALUE + 1;
            cachedLightModes = Integer.MIN_VALUE + 1;
            cachedCamIndex = Integer.MIN_VALUE + 1;
            cachedIgnoreZero = Integer.MIN_VALUE + 1;
            cachedNotifPriority = Integer.MIN_VALUE + 1;
            cachedButtonBacklight = Integer.MIN_VALUE + 1;
            cachedInterpModes = Integer.MIN_VALUE + 1;
            cachedRootPlugin = Integer.MIN_VALUE + 1;
            cachedSpareC = Integer.MIN_VALUE + 1;
            cachedSpareE = Integer.MIN_VALUE + 1;
            cachedCurrProfile = Integer.MIN_VALUE + 1;
            cachedBrightnessStep = Integer.MIN_VALUE + 1;
            cachedBrightnessSpeed = Integer.MIN_VALUE + 1;
            cachedLowpass = Integer.MIN_VALUE + 1;
            cachedForceFlush = Integer.MIN_VALUE + 1;
            cachedAltOverlay = Integer.MIN_VALUE + 1;

            tracker.onValueChanged("autoModes", "3");
            tracker.onValueChanged("autoPeriods", 5000);
            tracker.onValueChanged("nightMode", false);

            context.sendBroadcast(new Intent(
                "com.draletro.adjustment.Widget.adjustLabel"));
            BrightnessManager.getInstance(context).clearAdjustments();
            PluginManager.getInstance(context).reconnect();

            DialogUtils.showToast(context, context.getString(
                StringIds.resetDefaultsDone));
        } else {
            Log.w("SET DEFAULTS", "NOT RESET");

            DialogUtils.showToast(context, context.getString(
                StringIds.resetDefaultsFailed));
        }
    }

    /**
     * Returns true only when light mode was 1 and has now been set to 0. The toast is shown only
     * if showToast is true.
     */
    boolean resetLightModeIfOne(boolean showToast) {
        boolean out = false;

        if (getLightMode() == 1) {
            setLightMode(0);

            if (showToast) {
                DialogUtils.showToast(context, context.getString(
                    StringIds.lightModeReset));
            }

            out = true;
        }

        return out;
    }

    /**
     * A string outside "0" to "4" leaves the cache untouched. If it was still the sentinel, the
     * next getter loads again.
     */
    private void loadAutoMode() {
        String mode = getPrefs().getString("autoModes", "3");

        if (mode.equals("1")) {
            cachedAutoMode = modeOne;
        } else if (mode.equals("2")) {
            cachedAutoMode = modeTwo;
        } else if (mode.equals("3")) {
            cachedAutoMode = modeThree;
        } else if (mode.equals("0")) {
            cachedAutoMode = modeZero;
        } else if (mode.equals("4")) {
            cachedAutoMode = modeFour;
        }
    }

    boolean isAutoEnabled() {
        if(AppSettings.cachedAutoMode == Integer.MIN_VALUE + 1)
            loadAutoMode();

        return AppSettings.cachedAutoMode != AppSettings.modeFour;
    }

    int getAutoMode() {
        if(AppSettings.cachedAutoMode == Integer.MIN_VALUE + 1)
            loadAutoMode();

        return AppSettings.cachedAutoMode;
    }

    int getCurrProfile() {
        if(cachedCurrProfile == Integer.MIN_VALUE + 1) {
            cachedCurrProfile = getPrefs().getInt("currProfile", 0);
        }

        return cachedCurrProfile;
    }

    public void setCamIndex(int camIndex) {
        cachedCamIndex = camIndex;
        getPrefsEditor().putInt("camIndexPref", camIndex).commit();
    }

    int getLightMode() {
        // Stored as a numeric string with default "0". setLightMode keeps this cache in step.
        if(AppSettings.cachedLightModes == Integer.MIN_VALUE + 1) {
            AppSettings.cachedLightModes = Integer.parseInt(
                getPrefs().getString("lightModes", Integer.toString(0)));
        }

        return cachedLightModes;
    }
}
