/*
 * Start screen with two buttons that open the difficulty screen and the options screen, each with
 * a right-slide transition, while the back button is ignored here.
 */
package com.zenranix.vincent.offlinegames2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class StartActivity extends Activity {
	/**
	 * Both buttons are looked up in onCreate after setContentView has inflated the layout, so they
	 * stay null until then.
	 */
	private Button difficulties, options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		
		difficulties = findViewById(R.id.button_difficulties);
		difficulties.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startDifficulties();
			}
		});
		
		options = findViewById(R.id.button_options);
		options.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startOptions();
			}
		});
	}

	private void startDifficulties() {
		Intent i = new Intent(this, DifficultyActivity.class);
		startActivity(i);
		// This runs right after startActivity, so these slide animations replace the default
		// transition for this navigation.
		overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
	}

	private void startOptions() {
		Intent i = new Intent(this, OptionsActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
	}

	// The back button does nothing on the start screen.
	@Override
	public void onBackPressed() {
	}
	
}
