/*
 * Started by playNext; reads currentIndex only when run, then prepares that track off the calling
 * thread.
 */
package com.brinedor.music.widgets;

class NextTrackTask implements Runnable {

    final Mp3PlayService service;

    NextTrackTask(Mp3PlayService service) {
        this.service = service;
    }

    public void run() {
        service.prepareTrack(service.currentIndex);
    }
}
