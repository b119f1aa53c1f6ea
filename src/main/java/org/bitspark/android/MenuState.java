/*
 * Holds the Focus enum with three values: GROUP, CHANNEL and EPG.
 */
package org.bitspark.android;

public class MenuState {
    public enum Focus { GROUP, CHANNEL, EPG }
}
