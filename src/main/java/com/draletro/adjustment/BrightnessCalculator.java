/*
 * Keeps brightness curves, each an ascending-lux list of LuxProfile points (lux, offset) stored in
 * SparseArray slot 2 * mode + type, and turns a LuxSample into a target fraction. Ten curve files
 * are loaded at construction through one ProfileStreamTask. That single store is re-pointed to a
 * type, mode and file before each load, save, export, import or status check, so the last set()
 * decides which file an operation touches. addPoint inserts a point by lux and then has
 * normalizePoints keep offsets non-decreasing and drop duplicates. interpolateValue reads the
 * ordered points with a binary search and linear, logarithmic or cubic interpolation.
 */
package com.draletro.adjustment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class that calculates brightness/darkness levels from stored
 * profile points using linear, logarithmic or cubic interpolation.
 */
public final class BrightnessCalculator {

    /**
     * Created lazily by getInstance; the first Context passed decides the application context that
     * settings and the curve files use.
     */
    private static BrightnessCalculator instance = null;
    /**
     * Maps each slot to that curve's ArrayList of LuxProfile, kept ascending by lux. getPoints
     * creates empty lists on demand and returns the stored list itself, so callers edit it in
     * place.
     */
    private SparseArray curves = null;
    /**
     * Shared by every curve; its type, mode and file name change with each set() call.
     */
    private ProfileStreamTask profileStore = null;
    private AppSettings settings;

    private BrightnessCalculator(Context context) {
        settings = AppSettings.getInstance(context.getApplicationContext());
        curves = new SparseArray(10);
        initProfiles(context);
    }

    static BrightnessCalculator getInstance(Context context) {
        if (instance == null) {
            getMaxLuxForSensor(0, context);
            instance = new BrightnessCalculator(context);
        }
        return instance;
    }

    private void initProfiles(Context context) {
        //keep this pattern: lux, luma 0, 0, luma 1, 0, 1, etc.
        profileStore = new ProfileStreamTask(context, this, "lux_profiles.lux");
        profileStore.load();
        profileStore.set(1, 0, "luma_profiles.lux");
        profileStore.load();
        // Loads profilesN.lux for N from 2 to 9 as type N % 2 and mode N / 2. For N = 5 that gives
        // type 1 and mode 2, which is slot 2 * 2 + 1 = 5, the slot getPoints reads for that pair.
        for (int i = 2; i < 10; ++i) {
            profileStore.set(i % 2, i / 2, "profiles" + i + ".lux");
            profileStore.load();
        }
    }

    /**
     * Returns false and changes nothing when a point with the same lux and offset already exists.
     * Otherwise it inserts the point, normalizes the curve, saves if asked and returns true. The
     * scan checks every point, so a duplicate anywhere in the list is found.
     */
    final Boolean addPoint(int type, int mode, int lux, int value, boolean autoSave) {
        Boolean added = false;
        ArrayList profilePoints = getPoints(type, mode);
        Boolean hasPoint = false;
        for (int i = 0; i < profilePoints.size(); ++i) {
            hasPoint = ((LuxProfile) profilePoints.get(i)).getLux() == lux &&
                    ((LuxProfile) profilePoints.get(i)).getOffset() == value ? true : hasPoint;
        }

        if (!hasPoint) {
            //create a new point
            LuxProfile profPoint = new LuxProfile(lux, value);
            int potentialDupIndex = -1;
            ArrayList profList = getPoints(type, mode);

            String message = "Type: " + type;
            DialogUtils.doNothing();
            // Inserts before the first point whose lux is at least the new lux, so a new point
            // with an equal lux lands just below the existing one. For example, adding lux 100 to
            // lux 0, 100, 255 puts it at index 1. Setting j to the size ends the loop after the
            // insert; otherwise the next pass would meet the shifted point and insert again.
            for (int j = 0; j < profList.size(); ++j) { //sequential look for now
                if (((LuxProfile) profList.get(j)).getLux() >= profPoint.getLux()) {
                    profList.add(j, profPoint);
                    potentialDupIndex = j;
                    j = profList.size(); //end iteration
                }
            }
            // No point has a lux at or above the new one, so it goes at the end; pointCount
            // already includes it, hence size - 1.
            if (potentialDupIndex == -1) {
                profList.add(profPoint);
                potentialDupIndex = pointCount(type, mode) - 1;
            }
            added = true;
            // normalizePoints reads the neighbours at index - 1 and index + 1 of the new point, so
            // those neighbours must already be in place.
            normalizePoints(type, mode, potentialDupIndex); //don't call before adding the point
            if (autoSave) {
                saveProfile(type, mode);
            }
        }
        return added;
    }

