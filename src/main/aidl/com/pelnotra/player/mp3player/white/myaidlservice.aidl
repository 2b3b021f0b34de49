package com.pelnotra.player.mp3player.white;

// The binder of Service_mediaplay: the methods that ServiceStubImpl forwards to the service.
interface myaidlservice {
    void openFile(String path);
    void open(in long[] list, int position);
    void stop();
    void pause();
    void play();
    void prev();
    void next();
    void refreshSongDetail();
    void enqueue(in long[] list, int action);
    void moveQueueItem(int from, int to);
    void setQueuePosition(int index);
    void setShuffleMode(int shufflemode);
    void setRepeatMode(int repeatmode);
    boolean isPlaying();
    long[] getQueue();
    long getSongIdByPos(int position);
    int getQueueSize();
    int getQueuePosition();
    int getShuffleMode();
    int getRepeatMode();
    int getMediaMountedCount();
    int getAudioSessionId();
    String getPath();
    long getAudioId();
    String getArtistName();
    long getArtistId();
    String getAlbumName();
    long getAlbumId();
    String getTrackName();
    int getTrack();
    int getYear();
    long duration();
    long position();
    long seek(long position);
    int removeTracks(int first, int last);
    int removeTrack(long id);
}
