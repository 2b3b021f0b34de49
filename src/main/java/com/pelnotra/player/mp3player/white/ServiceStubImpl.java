/*
 * Binder stub that exposes the playback service over the myaidlservice interface by forwarding
 * each call to the service. The service is held through a weak reference, so the binder object
 * does not by itself keep the service reachable. Most methods pass straight through; pause, play,
 * prev and next differ by using the crossfade variants or by managing the delayed stop.
 */
package com.pelnotra.player.mp3player.white;

import java.lang.ref.WeakReference;

final class ServiceStubImpl extends myaidlservice.Stub {

    /**
     * Every call dereferences this on the calling thread. For calls from another process, that is
     * a binder pool thread, not the main thread.
     */
    WeakReference<Service_mediaplay> serviceRef;

    ServiceStubImpl(Service_mediaplay service) {
        serviceRef = new WeakReference<Service_mediaplay>(service);
    }

    @Override
    public void openFile(String path) {
        // Opening a path and opening a list with a start position both go straight to the
        // service's open overloads.
        serviceRef.get().open(path);
    }

    @Override
    public void open(long[] list, int position) {
        serviceRef.get().open(list, position);
    }

    @Override
    public void stop() {
        serviceRef.get().stop();
    }

    @Override
    public void pause() {
        // Pause goes through crossFadepause and then schedules the delayed stop, so an idle
        // service can shut itself down later.
        serviceRef.get().crossFadepause();
        Service_mediaplay.scheduleDelayedStop();
    }

    @Override
    public void play() {
        serviceRef.get().play();
        // Play cancels that pending stop after starting playback, pairing with pause above.
        Service_mediaplay.cancelDelayedStop();
    }

    @Override
    public void prev() {
        // Previous and next likewise use the crossfade variants rather than calling prev or next
        // directly.
        serviceRef.get().crossFadeprev();
    }

    @Override
    public void next() {
        serviceRef.get().crossFadenext();
    }

    @Override
    public void refreshSongDetail() {
        serviceRef.get().refreshSongDetail();
    }

    @Override
    public void enqueue(long[] list, int action) {
        // The action code for enqueue is passed through uninterpreted here.
        serviceRef.get().enqueue(list, action);
    }

    @Override
    public void moveQueueItem(int from, int to) {
        serviceRef.get().moveQueueItem(from, to);

    }

    @Override
    public void setQueuePosition(int index) {
        serviceRef.get().setQueuePosition(index);
    }

    @Override
    public void setShuffleMode(int shufflemode) {
        serviceRef.get().setShuffleMode(shufflemode);
    }

    @Override
    public void setRepeatMode(int repeatmode) {
        serviceRef.get().setRepeatMode(repeatmode);
    }

    @Override
    public boolean isPlaying() {
        // Queries such as this return the service's live values; nothing is cached in the stub.
        return serviceRef.get().isPlaying();
    }

    @Override
    public long[] getQueue() {
        return serviceRef.get().getQueue();
    }

    @Override
    public long getSongIdByPos(int position) {
        return serviceRef.get().getSongIdByPos(position);
    }

    @Override
    public int getQueueSize() {
        return serviceRef.get().getQueueSize();
    }

    @Override
    public int getQueuePosition() {
        return serviceRef.get().getQueuePosition();
    }

    @Override
    public int getShuffleMode() {
        return serviceRef.get().getShuffleMode();
    }

    @Override
    public int getRepeatMode() {
        return serviceRef.get().getRepeatMode();
    }

    @Override
    public int getMediaMountedCount() {
        return serviceRef.get().getMediaMountedCount();
    }

    @Override
    public int getAudioSessionId() {
        return serviceRef.get().getAudioSessionId();
    }

    @Override
    public String getPath() {
        return serviceRef.get().getPath();
    }

    @Override
    public long getAudioId() {
        return serviceRef.get().getAudioId();
    }

    @Override
    public String getArtistName() {
        return serviceRef.get().getArtistName();
    }

    @Override
    public long getArtistId() {
        return serviceRef.get().getArtistId();
    }

    @Override
    public String getAlbumName() {
        return serviceRef.get().getAlbumName();
    }

    @Override
    public long getAlbumId() {
        return serviceRef.get().getAlbumId();
    }

    @Override
    public String getTrackName() {
        return serviceRef.get().getTrackName();
    }

    @Override
    public int getTrack() {
        return serviceRef.get().getTrack();
    }

    @Override
    public int getYear() {
        return serviceRef.get().getYear();
    }

    @Override
    public long duration() {
        return serviceRef.get().duration();
    }

    @Override
    public long position() {
        // Position and duration come straight from the service on each call.
        return serviceRef.get().position();
    }

    @Override
    public long seek(long position) {
        return serviceRef.get().seek(position);
    }

    @Override
    public int removeTracks(int first, int last) {
        return serviceRef.get().removeTracks(first, last);
    }

    @Override
    public int removeTrack(long id) {
        return serviceRef.get().removeTrack(id);
    }

}
