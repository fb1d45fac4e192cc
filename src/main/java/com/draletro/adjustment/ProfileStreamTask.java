/*
 * Reads and writes the lux points of one profile range of a brightness calculator as text, one
 * "lux offset" pair per line. The file is named after the profile. set chooses the range and name
 * used by every later read, write and reset, and the constructor starts at range 0 to 0.
 */
package com.draletro.adjustment;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;

public final class ProfileStreamTask extends FileStorage {
    private int start, end;
    private String name;
    private BrightnessCalculator store;

    /**
     * The context is kept in the inherited field and is used for point lookups and resets.
     */
    public ProfileStreamTask(Context context, BrightnessCalculator brightnessCurveManager, String profileName) {
        this.context = context;
        this.store = brightnessCurveManager;
        set(0, 0, profileName);
    }
    
    public final void set(int start, int end, String name) {
        this.start = start;
        this.end = end;
        this.name = name;
    }

    public final void readFrom(BufferedReader in) throws IOException {
        // The range is emptied before reading, so the file replaces the points rather than adding
        // to them.
        store.clearPoints(start, end);
        String line;
       
        try {
            while( (line = in.readLine()) != null) {
                // A line lacking two fields or with non-numeric parts throws and stops the read,
                // leaving the range partly filled; the reader is closed all the same.
                String[] contents = line.split(" ");
                // Example: the line "120 -15" adds a point with lux 120 and offset -15.
                // Integer.decode also accepts hex, such as "0x78".
                store.addPoint(start, end, Integer.decode(contents[0]), Integer.decode(contents[1]), false);
            }
        } finally {
            in.close();
        }
    }

    @Override
    public final void writeTo(OutputStream out) throws IOException {
        // Lines end with the platform's line separator.
        String line = System.getProperty("line.separator");
        int i = 0;
        // The count is read again on each pass, and each point is fetched twice, once for its lux
        // and once for its offset.
        while(i < store.pointCount(start, end)) {
            out.write(new StringBuilder(String.valueOf(store.getPoint(context, start, end, i).getLux())).append(" ").append(store.getPoint(context, start, end, i).getOffset()).append(line).toString().getBytes());
            i++;
        }
        // Closes the stream it was given, so callers must not write to it afterwards.
        out.close();
    }

    @Override
    public final String getFileName() {
        return name;
    }

    @Override
    public final void resetDefaults() {
        // Resets only the selected range.
        store.resetProfile(context, this.start, this.end);
    }
}
