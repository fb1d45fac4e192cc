/*
 * Stores the app pairs kept by an AppExclusionList in a text file named compat_mode_list.lux, one
 * pair per line. readFrom replaces the whole list with the lines it reads, and writeTo writes
 * every pair back; each closes its stream after the last line or entry.
 */
package com.draletro.adjustment;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;

public final class CompatModeListFile extends FileStorage {

    protected AppExclusionList handler;

    CompatModeListFile(Context context, AppExclusionList storageHandler) {
        this.context = context.getApplicationContext();
        this.handler = storageHandler;
    }

    @Override
    public final void readFrom(BufferedReader input) throws IOException {
        String line;
        String[] items;
        // The list is cleared first, so the file's content replaces the list rather than extending
        // it.
        this.handler.clear();
        while (true) {
            line = input.readLine();
            if (line == null) {
                input.close();
                return;
            }
            // Lines are split on "~~~" first and on "+" as a fallback, so "a+b" gives one part on
            // "~~~" and then ["a", "b"]; a line with any other count, such as "a~~~b~~~c", is only
            // logged.
            items = line.split("~~~");
            if (items.length == 2) {
                this.handler.addApp(items[0], items[1]);
            } else {
                items = line.split("\\+");
                if (items.length == 2) {
                    this.handler.addApp(items[0], items[1]);
                } else {
                    Log.e("Lux", "Invalid sleep list item");
                }
            }
        }
    }

    @Override
    public final void writeTo(OutputStream output) throws IOException {
        String lineEnding = System.getProperty("line.separator");
        int i = 0;
        while (i < this.handler.getCount()) {
            // Each entry is written as its first and second strings joined by "~~~" plus the
            // platform line separator, encoded with the default charset.
            output.write(new StringBuilder(String.valueOf(((String[]) this.handler.getApps().get(i))[0])).append("~~~").append(((String[]) this.handler.getApps().get(i))[1]).append(lineEnding).toString().getBytes());
            i++;
        }
        output.close();
    }

    @Override
    public final String getFileName() {
        return "compat_mode_list.lux";
    }

    @Override
    public final void resetDefaults() {
        this.handler.resetDefaults();
    }
}