    //call this to fix points so you can interpolate
    private void normalizePoints(int type, int mode, int potentialDupIndex) {
        // Keeps offsets non-decreasing as lux rises, working outward from the new point. Earlier
        // points with a higher offset are lowered to its offset, or later points with a lower
        // offset are raised, until a neighbour already fits; only one direction is fixed per call.
        // Otherwise, a point matching a neighbour is removed, or a neighbour with the same lux
        // takes the new offset.
        ArrayList profList = getPoints(type, mode);
        //handle lower end of collection
        int lowLimit = potentialDupIndex - 1;
        int highLimit = potentialDupIndex + 1;
        LuxProfile hiPoint = (highLimit < profList.size()) ? ((LuxProfile) profList.get(highLimit)) : null;
        LuxProfile lowPoint = (lowLimit >= 0) ? ((LuxProfile) profList.get(lowLimit)) : null;
        LuxProfile potentialDupPoint = ((LuxProfile) profList.get(potentialDupIndex));
        if (lowPoint != null && lowPoint.getOffset() > potentialDupPoint.getOffset())  {
            //a lower lux point offers a higher brightness
            //equalize lower points so we always increase brightness
            int j = lowLimit;
            // Example: (100, 60), (150, 80) plus a new (200, 40) lowers both earlier points to
            // offset 40. The pass further down then removes (150, 40), the middle of that run.
            while (j >= 0) {
                //eg 250, 100 and 200, 50. Just map 200 --> 250
                if (((LuxProfile) profList.get(j)).getOffset() > potentialDupPoint.getOffset()) {
                    LuxProfile equalizedPoint = new LuxProfile(((LuxProfile) profList.get(j)).getLux(),
                            potentialDupPoint.getOffset());
                    profList.set(j, equalizedPoint);
                    --j;
                } else {
                    j = -1;
                }
            }
        } else if (hiPoint != null && potentialDupPoint.getOffset() > hiPoint.getOffset()) {
            //eg 200, 100 and 250, 50
            int j = highLimit;
            // Example: a new (100, 70) inserted before (150, 50), (200, 90) raises (150, 50) to
            // (150, 70) and stops at (200, 90).
            while (j < profList.size()) {
                if (potentialDupPoint.getOffset() > ((LuxProfile) profList.get(j)).getOffset()) {
                    LuxProfile equalizedPoint = new LuxProfile(((LuxProfile) profList.get(j)).getLux(),
                            potentialDupPoint.getOffset());
                    profList.set(j, equalizedPoint);
                    ++j;
                } else {
                    j = profList.size();
                }
            }
        } else {
            if ((lowPoint != null && potentialDupPoint.matches(lowPoint)) || (hiPoint != null && potentialDupPoint.matches(hiPoint))) {
                //remove duplicate
                profList.remove(potentialDupPoint);
            } else if (hiPoint != null &&(potentialDupPoint.getLux() == hiPoint.getLux())) {
                //replace with the old one
                LuxProfile equalizedPoint = new LuxProfile(((LuxProfile) profList.get(highLimit)).getLux(),
                        potentialDupPoint.getOffset());
                // The older point at the same lux now has the new offset, leaving two identical
                // neighbours; the lastPoint check below removes one of them.
                profList.set(highLimit, equalizedPoint);
            } else if (lowPoint != null && (potentialDupPoint.getLux() == lowPoint.getLux())) {
                //replace with old value
                LuxProfile equalizedPoint = new LuxProfile(((LuxProfile) profList.get(lowLimit)).getLux(),
                        potentialDupPoint.getOffset());
                profList.set(lowLimit, equalizedPoint);
            }
        }

        //double-check pass: collect runs of equal brightness and repeated points, then remove them
        ArrayList dupList = new ArrayList();
        LuxProfile prevLux = null;
        LuxProfile prevBright = null;
        LuxProfile lastPoint = null;
        // In a run of three or more points with equal offsets, only the first and last are kept:
        // for offsets 40, 40, 40, the middle point is collected when the third is seen.
        for (LuxProfile profPoint : (ArrayList<LuxProfile>) getPoints(type, mode)) {
            if (prevLux != null) {
                if (prevBright == null) {
                    if (profPoint.getOffset() == prevLux.getOffset()) {
                        prevBright = profPoint;
                    } else {
                        prevLux = profPoint; //different value
                    }
                } else {
                    if (prevLux.getOffset() == profPoint.getOffset()) {
                        if (prevBright.getOffset() == profPoint.getOffset()) { //brightness matches too
                            dupList.add(prevBright);
                        }
                        prevBright = profPoint;
                    } else {
                        prevBright = null;
                        prevLux = profPoint;
                    }
                }
            } else {
                prevBright = null;
                prevLux = profPoint;
            }
            // Also collects back-to-back exact copies, such as the pair left by the same-lux
            // replacement above.
            if (lastPoint != null && profPoint.getLux() == lastPoint.getLux() && profPoint.getOffset() == lastPoint.getOffset()) {
                dupList.add(profPoint);
            }
            lastPoint = profPoint;
        }

        // Points are removed after the loop, because removing from an ArrayList during its
        // for-each would throw ConcurrentModificationException.
        Iterator x = dupList.iterator();
        while (x.hasNext()) {
            LuxProfile removablePoint = (LuxProfile) x.next();
            getPoints(type, mode).remove(removablePoint);
        }
    }

