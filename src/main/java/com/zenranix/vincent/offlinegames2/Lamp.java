/*
 * Wraps a lamp ImageView at a fixed position and counts how many active switches feed it. The
 * image shows off at zero, lit at one and broken above one, and on() is true only for exactly one.
 */
package com.zenranix.vincent.offlinegames2;

import android.content.Context;
import android.widget.ImageView;

public class Lamp {
    private float x, y;
    /**
     * connected rises and falls through PressButton.pressed, once for each connected switch turned
     * on or off.
     */
    private int connected = 0, width, height;
    private ImageView layout;

    public Lamp(float x, float y, int width, int height, Context c) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        layout = new ImageView(c);
        layout.setX(x);
        layout.setY(y);

        // lay texture
        layout.setImageResource(R.mipmap.lamp_off);

        // adapt size
        layout.setScaleType(ImageView.ScaleType.CENTER);
        layout.setAdjustViewBounds(true);
        // Setting min and max to the same values pins the view to width by height.
        layout.setMinimumWidth(width);
        layout.setMinimumHeight(height);
        layout.setMaxWidth(width);
        layout.setMaxHeight(height);
    }

    public ImageView getLayout() {
        return layout;
    }

    public void decrease() {
        connected--;
        update();
    }

    public void increase() {
        connected++;
        update();
    }

    public boolean on() {
        return connected == 1;
    }

    private void update() {
        if (connected == 0)
            layout.setImageResource(R.mipmap.lamp_off);
        else if (connected == 1)
            layout.setImageResource(R.mipmap.lamp_on);
        else
            layout.setImageResource(R.mipmap.broken_lamp);
    }
}
