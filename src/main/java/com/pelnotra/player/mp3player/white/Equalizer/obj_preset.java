/*
 * Pairs a preset name with its array of short values; both getters return the exact references
 * given to the constructor.
 */
package com.pelnotra.player.mp3player.white.Equalizer;

public class obj_preset {
    String name;
    short[] values;

    public obj_preset(String name, short[] values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public short[] getValues() {
        return values;
    }


}