    final int pointCount(int type, int mode) {
        return getPoints(type, mode).size();
    }

    /**
     * Binary search on lux for the point at or above the key level; the result comes from it and
     * its predecessor. interpMode picks the method: 1 linear, 0 logarithmic, 2 cubic; any other
     * value gives 1. Results are fractions, offset / 100.
     */
    final float interpolateValue(Context context, int interpMode, LuxSample key, int mode) {
        //first line of defence: if there isn't an identical key and we don't have the upper bounds
        //of our profile curve, do a binary search for the next points that match
        int type = key.getType();

        int index = 0;
        int lower = 0; //first index
        int upper = getPoints(type, mode).size() - 1;

        ArrayList lpPoints = getPoints(type, mode);
        // On an exact hit, lower holds that index; otherwise the loop ends with lower at the first
        // point whose lux is above the key.
        while (upper >= lower) {
            index = lower + ((upper - lower) / 2);
            if  (((LuxProfile) lpPoints.get(index)).getLux() > key.getLevel()) {
                upper = index - 1;
            } else if (((LuxProfile) lpPoints.get(index)).getLux() < key.getLevel()) {
                lower = index + 1;
            } else {
                lower = index; //exact match; can stop searching
                break;
            }
        }

        // The key is above every point, so lower would be one past the end; it moves to the last
        // index instead.
        if (lower >= lpPoints.size()) { //highest point
            lower = upper;
        }

        // At index 0, on a point or above the last point, both ends are the same point, so the
        // match check below handles it directly.
        int lowIndex = lower > 0 && key.getLevel() < ((LuxProfile) lpPoints.get(lower)).getLux() ? lower - 1 : lower;
        float targetVal = -1;

        //if the found point matches its lower neighbour, use its value directly
        boolean handled = false;
        if (getPoint(context, type, mode, lower).matches(getPoint(context, type, mode, lowIndex))) {
            handled = true;
            targetVal = getPoint(context, type, mode, lower).getOffset() / 100f;
        }

        if (!handled) {
            // Example: points (0, 20) and (100, 60) with key 50 give scale 50 / 100 = 0.5 and
            // delta 0.5 * 40 = 20, so the target is 40, returned as 0.40 before the clamp below.
            if (interpMode == 1) {
                ArrayList lpPoint = getPoints(key.getType(), mode);
                //offset based on linear distribution
                float numerator = key.getLevel() - ((LuxProfile) lpPoint.get(lowIndex)).getLux();
                float denominator = ((LuxProfile) lpPoint.get(lower)).getLux() - ((LuxProfile) lpPoint.get(lowIndex)).getLux();
                float deltaScale = numerator / denominator;
                float valueDelta = deltaScale * (((LuxProfile) lpPoint.get(lower)).getOffset() - ((LuxProfile) lpPoint.get(lowIndex)).getOffset());
                targetVal = ((LuxProfile) lpPoint.get(lowIndex)).getOffset() + valueDelta;
                // Capping the offset at 100 keeps linear and logarithmic results at or below 1.0.
                if (targetVal > 100) {
                    targetVal = 100;
                }
                String message = "Intep val linear: " + targetVal / 100f;
                DialogUtils.doNothing();
                targetVal /= 100f;
            } else if (interpMode == 0) {
                // Example: points (10, 20) and (1000, 80) with key 100 give (ln 100 - ln 10) / (ln
                // 1000 - ln 10) = 0.5, so the target is 20 + 30 = 50, returned as 0.50.
                ArrayList lpPoint = getPoints(key.getType(), mode);
                //offset based on logarithmic distribution
                double lowLux = ((LuxProfile) lpPoint.get(lowIndex)).getLux();
                double highLux = ((LuxProfile) lpPoint.get(lower)).getLux();
                //actual math dictates we can't take the log of zero and we won't even approximate log(0).
                //If a value is zero, use close approximation instead.
                if (lowLux == 0d) {
                    lowLux = 0.1d;
                }
                highLux = (highLux == 0d) ? 0.1d : highLux;
                double numerator = Math.log(key.getLevel()) - Math.log(lowLux);
                double denominator = Math.log(highLux) - Math.log(lowLux);
                float deltaScale = (float) (numerator / denominator);
                float valueDelta = deltaScale * (((LuxProfile) lpPoint.get(lower)).getOffset() - ((LuxProfile) lpPoint.get(lowIndex)).getOffset());
                targetVal = ((LuxProfile) lpPoint.get(lowIndex)).getOffset() + valueDelta;
                if (targetVal > 100) {
                    targetVal = 100;
                }
                String message = "Intep val log: " + targetVal / 100f;
                DialogUtils.doNothing();
                targetVal /= 100f;
            } else if (interpMode == 2) {
                // Cubic mode fits every point of the curve, not just the two found above.
                // CubicSpline.create throws IllegalArgumentException unless there are at least two
                // points with strictly rising lux and monotonic offsets.
                targetVal = cubicInterpolate(key, mode);
            } else {
                //last bastion if no matches
                targetVal = 1f;
            }
        }
        // getOffset() uses the same 0..1 scale as the result, as resetProfile's getOffset() * 100
        // shows. With 0.25, a positive 0.10 is lifted to 0.25. Zero and negative results down to
        // -1 pass through unchanged, and anything below -1 becomes -1.
        float maxOffset = settings.getOffset();
        //keep brightness to safety defaults so the user is not inconvenienced
        if (targetVal < -1) {
            targetVal = -1f;
        } else if (targetVal < maxOffset && targetVal > 0) {
            targetVal = maxOffset;
        }

        return targetVal;
    }

