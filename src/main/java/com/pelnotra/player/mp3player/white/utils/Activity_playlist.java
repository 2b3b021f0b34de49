/*
 * An empty public class with no fields or methods.
 */
package com.pelnotra.player.mp3player.white.utils;

public class Activity_playlist
{
}
