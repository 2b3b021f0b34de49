/*
 * Darkens or lightens an ARGB color by scaling red, green and blue by a fraction while keeping
 * alpha unchanged, with results clamped to 0..255.
 */
package com.pelnotra.player.mp3player.white.utils;

import android.graphics.Color;

public class colorUtils {

	private static int darkenComponent(int c, double fraction) {
        // For example, c=200 with fraction 0.25 gives 150. A fraction above 1 would go negative,
        // so it clamps to 0.
        return (int) Math.max(c - (c * fraction), 0);
    }

    private static int lightenComponent(int c, double fraction) {
        // For example, c=200 with fraction 0.5 gives 300, which is clamped to 255. A zero channel
        // stays 0 because the growth is proportional.
        return (int) Math.min(c + (c * fraction), 255);
    }

    public static int darken(int color, double fraction) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        r = darkenComponent(r, fraction);
        g = darkenComponent(g, fraction);
        b = darkenComponent(b, fraction);

        return Color.argb(a, r, g, b);
    }

    public static int lighten(int color, double fraction) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        r = lightenComponent(r, fraction);
        g = lightenComponent(g, fraction);
        b = lightenComponent(b, fraction);
        
        return Color.argb(a, r, g, b);
    }
}