    //create source spline
    private float cubicInterpolate(LuxSample key, int mode) {
        ArrayList splines = getPoints(key.getType(), mode);
        Iterator x = splines.iterator();
        while (x.hasNext()) {
            String message = "" + ((LuxProfile) x.next()).getLux();
            DialogUtils.doNothing();
        }
        // xs holds each point's lux and ys its offset, in list order; the spline result is divided
        // by 100 to match the fraction the other modes return.
        float[] xs = new float[splines.size()];
        float[] ys = new float[splines.size()];
        for (int splineIndex = 0; splineIndex < splines.size(); ++splineIndex) {
            xs[splineIndex] = ((LuxProfile) splines.get(splineIndex)).getLux();
            ys[splineIndex] = ((LuxProfile) splines.get(splineIndex)).getOffset();
        }
        CubicSpline splineEvaluator = CubicSpline.create(xs, ys);
        String message = "Intep val cubic: " + splineEvaluator.interpolate(key.getLevel()) / 100f +
                " Type: " + key.getType() + " Is night? " + settings.isNightTime();
        DialogUtils.doNothing();
        return splineEvaluator.interpolate(key.getLevel()) / 100f; //use brightness for target val
    }

    //reset profile
    final void resetProfile(Context context, int type, int mode) {
        // Replaces the curve with two points, from the lowest to the highest reading of the
        // source: luma starts at 1, lux at 0, and the top comes from getMaxLuxForSensor. Points
        // are added without saving and the file is written once at the end. Modes 1 and 3 start at
        // negative offsets. Mode 0 and any unlisted mode start at the settings offset, so 0.25
        // becomes 25.
        getPoints(type, mode).clear();
        int minLux = (type == 1)
                ? 1 : 0;
        int maxLux = getMaxLuxForSensor(type, context.getApplicationContext());
        if (mode == 3) {
            addPoint(type, mode, minLux, -30, false);
            addPoint(type, mode, maxLux, 15, false);
        } else if (mode == 2) {
            addPoint(type, mode, minLux, 50, false);
            addPoint(type, mode, maxLux, 100, false);
        } else if (mode == 1) {
            addPoint(type, mode, minLux, -30, false);
            addPoint(type, mode, maxLux, 40, false);
        } else {
            addPoint(type, mode, minLux, Math.round(settings.getOffset() * 100), false);
            addPoint(type, mode, maxLux, 100, false);
        }
        saveProfile(type, mode);
    }

