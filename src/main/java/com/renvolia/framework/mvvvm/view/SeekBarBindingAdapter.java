package com.renvolia.framework.mvvvm.view;

import android.widget.SeekBar;

import audio.AudioPlayer;

/**
 * The app:audioPlayer binding adapter of the play bar's seek bar: a drag seeks the player to where the thumb
 * is let go; null stops listening.
 */
public final class SeekBarBindingAdapter {

    private SeekBarBindingAdapter() {
    }

    public static void setAudioPlayer(AIMSeekBar seekBar, AudioPlayer audioPlayer) {
        seekBar.setOnSeekBarChangeListener(audioPlayer == null ? null : new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                audioPlayer.seekTo(bar.getProgress());
            }
        });
    }
}
