/*
 * Holds app-wide state shared by the activities: the difficulty list, the puzzle count per
 * difficulty, color pairs per difficulty, a wire palette and the solved counts. Progress lives in
 * the private file data.txt as one integer per line, in difficulties order. Activities call load()
 * before reading or changing solved, and save() afterwards. loadLevel parses a puzzle matrix from
 * the assets folder.
 */
package com.zenranix.vincent.offlinegames2;

import android.app.Application;
import android.graphics.Color;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;

public class MyApplication extends Application {
    public static final int max_level = 10;
    public static final String[] difficulties = {
            "beginner",
            "intermediate",
            "advanced",
            "expert"
    };

    private HashMap<String, Integer[]> color_difficulties;  // Hashmap containing the maincolor
                                                            // and oppositecolor for each
                                                            // difficulty
    private int[] colors = {
            Color.parseColor("#F44336"),    // Red
            Color.parseColor("#9C27B0"),    // Purple
            Color.parseColor("#03A9F4"),    // Light_Blue
            Color.parseColor("#4CAF50"),    // Green
            Color.parseColor("#FFEB3B"),    // Yellow
            Color.parseColor("#FF9800")     // Orange
    };

    /**
     * The order follows difficulties.
     */
    public int[] solved = new int[difficulties.length];

    @Override
    public void onCreate() {
        super.onCreate();

        color_difficulties = new HashMap<>();
        // Index 0 is the main color used for backgrounds and index 1 the opposite color used to
        // tint icons, as read by getColor and getOppositeColor.
        color_difficulties.put(
                "beginner", new Integer[]{
                        Color.parseColor("#03A9F4"),
                        Color.parseColor("#FFC107")});
        color_difficulties.put(
                "intermediate", new Integer[]{
                        Color.parseColor("#8BC34A"),
                        Color.parseColor("#FF5722")});
        color_difficulties.put(
                "advanced", new Integer[]{
                        Color.parseColor("#FFC107"),
                        Color.parseColor("#03A9F4")});
        color_difficulties.put(
                "expert", new Integer[]{
                        Color.parseColor("#FF5722"),
                        Color.parseColor("#8BC34A")});
    }

    public void save() {
        String filename = "data.txt";

        try {
            // MODE_PRIVATE replaces the file each time, with one line per difficulty, for example
            // "3\n0\n0\n0\n". Failures are only printed.
            FileOutputStream outputStream = openFileOutput(filename, MODE_PRIVATE);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);

            for (int n : solved)
                outputStreamWriter.write(n + "\n");

            outputStreamWriter.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getColor(String difficulty) {
        // An unknown difficulty gets null from the map, and indexing it throws
        // NullPointerException.
        return color_difficulties.get(difficulty)[0];
    }

    public int getOppositeColor(String difficulty) {
        return color_difficulties.get(difficulty)[1];
    }

    public void load() {
        try {
            // If data.txt doesn't exist yet, the exception is printed and solved keeps its current
            // values, all zeros on a fresh start.
            FileInputStream fis = getApplicationContext().openFileInput("data.txt");
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);

            for (int i = 0; i < solved.length; i++)
                solved[i] = Integer.parseInt(bufferedReader.readLine());

            isr.close();
            fis.close();
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Level loadLevel(String difficulty, int number) throws IOException {
        // number is one-based here; beginner puzzle 1 reads levels/beginner/1.txt.
        String file_name = "levels/" + difficulty + "/" + number + ".txt";

        InputStream file = getAssets().open(file_name);
        BufferedReader reader = new BufferedReader(new InputStreamReader(file, "UTF-8"));

        // getting the matrix dimensions
        int lamps = Integer.parseInt(reader.readLine());
        int[][] switches = new int[lamps][lamps];

        // filling the matrix
        for (int i = 0; i < lamps; i++) {
            // Digits are separated by one character, so digit j sits at index 2j; the row "1 0 1"
            // gives 1, 0 and 1.
            String row = reader.readLine();
            for (int j = 0; j < lamps; j++)
                switches[i][j] = Integer.parseInt("" + row.charAt(j * 2));
        }

        reader.close();
        return new Level(switches);
    }

    /**
     * A difficulty not in difficulties leaves i at 4, and solved[4] throws
     * ArrayIndexOutOfBoundsException. A count stops at max_level, so solving the last puzzle again
     * adds nothing.
     */
    public void solved(String difficulty) {
        int i;

        // getting the right index
        for (i = 0; i < difficulties.length; i++)
            if (difficulties[i].equals(difficulty))
                break;

        if (solved[i] < max_level)
            solved[i]++;
    }

    /**
     * Picks number colors evenly from the six-color palette by rounding each position. For 4
     * switches, unit is 1.5 and the indices are 0, 2, 3 and 5.
     */
    public int[] getColors(double number) {
        int[] c = new int[(int) number];
        double unit = colors.length / number;

        for (int i = 0; i < number; i++)
            c[i] = colors[(int) (i * unit + 0.5)];

        return c;
    }

    public void reset() {
        // The zero array replaces solved and is saved at once, so later load() calls read zeros.
        solved = new int[difficulties.length];
        save();
    }
}
