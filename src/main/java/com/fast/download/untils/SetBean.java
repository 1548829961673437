/*
 * Fields of the remote config that Retrofit's converter fills by name. Keys absent from the
 * response keep Java defaults: null, false or 0.
 */
package com.fast.download.untils;

import java.io.Serializable;

/** The remote config that the splash loads. */
public class SetBean implements Serializable {
    public String webappurl;
    public boolean showNative;
    public String banbigartist;
    public String so;
    public String sx;
    public boolean yt;
    public int opencount;
    public boolean ad;
    public int dl_pop;
    public int rewardpop;
    public String pipeua;
}
