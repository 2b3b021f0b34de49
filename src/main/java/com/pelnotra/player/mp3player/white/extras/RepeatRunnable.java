package com.pelnotra.player.mp3player.white.extras;

/**
 * Reports one repeat and posts itself again after the interval while the button is pressed.
 */
final class RepeatRunnable implements Runnable {
    final RepeatingImageButton button;

    RepeatRunnable(RepeatingImageButton button) {
        this.button = button;
    }

    @Override
    public final void run() {
        button.doRepeat(false);
        if (button.isPressed()) {
            button.postDelayed(this, button.interval);
        }
    }
}
