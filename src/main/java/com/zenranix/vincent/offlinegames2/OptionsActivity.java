/*
 * Runs the options screen: sharing a store link, an about panel, a link to more apps and a
 * confirmed reset of all progress. The about panel and the reset confirmation each appear with a
 * dimmer view. Tapping the dimmer hides both, while No hides only the confirmation. Yes gets its
 * listener only after Reset is tapped, and it calls MyApplication.reset() to zero and save every
 * solved count.
 */
package com.zenranix.vincent.offlinegames2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OptionsActivity extends Activity {
    private Button share, reset, yes, no, more, about_button;
    private RelativeLayout info, about;
    private ImageView dimmer;
    private TextView name;
    private ImageButton back;
    private RelativeLayout control;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.options);

        ((MyApplication) getApplication()).load();

        reset = findViewById(R.id.reset_all);
        share = findViewById(R.id.share_button);
        about_button = findViewById(R.id.about_button);
        more = findViewById(R.id.more_button);
        dimmer = findViewById(R.id.dimmer);
        about = findViewById(R.id.about);
        control = findViewById(R.id.control);
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        info = findViewById(R.id.info_options);
        back = info.findViewById(R.id.back);
        name = info.findViewById(R.id.info_name);

        name.setText("Options");

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        about_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAbout();
            }
        });

        dimmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideControl();
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClickListener replaces any earlier listener, so repeated Reset taps still
                // leave one reset action on Yes.
                showControl();

                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MyApplication) getApplication()).reset();
                        hideControl();
                    }
                });
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startStart();
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back starts StartActivity rather than finishing, with the same left slide as the back
        // arrow.
        startStart();
    }

    public void share() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "https://play.google.com/store/apps/details?id=com.example.offlinegames2";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // createChooser shows the system app picker every time instead of using a remembered
        // default.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    public void hide() {
        // Both overlays are hidden because the dimmer is shown for either one.
        hideAbout();
        hideControl();
    }

    public void hideAbout() {
        about.setVisibility(View.GONE);
        dimmer.setVisibility(View.GONE);
    }

    public void showAbout() {
        about.setVisibility(View.VISIBLE);
        dimmer.setVisibility(View.VISIBLE);
    }

    public void hideControl() {
        dimmer.setVisibility(View.GONE);
        control.setVisibility(View.GONE);
    }

    public void startStart() {
        Intent i = new Intent(this, StartActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
    }

    public void showControl() {
        dimmer.setVisibility(View.VISIBLE);
        control.setVisibility(View.VISIBLE);
    }

    public void more() {
        // The market: URI targets the store app. If no activity handles it, startActivity throws
        // ActivityNotFoundException and the same developer page opens over https instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://developer?id=Example+Studio")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
        }
    }
}
