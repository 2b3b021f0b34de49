/*
 * Sets up playback in the background: it first runs the seek test against the editor's private
 * preferences, then builds and synchronously prepares a media player for the editor's file. A
 * player is stored in the editor only after prepare returns.
 */
package com.pelnotra.player.mp3player.white.cutter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

final class PreparePlayerThread extends Thread {
    final AudioEditor editor;

    PreparePlayerThread(AudioEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void run() 
    {
        editor.seekTest = ErrorTest.createSeekTest(editor.getPreferences(Context.MODE_PRIVATE));
        System.out.println("Seek test done, creating media player.");
        final MediaPlayer player = new MediaPlayer();
        try 
        {
            player.setDataSource(editor.file.getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            editor.mediaPlayer = player;
        } 
        catch (final IOException e) 
        {
            // On an I/O failure the half-built player is released and the error is posted to the
            // handler, leaving the editor's player field as it was.
            player.release();
            Runnable runnable = new PrepareErrorRunnable(this, e);
            editor.handler.post(runnable);
        } 
    }
}
