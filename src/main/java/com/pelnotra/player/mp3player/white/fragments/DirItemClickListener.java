/*
 * Handles taps in the folder browser: it moves up, moves down into a folder, or plays a tapped
 * file. Going down pushes the current first visible row onto Fragment_dirs.scrollPositions, and
 * going up pops it. The fragment's currentDir, hasParent and files are changed together and must
 * stay consistent, because mapping a row to a file depends on hasParent.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

final
class DirItemClickListener implements AdapterView.OnItemClickListener
{
    final Fragment_dirs fragment;

    DirItemClickListener(Fragment_dirs fragment) {
        this.fragment=fragment;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With hasParent set, row 0 is the up row.
        if ((fragment.hasParent) && (position == 0)) {
            try {
                fragment.currentDir = fragment.currentDir.getParentFile();
                // hasParent turns false once the new folder has no parent, so no up row is offered
                // at the root.
                fragment.hasParent = fragment.currentDir.getParent() != null;
                fragment.files = fragment.listAllFiles();
                if (fragment.files != null) {
                    fragment.adapter.refresh(fragment.getContentsArray());
                    // Restores the first visible row saved when this folder was entered, then
                    // drops that entry from the stack.
                    fragment.getListView().setSelectionFromTop(Integer.valueOf(Fragment_dirs.scrollPositions.get(Fragment_dirs.scrollPositions.size() - 1)), 0);
                    Fragment_dirs.scrollPositions.remove(Fragment_dirs.scrollPositions.size() - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        } else if (fragment.files != null) {
                if (fragment.files[(fragment.hasParent ? position - 1 : position)].isDirectory()) {
                    fragment.currentDir = fragment.files[(fragment.hasParent ?  position - 1 : position)];
                    fragment.hasParent = true;
                    fragment.files = fragment.listAllFiles();
                    if (fragment.files != null)
                    {
                        // The first visible row is pushed before the new contents replace the old
                        // ones, so going back up can return to it.
                        Fragment_dirs.scrollPositions.add(String.valueOf(fragment.getListView().getFirstVisiblePosition()));
                        fragment.adapter.refresh(fragment.getContentsArray());
                        fragment.getListView().setSelectionFromTop(0, 0);
                    } else {
                        // The folder could not be listed: stay in the one on screen.
                        fragment.currentDir = fragment.currentDir.getParentFile();
                        fragment.hasParent = fragment.currentDir.getParent() != null;
                        fragment.files = fragment.listAllFiles();
                    }
                } else {
                    // A file row posts DirPlayRunnable with the raw position, and the runnable
                    // does its own up-row mapping.
                    new Handler().post(new DirPlayRunnable(this, position));
                }
            }
    }
}
