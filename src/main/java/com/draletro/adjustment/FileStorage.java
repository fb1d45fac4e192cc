package com.draletro.adjustment;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;

import com.stericson.RootTools.RootTools;

/**
 * Subclasses define the file name and format. Files live in internal storage, with copies in /Lux
 * on external storage.
 */
public abstract class FileStorage {

    // Lock that prevents duplicate write attempts to the SD card
    // in every inherited file manager class
    protected static volatile boolean writing = false;
    protected Context context;

    public final Boolean writeToSdCard() {

        if (writing) {
            // A write already in progress makes this return false, not wait.
            return false;
        }
        Boolean result;
        writing = true;

        String filename = this.getFileName();

        File sdRoot = Environment.getExternalStorageDirectory();
        if (sdRoot.canWrite()) {

            // Create a folder for the app
            File luxRoot = new File(sdRoot.getAbsolutePath() + "/Lux");
            luxRoot.mkdirs();

            // Write the data to it
            try {
                // writeTo receives the stream, and it is not closed here.
                OutputStream out = new BufferedOutputStream(new FileOutputStream(luxRoot.getAbsolutePath() + "/" + filename));
                this.writeTo(out);
                result = true;
            } catch (FileNotFoundException e) {
                Log.w("IO Write SD", e.getMessage());
                result = false;
            } catch (IOException e2) {
                Log.w("IO Write SD", e2.getMessage());
                result = false;
            } finally {
                // The finally block resets the flag even if writeTo throws an unchecked exception.
                writing = false;
            }
        } else {
            writing = false;
            result = false;
        }

        return result;
    }


    public final Boolean readFromSdCard() {

        Boolean result = false;

        String filename = this.getFileName();

        File sdRoot = Environment.getExternalStorageDirectory();

        if (sdRoot.canRead()) {

            String filePath = sdRoot.getAbsolutePath() + "/Lux/" + filename;

            // attempt to copy from the SD card to internal storage
            try {
                BufferedReader read = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)));

                // A parse failure throws before save, so the internal copy stays
                // unchanged.
                this.readFrom(read);

                // only write to internal storage if we could read
                // else we could potentially save a null string and then the load fails
                this.save();

                result = true;

            } catch (FileNotFoundException e) {
                Log.w("IO Read SD", e.getMessage());
                result = false;
            } catch (IOException e) {
                Log.w("IO Read SD", e.getMessage());
                result = false;
            }
        }

        return result;
    }


    // Copies all model data to internal storage..
    public final void save() {

        String filename = this.getFileName();

        try {
            this.writeTo(context.openFileOutput(filename, Context.MODE_PRIVATE));
        } catch (FileNotFoundException e) {
            Log.w("IO Write Internal", e.getMessage());
        } catch (IOException ex) {
            Log.w("IO Write Internal", ex.getMessage());
        }
    }


    // Loads config info from internal storage
    public final void load() {

        String filename = this.getFileName();

        // use streams to read from the file easily as a string
        try {
            // The reader is not closed here.
            this.readFrom(new BufferedReader(new InputStreamReader(context.openFileInput(filename))));
        } catch (FileNotFoundException e) {
            // Reset to factory settings only if the OS actually somehow deleted our file
            File filePointer = new File(context.getFilesDir(), filename);

            try {
                // An empty file is created and defaults are reset, so the next load finds a file.
                filePointer.createNewFile();
                this.resetDefaults();
            } catch (IOException e2) {
                // This call only builds the trace string, and nothing is logged.
                Log.getStackTraceString(e2);
            }
        } catch (IOException ex) {
            Log.w("IO Read Internal", Log.getStackTraceString(ex));
        }
    }

    // True when root access is granted, asked of the root shell as RootCheckTask asks it
    public final boolean hasRootAccess() {
        return RootTools.isAccessGiven();
    }

    // True when the running apps can be read, the way CompatibilityCheck reads them
    public final boolean canReadRunningApps() {
        List<ActivityManager.RunningTaskInfo> tasks =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        return tasks != null && tasks.size() > 0;
    }

    // True once a copy exists in /Lux on external storage
    public final boolean isSaved() {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Lux/" + this.getFileName()).exists();
    }

    // True when the internal copy is newer than the copy on external storage, or there is none
    public final boolean isChanged() {
        File sdCopy = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Lux/" + this.getFileName());
        return !sdCopy.exists() || context.getFileStreamPath(this.getFileName()).lastModified() > sdCopy.lastModified();
    }

    public abstract String getFileName();

    public abstract void readFrom(BufferedReader read) throws IOException;

    public abstract void writeTo(OutputStream out) throws IOException;

    public abstract void resetDefaults();

}
