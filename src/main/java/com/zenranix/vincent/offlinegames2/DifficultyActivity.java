/*
 * Shows one colored row per difficulty in MyApplication.difficulties, each with its localized
 * title and a "solved / max_level" count from the saved progress. load() runs before the counts
 * are read, so the rows reflect data.txt rather than whatever the application object last held.
 * Tapping a row starts LevelActivity with a zero-based puzzle index. The back arrow and system
 * back both start StartActivity with a left slide.
 */
package com.zenranix.vincent.offlinegames2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Lists the four difficulties with solved counts. Tapping a row opens the first unsolved puzzle of
 * that difficulty, or its last puzzle once all are solved.
 */
public class DifficultyActivity extends Activity {

    private LinearLayout layout;
    private RelativeLayout info_row;
    private ImageButton back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.difficulties);

        layout = findViewById(R.id.difficulties);
        info_row = findViewById(R.id.info_difficulty);
        back = info_row.findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMainPage();
            }
        });

        ((MyApplication) getApplication()).load();
        // solved is indexed in the same order as difficulties, so solved[i] is the count for
        // difficulties[i].
        int[] solved = ((MyApplication) getApplication()).solved;
        String[] difficulties = MyApplication.difficulties;

        for (int i = 0; i < difficulties.length; i++) {
            // inflate difficulty row
            final LinearLayout row = (LinearLayout) getLayoutInflater().inflate(R.layout.difficulty_row, layout, false);

            // add dif colors to row
            Drawable d = getResources().getDrawable(R.drawable.round_edges);
            // MULTIPLY tints the rounded background with the difficulty's main color from
            // getColor.
            d.setColorFilter(((MyApplication) getApplication()).getColor(difficulties[i]), PorterDuff.Mode.MULTIPLY);
            row.setBackground(d);

            TextView title = row.findViewById(R.id.row_title);
            TextView solved_text = row.findViewById(R.id.row_solved);

            // set title in row
            final String difficulty = difficulties[i];
            // Copied into finals so each row's click listener keeps its own difficulty and count.
            final int n = solved[i];

            // Any difficulty other than the first three falls through to the expert title.
            switch (difficulty) {
                case "beginner":
                    title.setText(getResources().getString(R.string.beginner));

                    break;

                case "intermediate":
                    title.setText(getResources().getString(R.string.intermediate));

                    break;
                case "advanced":
                    title.setText(getResources().getString(R.string.advaced));

                    break;
                default:
                    title.setText(getResources().getString(R.string.expert));

                    break;
            }

            // set level progress in row
            solved_text.setText(n + " / " + MyApplication.max_level);

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With n puzzles solved, the next unsolved one has zero-based index n, which
                    // LevelActivity loads as file n + 1. With n = 3 it opens puzzle 4; with n = 10
                    // the min keeps index 9, so the last puzzle reopens.
                    startLevel(difficulty, Math.min(n, MyApplication.max_level - 1));
                }
            });

            layout.addView(row);
        }
    }

    public void startLevel(String difficulty, int number) {
        Intent i = new Intent(this, LevelActivity.class);
        i.putExtra("difficulty", difficulty);
        i.putExtra("number", number);
        startActivity(i);
        // Called right after startActivity so the level screen slides in from the right.
        overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
    }

    public void startMainPage() {
        Intent i = new Intent(this, StartActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
    }

    @Override
    public void onBackPressed() {
        startMainPage();
    }
}
