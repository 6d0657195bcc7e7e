package me.elbedex.elbedex;

/**
 * An on-demand item of the home screen; HomeActivity keeps a list of them for listView_ondemand.
 */
public class Resource {
}
