/*
 * Plays one puzzle. It reads the difficulty and zero-based index from the intent, loads the
 * matching asset through MyApplication, and places lamps at one fifth of the width and switches at
 * four fifths, with colored wires between them. Each switch tap toggles its lamps, and half a
 * second later a check shows Next when every lamp has exactly one live switch. next() records
 * progress, clears the views and rebuilds the screen for the following puzzle. addLamps_Buttons
 * and addLines compute the same y_start and y_unit, so the wires run between the same row centers
 * the views sit on.
 */
package com.zenranix.vincent.offlinegames2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;

public class LevelActivity extends Activity {
    private RelativeLayout layout, info_row;
    private ImageButton next, reset, back;
    private TextView name, difficulty_info;
    private Level level;
    private String difficulty;
    private int number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.level);

        ((MyApplication) getApplication()).load();

        layout = findViewById(R.id.level);
        info_row = findViewById(R.id.info_level);
        back = info_row.findViewById(R.id.back);
        name = info_row.findViewById(R.id.level_name);
        difficulty_info = info_row.findViewById(R.id.difficulty_level);
        next = info_row.findViewById(R.id.next);
        reset = layout.findViewById(R.id.reset);

        Intent intent = getIntent();
        difficulty = intent.getStringExtra("difficulty");
        // number is zero-based; the asset file and the PUZZLE label both use number + 1.
        number = intent.getIntExtra("number",0);

        int color = ((MyApplication) getApplication()).getColor(difficulty);
        int opposite_color = ((MyApplication) getApplication()).getOppositeColor(difficulty);

        try {
            // If the asset can't be read, the exception is only printed and level stays null.
            level = ((MyApplication) getApplication()).loadLevel(difficulty, number + 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Next level button setup
        next.setVisibility(View.GONE);

        // Next stays hidden until solved() finds the puzzle complete. Tapping it advances and
        // hides it again for the new puzzle.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
                next.setVisibility(View.GONE);
            }
        });

        // Reset button setup
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDifficulty();
            }
        });

        // info setting
        info_row.setBackgroundColor(color);
        // The buttons take the difficulty's opposite color so they stand out against the info
        // row's main color.
        next.setColorFilter(opposite_color, PorterDuff.Mode.SRC_ATOP);
        back.setColorFilter(opposite_color, PorterDuff.Mode.SRC_ATOP);
        reset.setColorFilter(opposite_color, PorterDuff.Mode.SRC_ATOP);

        // Lines are added after the lamps and switches, so the wires are drawn over them.
        addLamps_Buttons();
        addLines();
        setInfo();
    }

    /**
     * For example, index 0 of beginner reads PUZZLE 1 and BEGINNER.
     */
    public void setInfo() {
        name.setText("PUZZLE " + (number + 1));
        difficulty_info.setText(difficulty.toUpperCase());
    }

    public void addLamps_Buttons() {
        Display display = getWindowManager().getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);

        // dp values become pixels with rounding; at density 3, 100 dp gives (int) 300.5 = 300 px.
        float scale = getResources().getDisplayMetrics().density;
        int width_lamp = (int) (100 * scale + 0.5f);
        int height_lamp = (int) (100 * scale + 0.5f);
        int width_switch = (int) (120 * scale + 0.5f);
        int height_switch = (int) (60 * scale + 0.5f);
        int distance_top = (int) (180 * scale + 0.5f);
        int distance_bottom = (int) (40 * scale + 0.5f);
        int padding = (int) (10 * scale + 0.5f);

        // y_start uses integer division before widening to double. Example at a height of 1920 px,
        // density 3 and three lamps: y_start = (1920 - 540) * 2 / 9 = 306 and y_unit = (1920 - 612
        // - 540 - 120) / 2 = 324, so row centers fall at 306, 630 and 954.
        double y_start = (size.y - distance_top) * 2 / (level.getLamps() * 3);
        double y_unit  = (size.y - 2 * y_start - distance_top - distance_bottom) / (level.getLamps() - 1);

        // Subtracting half the size turns each row center into the view's top-left corner, which
        // is what setX and setY take.
        double y_start_lamp = y_start - height_lamp / 2;
        double y_start_switch = y_start - height_switch / 2;
        double x_lamp = size.x / 5 - width_lamp / 2;
        double x_switch = size.x * 4 / 5 - width_switch / 2;

        for (int i = 0; i < level.getLamps(); i++) {
            double y_lamp = y_start_lamp + i * y_unit;
            double y_switch = y_start_switch + i * y_unit;

            // lamp
            Lamp l = new Lamp((float) x_lamp, (float) y_lamp,
                    width_lamp, height_lamp, layout.getContext());
            level.getLamps_array()[i] = l;
            layout.addView(l.getLayout());

            // switch
            PressButton b = new PressButton((float) x_switch, (float) y_switch,
                    width_switch, height_switch, layout.getContext(), level.getSwitches()[i], padding);
            level.getButtons()[i] = b;
            layout.addView(b.getLayout());
        }

        // A tap toggles that switch's lamps at once and schedules the solution check 500 ms later
        // on a Handler created on the main thread.
        for (final PressButton b : level.getButtons()) {
            b.getLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    b.pressed(level.getLamps_array());
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            solved();
                        }
                    }, 500);
                }
            });
        }
    }

    public void addLines() {
        Display display = getWindowManager().getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);

        float scale = getResources().getDisplayMetrics().density;
        // One wire color per switch, spread over MyApplication's palette.
        int[] c = ((MyApplication) getApplication()).getColors(level.getLamps());
        int distance_line = (int) (100 * scale + 0.5f);
        int distance_top = (int) (180 * scale + 0.5f);
        int distance_bottom = (int) (40 * scale + 0.5f);
        int closer_to_lamp = (int) (30 * scale + 0.5f);
        int width_line = (int) (8 * scale + 0.5f);

        double y_start = (size.y - distance_top) * 2 / (level.getLamps() * 3);
        double y_unit  = (size.y - 2 * y_start - distance_top - distance_bottom) / (level.getLamps() - 1);
        double x_lamp = size.x / 5;
        double x_switch = size.x * 4 / 5;

        for (int i = 0; i < level.getLamps(); i++) {
            double start_y = y_start + i * y_unit;

            for (int j = 0; j < level.getLamps(); j++) {
                // switches[j][i] == 1 means switch j drives lamp i, so the wire runs from lamp row
                // i to switch row j.
                if (level.getSwitches()[j][i] == 1) {
                    double end_y = y_start + j * y_unit;
                    ImageView v = new ImageView(layout.getContext());
                    // Length is the center-to-center distance shortened by distance_line.
                    int length = (int) Math.sqrt((x_lamp - x_switch) * (x_lamp - x_switch) +
                            (start_y - end_y) * (start_y - end_y)) - distance_line;

                    // set length and width
                    v.setMinimumHeight(length);
                    v.setMaxHeight(length);
                    v.setMinimumWidth(width_line);
                    v.setMaxWidth(width_line);

                    // set rotation and color
                    v.setRotation(-180f * (float) (Math.atan((x_lamp - x_switch) / (start_y - end_y)) / Math.PI));
                    // The rotation just set tilts the vertical view by atan(dx / dy), converted to
                    // degrees and negated. For rows at equal height dy is 0, dx / dy is negative
                    // infinity, atan gives -π/2, and the wire turns 90° to lie flat. The color
                    // c[j] is switch j's.
                    v.setBackgroundColor(c[j]);

                    // set position
                    v.setX((float) (x_lamp + x_switch) / 2 - closer_to_lamp / 2);
                    // X is the midpoint of the two columns shifted left by closer_to_lamp / 2. Y
                    // puts the unrotated view's middle at the midpoint of the two rows, and the
                    // rotation turns it about its center.
                    v.setY((float) ((start_y + end_y) / 2 - length / 2));

                    layout.addView(v);
                }
            }
        }
    }

    public void startDifficulty() {
        Intent i = new Intent(this, DifficultyActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
    }

    @Override
    public void onBackPressed() {
        startDifficulty();
    }

    /**
     * Stays true only if every lamp has exactly one active switch. Next is not offered past puzzle
     * max_level, so the last puzzle is counted and saved here.
     */
    public void solved() {
        boolean all_on = true;

        for (Lamp l: level.getLamps_array())
            all_on &= l.on();

        // Before the last puzzle, progress is recorded only when Next is tapped. The load() before
        // solved() adds the increment to the saved counts.
        if (all_on && number + 1 < MyApplication.max_level)
            next.setVisibility(View.VISIBLE);
        else if (all_on) {
            ((MyApplication) getApplication()).load();
            ((MyApplication) getApplication()).solved(difficulty);
            ((MyApplication) getApplication()).save();
        }
    }

    public void next() {
        // number advances first, so the save and the asset load that follow refer to the next
        // puzzle.
        number++;
        // removeAllViews also drops the reset button, which lives inside layout, so it is added
        // back before the new views.
        layout.removeAllViews();
        layout.addView(reset);

        ((MyApplication) getApplication()).load();
        ((MyApplication) getApplication()).solved(difficulty);
        ((MyApplication) getApplication()).save();

        try {
            level = ((MyApplication) getApplication()).loadLevel(difficulty, number + 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        addLamps_Buttons();
        addLines();
        setInfo();
    }

    public void reset() {
        // Pressing each active switch again turns it off and decrements its lamps, bringing every
        // lamp count back to zero. No solution check is scheduled here.
        for (PressButton b : level.getButtons())
            if (b.isOn())
                b.pressed(level.getLamps_array());
    }
}
