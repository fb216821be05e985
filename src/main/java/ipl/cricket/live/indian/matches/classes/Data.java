/*
 * Holds one static reference to a LiveChannels activity, null until assigned elsewhere; there are
 * no instance fields.
 */
package ipl.cricket.live.indian.matches.classes;

import ipl.cricket.live.indian.matches.Activities.LiveChannels;

import java.io.Serializable;

public class Data implements Serializable {

	private static final long serialVersionUID = 1L;

	public static LiveChannels act = null;

}
