/*
 * Player screen that controls a music service through a static myaidlservice handle, which it
 * takes from Activity_main while the handle is null. Message 1 on progressHandler is the refresh
 * tick. updateProgress redraws the elapsed time and a 0–1000 seek bar, and returns the delay to
 * wait before the next tick. onPause stops the ticks and onResume starts them again. Holding
 * previous or next scrubs through the track with a step that grows the longer the button is held,
 * and it crosses track boundaries. A ViewPager follows the service's queue position, and swiping
 * it sets that position.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.Activity_main;
import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.pelnotra.player.mp3player.white.extras.RepeatingImageButton;
import com.pelnotra.player.mp3player.white.myaidlservice;

public class Fragment_player extends Fragment implements ViewPager.OnPageChangeListener {


    /**
     * Static, so every instance and the static helpers share one handle; it is only filled while
     * null, so the first service obtained stays in use.
     */
    static myaidlservice service = null;
    boolean isSeeking = false;
    /**
     * A value of -1 means no scrub is pending. While it is 0 or more, updateProgress shows this
     * position instead of asking the service.
     */
    long pendingSeekPosition = -1;
    /**
     * The seek delta last sent to the service; a new seek is sent only after the delta has grown
     * by more than 250 ms past it.
     */
    long lastSeekDelta;
    /**
     * Track length in ms, set by updateTrackInfo; while it is 0, updateProgress shows the
     * placeholder time.
     */
    long trackDuration;
    private ViewPager pager;
    private PagerAdapter pagerAdapter;
    private RepeatingImageButton prevButton;
    private RepeatingImageButton.RepeatListener prevRepeatListener = new RepeatBackListener(this);
    private RepeatingImageButton nextButton;
    private RepeatingImageButton.RepeatListener nextRepeatListener = new RepeatForwardListener(this);
    private ImageView shuffleButton;
    private ImageView repeatButton;
    /**
     * True from onPause until onResume clears it; scheduleProgressUpdate does nothing while it is
     * set.
     */
    private boolean paused;
    boolean userSeeking = false;
    /**
     * Base position for a scrub, captured when the press begins and shifted by a track length on
     * each boundary crossing; each step's delta is added to this base, not to the last step.
     */
    long trackPosition = 0;
    private TextView currentTime;
    private TextView totalTime;
    private ImageView playButton;
    private ProgressBar castProgress;
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);

    private Toast toast;

    private void showToast(int resid) {
        // One Toast is reused, so repeated mode changes replace its text instead of making a new
        // toast each time.
        if (toast == null) {
            toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        }
        toast.setText(resid);
        toast.show();
    }

    private final Handler progressHandler = new PlayerMessageHandler(this);

    private void scheduleProgressUpdate(long delay) {
        if (paused) {
            return;
        }

        // obtainMessage does not queue the message, so removing message 1 afterwards drops only an
        // earlier tick and leaves at most one pending.
        Message msg = progressHandler.obtainMessage(1);
        progressHandler.removeMessages(1);
        progressHandler.sendMessageDelayed(msg, delay);
    }
    private SeekBar seekBar;

    /**
     * Picks pause or play from the service's current state, then redraws the progress straight
     * away; remote failures are ignored.
     */
    static void togglePlayPause(Fragment_player fragment) {
        try {
            if (service != null) {
                if (service.isPlaying()) {
                    service.pause();
                } else {
                    service.play();
                }
                fragment.updateProgress();
            }
        } catch (RemoteException ex) {
        }
    }

    // Seeks backwards while the previous button is held; crosses into the previous track when passing its start
    static void scanBackward(Fragment_player fragment, int repeatCount, long heldFor) {
        try {
            if (service == null) {
                return;
            }
            // repeatCount 0 is the start of a press: it records the service position and resets
            // the throttle without seeking.
            if (repeatCount == 0) {
                fragment.trackPosition = service.position();
                fragment.lastSeekDelta = 0;
                fragment.userSeeking = false;
            } else {
                fragment.userSeeking = true;
                long seekDelta;
                // Held time scales the step: 3000 ms held gives 30000 ms, and 6000 ms held gives
                // 50000 + 1000 × 40 = 90000 ms.
                if (heldFor < 5000) {
                    seekDelta = heldFor * 10;
                } else {
                    seekDelta = 50000 + (heldFor - 5000) * 40;
                }
                long newPosition = fragment.trackPosition - seekDelta;
                // Going before the start switches to the previous track. Both positions are
                // shifted onto that track using its length, which is read after prev(). With base
                // 20000 and delta 30000 the result is -10000; on a 200000 ms track it becomes
                // 190000.
                if (newPosition < 0) {
                    service.prev();
                    long duration = service.duration();
                    fragment.trackPosition += duration;
                    newPosition += duration;
                }
                // A negative repeatCount always sends the seek and then clears
                // pendingSeekPosition, so the display goes back to the service's own position.
                if (seekDelta - fragment.lastSeekDelta > 250 || repeatCount < 0) {
                    service.seek(newPosition);
                    fragment.lastSeekDelta = seekDelta;
                }
                if (repeatCount >= 0) {
                    fragment.pendingSeekPosition = newPosition;
                } else {
                    fragment.pendingSeekPosition = -1;
                }
                fragment.updateProgress();
            }
        } catch (RemoteException ex) {
        }
    }

    final void updateRepeatButton() {
        if (service == null) {
            return;
        }
        try {
            // Mode 1 shows the repeat-once icon and 2 the repeat-all icon; any other value shows
            // the off icon.
            switch (service.getRepeatMode()) {
                case 1:
                    repeatButton.setImageResource(R.drawable.btn_repeat_once);
                    break;
                case 2:
                    repeatButton.setImageResource(R.drawable.btn_repeat_all);
                    break;
                default:
                    repeatButton.setImageResource(R.drawable.btn_repeat_dark);
                    break;
            }
        } catch (RemoteException ex) {
        }
    }

    static void toggleShuffle(Fragment_player fragment) {
        try {
            if (service == null) {
                return;
            }
            int shuffleMode = service.getShuffleMode();
            // Mode 0 switches to 1 and moves repeat-current (1) to repeat-all (2). Modes 1 and 2
            // switch to 0. Any other mode is left unchanged, but the icon is still refreshed.
            if (shuffleMode == 0) {
                service.setShuffleMode(1);
                if (service.getRepeatMode() == 1) {
                    service.setRepeatMode(2);
                    fragment.updateRepeatButton();
                }
                fragment.showToast(R.string.shufleon);
            } else if (shuffleMode == 1 || shuffleMode == 2) {
                service.setShuffleMode(0);
                fragment.showToast(R.string.shuffleoff);
            }
            fragment.updateShuffleButton();
        } catch (RemoteException ex) {
        }
    }

    // Seeks forwards while the next button is held; crosses into the next track when passing its end
    static void scanForward(Fragment_player fragment, int repeatCount, long heldFor) {
        try {
            if (service == null) {
                return;
            }
            if (repeatCount == 0) {
                fragment.trackPosition = service.position();
                fragment.lastSeekDelta = 0;
                fragment.userSeeking = false;
            } else {
                fragment.userSeeking = true;
                long seekDelta;
                if (heldFor < 5000) {
                    seekDelta = heldFor * 10;
                } else {
                    seekDelta = 50000 + (heldFor - 5000) * 40;
                }
                // The track length is read before next(), so the base is shifted back by the old
                // track's length. With base 190000 and delta 30000 on a 200000 ms track, the new
                // position is 20000 in the next track.
                long newPosition = fragment.trackPosition + seekDelta;
                long duration = service.duration();
                if (newPosition >= duration) {
                    service.next();
                    fragment.trackPosition -= duration;
                    newPosition -= duration;
                }
                // Same throttle as scanBackward: the seek is sent only when the step has grown by
                // more than 250 ms, or when repeatCount is negative.
                if (seekDelta - fragment.lastSeekDelta > 250 || repeatCount < 0) {
                    service.seek(newPosition);
                    fragment.lastSeekDelta = seekDelta;
                }
                if (repeatCount >= 0) {
                    fragment.pendingSeekPosition = newPosition;
                } else {
                    fragment.pendingSeekPosition = -1;
                }
                fragment.updateProgress();
            }
        } catch (RemoteException ex) {
        }
    }

    final void updateShuffleButton() {
        if (service == null) {
            return;
        }
        try {
            // Mode 0 shows the off icon and 2 the party icon; 1 and any other value show shuffle
            // on.
            switch (service.getShuffleMode()) {
                case 0:
                    shuffleButton.setImageResource(R.drawable.btn_shuffle_dark);
                    break;
                case 2:
                    shuffleButton.setImageResource(R.drawable.btn_shuffle_party);
                    break;
                default:
                    shuffleButton.setImageResource(R.drawable.btn_shuffle_on);
                    break;
            }
        } catch (RemoteException ex) {
        }
    }

    static void cycleRepeat(Fragment_player fragment) {
        try {
            if (service == null) {
                return;
            }
            // Cycles off (0) to all (2), all to current (1), and any other value to off. Entering
            // repeat-current turns shuffle off, just as turning shuffle on moves repeat-current to
            // repeat-all.
            int repeatMode = service.getRepeatMode();
            if (repeatMode == 0) {
                service.setRepeatMode(2);
                fragment.showToast(R.string.repeat_all);
            } else if (repeatMode == 2) {
                service.setRepeatMode(1);
                if (service.getShuffleMode() != 0) {
                    service.setShuffleMode(0);
                    fragment.updateShuffleButton();
                }
                fragment.showToast(R.string.repeat_crnt);
            } else {
                service.setRepeatMode(0);
                fragment.showToast(R.string.repeatoff);
            }
            fragment.updateRepeatButton();
        } catch (RemoteException ex) {
        }
    }

    /**
     * Static package-level route into the private scheduler, for classes that hold only a fragment
     * reference.
     */
    static void postProgressUpdate(Fragment_player fragment, long delay) {
        fragment.scheduleProgressUpdate(delay);
    }

    /**
     * Returns the delay in ms before the next refresh: 1000 without a service, 500 while paused or
     * on a failure, otherwise a value timed to the seconds counter and the bar's pixels.
     */
    final long updateProgress() {
        if (service == null) {
            return 1000;
        }
        try {
            // A pending scrub position takes priority, so the bar follows the held button before
            // the service catches up.
            long pos = pendingSeekPosition >= 0 ? pendingSeekPosition :
                    service.position();
            if ((pos >= 0) && (trackDuration > 0)) {
                currentTime.setText(MusicUtilities.makeTimeString(getActivity(), pos / 1000));
                // The bar's maximum is 1000, so a 45000 ms position in a 180000 ms track gives
                // 250.
                int progress = (int) (1000 * pos / trackDuration);
                seekBar.setProgress(progress);
                // While not playing, the time text blinks by changing visibility on each call
                // every 500 ms.
                if (!service.isPlaying()) {
                    int visibility = currentTime.getVisibility();
                    currentTime.setVisibility(visibility == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
                    return 500;
                }
                currentTime.setVisibility(View.VISIBLE);
            } else {
                // An unknown position or length shows the placeholder time and a full bar.
                currentTime.setText("--:--");
                seekBar.setProgress(1000);
            }
            // calculate the number of milliseconds until the next full second,
            // so
            // the counter can be updated at just the right time
            long remaining = 1000 - (pos % 1000);
            // approximate how often we would need to refresh the slider to
            // move it smoothly
            int width = seekBar.getWidth();
            // The width is 0 before layout, so 320 is assumed, which also avoids dividing by zero.
            if (width == 0) {
                width = 320;
            }
            // Time per pixel of the bar, clamped between 20 ms and the time left to the next whole
            // second. 180000 ms over 600 px gives 300 ms; at position 45900 only 100 ms remain, so
            // 100 is returned.
            long smoothrefreshtime = trackDuration / width;
            if (smoothrefreshtime > remaining)
                return remaining;
            if (smoothrefreshtime < 20)
                return 20;
            return smoothrefreshtime;
        } catch (Exception ignored) {
        }
        return 500;
    }

    private View.OnClickListener playClickListener = new PlayPauseClickListener(this);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Also fetched here in case onCreate ran while the service was still null.
        if (service == null) {
            service = ((Activity_main) getActivity()).getService();
        }

        currentTime = getView().findViewById(R.id.currenttime);
        totalTime = getView().findViewById(R.id.totaltime);
        seekBar = getView().findViewById(android.R.id.progress);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        // Matches the per-thousand progress that updateProgress writes.
        seekBar.setMax(1000);

        castProgress = getView().findViewById(R.id.progressBarcast);


        playButton = getView().findViewById(R.id.btn_play);
        playButton.requestFocus();
        playButton.setOnClickListener(playClickListener);

        playButton.setOnClickListener(playClickListener);

        prevButton = getView().findViewById(R.id.btn_prev);
        prevButton.setOnClickListener(prevClickListener);
        prevButton.setRepeatListener(prevRepeatListener, 260);

        nextButton = getView().findViewById(R.id.btn_nxt);
        nextButton.setOnClickListener(nextClickListener);
        nextButton.setRepeatListener(nextRepeatListener, 260);

        shuffleButton = getView().findViewById(R.id.btn_shuffle);
        shuffleButton.setOnClickListener(shuffleClickListener);
        repeatButton = getView().findViewById(R.id.btn_repeat);
        repeatButton.setOnClickListener(repeatClickListener);

        pager = getView().findViewById(R.id.viewpager);
        pagerAdapter = new PlayerPagerAdapter(this, getActivity());
        pager.setAdapter(pagerAdapter);
        // Uses MusicUtilities.sService, not the service field; any failure is only logged and
        // leaves the pager on its first page.
        try {
            pager.setCurrentItem(MusicUtilities.sService.getQueuePosition(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is attached after the first setCurrentItem, so that move is not sent back
        // to the service through onPageSelected.
        pager.setOnPageChangeListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (service == null) {
            service = ((Activity_main) getActivity()).getService();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        return view;
    }

    private View.OnClickListener prevClickListener = new PreviousClickListener(this);

    private View.OnClickListener nextClickListener = new NextClickListener(this);
    private View.OnClickListener shuffleClickListener = new ShuffleClickListener(this);
    private View.OnClickListener repeatClickListener = new RepeatModeClickListener(this);

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int qpos) {
        try {
            // A swipe tells the service to play the queue entry at the page's index.
            MusicUtilities.sService.setQueuePosition(qpos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting paused before removing the tick stops a call running at that moment from queuing
        // a new one.
        paused = true;
        progressHandler.removeMessages(1);

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
        // paused has to be cleared before scheduleProgressUpdate, which ignores calls while it is
        // set. updateTrackInfo runs first so that updateProgress uses the current trackDuration.
        paused = false;
        updateTrackInfo();
        scheduleProgressUpdate(updateProgress());
        setPauseButtonImage();
        updateRepeatButton();
        updateShuffleButton();
        new Handler().postDelayed(new CastInfoUpdateTask(this), 1000);
    }

    public void refreshAdapter() {
        try {
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshQueuePos() {
        try {
            // The listener is removed during the move so a position the service chose is not
            // echoed back to it.
            pager.setOnPageChangeListener(null);
            pager.setCurrentItem(MusicUtilities.sService.getQueuePosition());
            pager.setOnPageChangeListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPauseButtonImage() {
        try {
            if (service != null && service.isPlaying()) {
                playButton.setImageResource(R.drawable.btn_pause);
            } else {
                playButton.setImageResource(R.drawable.btn_play);
            }
        } catch (RemoteException ex) {
        }
    }

    public void updateCastInfo(boolean visible) {
        // Null until onActivityCreated has looked the view up, so earlier calls do nothing.
        if (castProgress != null) {
            if (visible) {
                castProgress.setVisibility(View.VISIBLE);
            } else {
                castProgress.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void updateTrackInfo() {
        if (service == null) {
            return;
        }

        try {
            String path = service.getPath();
            // With no path, this fragment removes itself from the activity; any exception below
            // does the same.
            if (path == null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(Fragment_player.this).commit();
                return;
            }
            long songid = service.getAudioId();
            if (songid >= 0 || !path.toLowerCase().startsWith("http://")) {
                if ("<unknown>".equals(service.getArtistName())) {
                    getString(R.string.unknown);
                }
                String albumName = service.getAlbumName();
                service.getAlbumId();
                if ("<unknown>".equals(albumName)) {
                    getString(R.string.unknown);
                }
            }

            // Sets the length that updateProgress divides by; the total time is shown in seconds.
            trackDuration = service.duration();
            totalTime.setText(MusicUtilities.makeTimeString(getActivity(), trackDuration / 1000));
        } catch (Exception e) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(Fragment_player.this).commit();
        }
    }

}
