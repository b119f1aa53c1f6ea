/*
 * Holds the Mode enum, whose one value is CHANNEL.
 */
package org.bitspark.android;

public class ListStyle {
    public enum Mode { CHANNEL }
}
