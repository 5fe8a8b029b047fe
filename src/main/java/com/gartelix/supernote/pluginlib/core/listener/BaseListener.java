/*
 * Empty marker interface that listener types such as RNEventListener extend.
 */
package com.gartelix.supernote.pluginlib.core.listener;

public interface BaseListener {

}