    /**
     * An empty curve is reset to its defaults first; because getPoints returns the stored list
     * itself, luxProfs then holds the new points. An index outside the list returns the first
     * point instead of throwing.
     */
    final LuxProfile getPoint(Context context, int sourceType, int mode, int luxIndex) {
        ArrayList luxProfs = getPoints(sourceType, mode);
        if (luxProfs.size() == 0) {
            resetProfile(context, sourceType, mode);
        }
        LuxProfile profile = (luxIndex >= luxProfs.size()
                || luxIndex < 0) ? (LuxProfile) luxProfs.get(0) : (LuxProfile) luxProfs.get(luxIndex);
        return profile;
    }

    //curves are stored at index 2 * mode + type; a negative mode picks the index from the settings
    final ArrayList getPoints(int sourceType, int mode) {
        int index = 1;
        if (mode < 0) { //automatic mode handling
            DialogUtils.doNothing();
            // Light mode 1 reads slot 3 at night or slot 1 by day, and any other light mode reads
            // slot 2 or 0; sourceType is not used on this path.
            boolean isLuma = settings.getLightMode() == 1;
            if (isLuma) {
                index = (settings.isNightTime()) ? 3 : 1;
            } else {
                index = (settings.isNightTime()) ? 2 : 0;
            }
        } else {
            index = (2 * mode) + sourceType;
        }
        if (curves.get(index) == null) {
            curves.append(index, new ArrayList());
        }
        return (ArrayList) curves.get(index);
    }

    //is changed
    final boolean isChanged(int type, int mode) {
        // This method and the three after it retarget the shared store to the curve's file before
        // asking it anything.
        return getProfileStore(type, mode).isChanged();
    }

    //is saved
    final boolean isSaved(int type, int mode) {
        return getProfileStore(type, mode).isSaved();
    }

    //export to the SD card
    final boolean exportList(int type, int mode) {
        return getProfileStore(type, mode).writeToSdCard();
    }

    //import from the SD card, which also replaces the internal copy
    final boolean importList(int type, int mode) {
        return getProfileStore(type, mode).readFromSdCard();
    }

    //save
    private void saveProfile(int type, int mode) {
        getProfileStore(type, mode).save();
    }

    /**
     * Only -1 becomes day mode 0 or night mode 1. Mode 0 and other negative modes use the base
     * file chosen by type (0 for lux, anything else for luma). Higher modes use profiles(2 * mode
     * + type).lux, so type 0 with mode 3 gives profiles6.lux, the file initProfiles loaded for
     * slot 6.
     */
    private ProfileStreamTask getProfileStore(int type, int mode) {
        if (mode == -1) { //automatic
            DialogUtils.doNothing();
            mode = settings.isNightTime()
                ? 1
                : 0;
        }
        if (mode <= 0) {
            if (type == 0) {
                profileStore.set(type, mode, "lux_profiles.lux");
            } else {
                profileStore.set(type, mode, "luma_profiles.lux");
            }
        } else {
            //mode has to be >= 1
            profileStore.set(type, mode, "profiles" + (2 * mode + type) + ".lux");
        }
        return profileStore;
    }

    /**
     * The light sensor's range is capped at 20000 lux. A missing sensor service or light sensor
     * raises the NullPointerException caught below and gives -1, as does any type other than 0 or
     * 1.
     */
    static int getMaxLuxForSensor(int sourceType, Context context) {
        int maxLux;
        if (sourceType == 0) {
            try {
                SensorManager sm = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
                maxLux = (int) sm.getDefaultSensor(Sensor.TYPE_LIGHT).getMaximumRange();
                maxLux = (maxLux > 20000) ? 20000 : maxLux;
            } catch (NullPointerException npe)  {
                Log.getStackTraceString(npe);
                maxLux = -1;
            }
        } else if (sourceType == 1) {
            maxLux = 255; //largest possible luma value
        } else {
            maxLux = -1;
        }
        return maxLux;
    }

    /**
     * Will not remove the only remaining point, returning false in that case; an out-of-range
     * index removes the first point instead. Any removal is saved at once.
     */
    final boolean removePointAt(int type, int mode, int index) {
        boolean result = false;
        ArrayList points = getPoints(type, mode);
        int size = points.size();
        if (size > 1) {
            index = (index < size && index >= 0) ? index : 0;
            points.remove(index);
            saveProfile(type, mode);
            result = true;
        }
        return result;
    }

    final void removePoint(int type, int mode, LuxProfile lp) {
        getPoints(type, mode).remove(lp);
        saveProfile(type, mode);
    }

    /**
     * Empties the curve in memory only; unlike the remove methods, it does not save.
     */
    final void clearPoints(int type, int mode) {
        getPoints(type, mode).clear();
    }
}
