/*
 * Holds one puzzle: a square matrix where switches[i][j] == 1 links switch i to lamp j, plus Lamp
 * and PressButton arrays that LevelActivity fills once it builds the views.
 */
package com.zenranix.vincent.offlinegames2;

public class Level {
    private int lamps;
    private int[][] switches;
    private Lamp[] lamps_array;
    private PressButton[] buttons;

    public Level(int[][] switches) {
        this.switches = switches;
        // The number of rows sets the lamp count; both arrays start holding nulls until filled.
        lamps = switches.length;

        lamps_array = new Lamp[lamps];
        buttons = new PressButton[lamps];
    }

    public int[][] getSwitches() {
        return switches;
    }

    public void setSwitches(int[][] switches) {
        this.switches = switches;
    }

    public int getLamps() {
        return lamps;
    }

    public void setLamps(int lamps) {
        this.lamps = lamps;
    }

    public Lamp[] getLamps_array() {
        return lamps_array;
    }

    public void setLamps_array(Lamp[] lamps_array) {
        this.lamps_array = lamps_array;
    }

    public PressButton[] getButtons() {
        return buttons;
    }

    public void setButtons(PressButton[] buttons) {
        this.buttons = buttons;
    }
}
