package com.nineoldandroids.a;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

/**
 * Drives the frames. Message 0 takes in pending entries and message 1 is a frame tick. Both then
 * run the same frame pass.
 */
final class aj extends Handler {
    private aj() {
    }

    aj(byte b) {
        this();
    }

    @Override
    public final void handleMessage(Message message) {
        ArrayList animations = (ArrayList)ad.h.get();
        ArrayList delayedAnimations = (ArrayList)ad.j.get();
        boolean callAgain;
        switch(message.what) {
            case 0:
                ArrayList pendingAnimations = (ArrayList)ad.i.get();
                // only schedule the next frame here if nothing was already running
                callAgain = animations.size() <= 0 && delayedAnimations.size() <= 0;

                // Copy, then clear, and loop until the list is empty. Entries added while the copy
                // is processed are still handled within this same message.
                while(pendingAnimations.size() > 0) {
                    ArrayList pendingCopy = (ArrayList)pendingAnimations.clone();
                    pendingAnimations.clear();
                    int pendingCount = pendingCopy.size();

                    for(int i = 0; i < pendingCount; ++i) {
                        ad animation = (ad)pendingCopy.get(i);
                        // A zero result hands the animation to access$2200 at once. Any other
                        // value parks it in the delayed list.
                        if(ad.access$2900() == 0L) {
                            ad.access$2200(animation);
                        } else {
                            delayedAnimations.add(animation);
                        }
                    }
                }
                break;
            case 1:
                // A tick always reschedules itself if there is still work to do.
                callAgain = true;
                break;
            default:
                // Unknown message codes return without a frame pass.
                return;
        }

        long currentTime = AnimationUtils.currentAnimationTimeMillis();
        ArrayList readyAnimations = (ArrayList)ad.l.get();
        ArrayList endingAnimations = (ArrayList)ad.k_2.get();
        int delayedCount = delayedAnimations.size();

        // Ready entries are only collected here. Removing them inside this index loop would skip
        // the entry that follows each removal.
        for(int i = 0; i < delayedCount; ++i) {
            ad animation = (ad)delayedAnimations.get(i);
            if(ad.access$2300(animation, currentTime)) {
                readyAnimations.add(animation);
            }
        }

        int readyCount = readyAnimations.size();
        if(readyCount > 0) {
            for(int i = 0; i < readyCount; ++i) {
                ad animation = (ad)readyAnimations.get(i);
                ad.access$2200(animation);
                ad.access$2400(animation);
                delayedAnimations.remove(animation);
            }

            readyAnimations.clear();
        }

        int activeCount = animations.size();
        int index = 0;

        while(index < activeCount) {
            ad animation = (ad)animations.get(index);
            if(animation.c(currentTime)) {
                endingAnimations.add(animation);
            }

            // The index math holds only if c removes nothing but its own entry.
            if(animations.size() == activeCount) {
                ++index;
            } else {
                // the animation removed itself from the active list
                --activeCount;
                // An entry that removed itself gets no m() call in this pass.
                endingAnimations.remove(animation);
            }
        }

        if(endingAnimations.size() > 0) {
            for(int i = 0; i < endingAnimations.size(); ++i) {
                ((ad)endingAnimations.get(i)).m();
            }

            endingAnimations.clear();
        }

        // The loop stops once nothing is active or delayed, and another message 0 is needed to
        // restart it.
        if(callAgain && (!animations.isEmpty() || !delayedAnimations.isEmpty())) {
            // The time this pass took is subtracted from ad.u, in milliseconds. If ad.u is 10 and
            // the pass took 4 ms, the next tick is 6 ms later. A pass longer than ad.u gives 0,
            // never a negative delay.
            this.sendEmptyMessageDelayed(1,
                    Math.max(0L, ad.u - (AnimationUtils.currentAnimationTimeMillis() - currentTime)));
        }
    }
}
