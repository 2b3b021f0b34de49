/*
 * Applies a zoom level: focus moves to the start marker, the graph takes the new level and
 * recomputes its heights with the editor's density, and the display is redrawn last.
 */
package com.pelnotra.player.mp3player.white.cutter;

final class ZoomRunnable 
implements
        Runnable 
{
	final AudioEditor editor;
	final int zoomLevel;

	ZoomRunnable(AudioEditor editor, int zoomLevel)
	{
		this.editor=editor;
		this.zoomLevel=zoomLevel;
	}

	public final void run() 
	{
		this.editor.startMarker.requestFocus();
		this.editor.markerFocus(this.editor.startMarker);
		this.editor.graph.setZoomLevel(this.zoomLevel);
		this.editor.graph.recomputeHeights(this.editor.density);
		this.editor.updateDisplay();
	}
}
