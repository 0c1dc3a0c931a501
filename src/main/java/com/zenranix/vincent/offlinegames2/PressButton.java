/*
 * Wraps a switch ImageView that toggles on each press and adds to or removes from the count of
 * every lamp marked 1 in its connection row. pressed() changes the on flag and the image together.
 */
package com.zenranix.vincent.offlinegames2;

import android.content.Context;
import android.widget.ImageView;

public class PressButton {
    private float x, y;
    private int width, height, padding;
    private int[] connections;
    private boolean on = false;
    private ImageView layout;

    public PressButton(float x, float y, int width, int height, Context c, int[] connections, int padding) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // connections is this switch's matrix row, indexed by lamp, so it must be at least as long
        // as the lamp array passed to pressed().
        this.connections = connections;
        this.padding = padding;

        layout = new ImageView(c);
        layout.setX(x);
        layout.setY(y);

        // lay texture
        layout.setImageResource(R.mipmap.switch_off);

        // set size
        layout.setScaleType(ImageView.ScaleType.CENTER);
        layout.setAdjustViewBounds(true);
        // The view box is the switch size plus padding on every side; 120 by 60 dp with 10 dp
        // padding gives 140 by 80 dp.
        layout.setMinimumWidth(padding + width + padding);
        layout.setMinimumHeight(padding + height + padding);
        layout.setMaxWidth(padding + width + padding);
        layout.setMaxHeight(padding + height + padding);
        layout.setPadding(padding, padding, padding, padding);
    }

    public ImageView getLayout() {
        return layout;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        // setOn changes only the flag; the lamps and the image stay as they are.
        this.on = on;
    }

    public void pressed(Lamp[] lamps) {
        on = !on;

        for (int i = 0; i < lamps.length; i++) {
            if (connections[i] == 1) {
                if (on)
                    lamps[i].increase();
                else
                    lamps[i].decrease();
            }
        }

        if (on)
            // set visual change
            layout.setImageResource(R.mipmap.switch_on);
        else
            // set visual change
            layout.setImageResource(R.mipmap.switch_off);
    }
}
