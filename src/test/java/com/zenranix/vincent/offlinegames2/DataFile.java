package com.zenranix.vincent.offlinegames2;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.nio.file.Files;

/** Reads and writes the app's progress file, data.txt, as a test sets it up or checks it. */
class DataFile {
    static void write(String text) throws Exception {
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("data.txt", 0)) {
            out.write(text.getBytes());
        }
    }

    static String read() throws Exception {
        return new String(Files.readAllBytes(RuntimeEnvironment.getApplication().getFileStreamPath("data.txt").toPath()));
    }
}
